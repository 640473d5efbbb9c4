/*
 * Parcelable for a condo's id, name, code and estate type, written as one long and three strings.
 * createFromParcel reads them in exactly that order, so a change to either method must be mirrored
 * in the other.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class Condo(
    private var id: Long,
    private var name: String,
    private var code: String,
    private var estateType: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(code)
        out.writeString(estateType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Condo> {
        /**
         * A null string in any slot fails its non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): Condo {
            return Condo(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Condo?> {
            return arrayOfNulls(size)
        }
    }
}
