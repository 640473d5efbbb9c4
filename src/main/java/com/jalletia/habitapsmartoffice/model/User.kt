/*
 * Aggregates a user's tenants, condos, roles, user type, account and authentication into one
 * Parcelable. Each list is written as its size followed by each element's own fields. The creator
 * reads the count and then calls the element creator that many times, so Tenant and Condo must
 * each read exactly what they wrote.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class User(
    private var tenants: List<Tenant>,
    private var condos: List<Condo>,
    private var roles: List<String>,
    private var usertype: String,
    private var account: Account,
    private var authentication: Authentication

) : Parcelable{
    override fun writeToParcel(out: Parcel, flags: Int) {
        // An empty list writes only 0, and the reader's repeat(0) then reads nothing for it.
        out.writeInt(tenants.size)
        tenants.forEach {
        it.writeToParcel(out, flags)
        }
        out.writeInt(condos.size)
        condos.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeStringList(roles)
        out.writeString(usertype)

        // account and authentication are non-null and written without markers, so their creators
        // are called unconditionally after usertype.
        account.writeToParcel(out, flags)
        authentication.writeToParcel(out, flags)

    }

    override fun describeContents(): Int  = 0

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {

            val parsedTenants = mutableListOf<Tenant>()
            val tenantsLen = parcel.readInt()
            repeat(tenantsLen) {
                parsedTenants.add(Tenant.createFromParcel(parcel))
            }

            val parsedCondos = mutableListOf<Condo>()
            val condosLen = parcel.readInt()
            repeat(condosLen) {
                parsedCondos.add(Condo.createFromParcel(parcel))
            }

            return User(
                    tenants = parsedTenants,
                    condos = parsedCondos,
                    roles = parcel.createStringArrayList()!!,
                    usertype = parcel.readString()!!,
                    account = Account.createFromParcel(parcel),
                    authentication = Authentication.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
