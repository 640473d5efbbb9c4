/*
 * Parcelable error with a status, a message and a numeric code, written as two strings and then an
 * int. Inside this package the name Error resolves to this class rather than kotlin.Error.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class Error constructor(private var status: String, private var message: String, private var errorCode: Int) : Parcelable{

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status)
        out.writeString(message)
        out.writeInt(errorCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Error> {
        override fun createFromParcel(parcel: Parcel): Error {
            // Reads the fields back in write order; a null status or message throws on the
            // non-null assertion.
            return Error(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<Error?> {
            return arrayOfNulls(size)
        }
    }
}
