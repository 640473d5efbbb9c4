/*
 * Parcels a survey's name, expiry date string and color code. createFromParcel reads them back in
 * write order and asserts that both strings are non-null.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class Survey(private val name: String, private val expiryDate: String, private val colorCode: Int) : Parcelable{
    override fun describeContents(): Int  = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(name)
        out.writeString(expiryDate)
        // colorCode is written as a plain int, so any value, including zero or a negative number,
        // round-trips unchanged.
        out.writeInt(colorCode)
    }


    companion object CREATOR : Parcelable.Creator<Survey> {
        override fun createFromParcel(parcel: Parcel): Survey {
            return Survey(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Survey?> = arrayOfNulls(size)
    }
}
