/*
 * Holds one configuration entry, a numeric id plus name, value and description strings, and moves
 * it through a Parcel as an int followed by three strings.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class SystemConfigData(
        private var id: Int,
        private var name: String,
        private var value: String,
        private var description: String
) : Parcelable {

    override fun describeContents(): Int  = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(value)
        out.writeString(description)
    }


    companion object CREATOR : Parcelable.Creator<SystemConfigData> {
        override fun createFromParcel(parcel: Parcel): SystemConfigData {
            // The reads mirror writeToParcel: the int first, then three strings. Each string is
            // !!-asserted because the constructor takes non-null String, so a null there fails
            // with NullPointerException.
            return SystemConfigData(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SystemConfigData?> = arrayOfNulls(size)
    }
}
