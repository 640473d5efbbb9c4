/*
 * Parcels a category as a long id, a required code and an optional name. It is also written inline
 * inside SystemData's parcel, so changing this field order changes that format too.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class SystemDataCategory(
        private val id: Long,
        private val code: String,
        private val name: String?
) : Parcelable {

    override fun describeContents(): Int  = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(code)
        out.writeString(name)
    }



    companion object CREATOR : Parcelable.Creator<SystemDataCategory> {
        override fun createFromParcel(parcel: Parcel): SystemDataCategory {
            return SystemDataCategory(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SystemDataCategory?> = arrayOfNulls(size)
    }
}
