/*
 * Parcelable holding an account id and user name. writeToParcel and createFromParcel must keep the
 * same field order: the long first, then the string.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class Account constructor(private var id: Long, private var userName: String) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(userName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Account> {
        override fun createFromParcel(parcel: Parcel): Account {
            // The non-null assertion throws if the parcel holds a null user name.
            return Account(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Account?> {
            return arrayOfNulls(size)
        }
    }
}
