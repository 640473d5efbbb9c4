/*
 * Parcelable carrying the id, user name, full name and access type of an authenticated user. The
 * fields are written as one long followed by three strings, and CREATOR reads them back in that
 * same order.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class Authentication(
    private var id: Long,
    private var userName: String,
    private var fullName: String,
    private var accessType: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(userName)
        out.writeString(fullName)
        out.writeString(accessType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Authentication> {
        /**
         * Each string is asserted non-null, so a parcel with a null string in any of the three
         * slots throws.
         */
        override fun createFromParcel(parcel: Parcel): Authentication {
            return Authentication(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Authentication?> {
            return arrayOfNulls(size)
        }
    }
}
