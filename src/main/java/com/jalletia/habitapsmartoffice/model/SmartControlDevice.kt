/*
 * Holds a device's name and image id as a Parcelable data class. The Parcel constructor reads the
 * fields in the order writeToParcel writes them, and the creator delegates to that constructor.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

data class SmartControlDevice(
        private val name: String,
        private val imageId: Int
) : Parcelable{
    /**
     * The !! means that a null string in the parcel throws NullPointerException instead of
     * building a device.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readInt())

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(name)
        parcel?.writeInt(imageId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmartControlDevice> {
        override fun createFromParcel(parcel: Parcel): SmartControlDevice {
            return SmartControlDevice(parcel)
        }

        override fun newArray(size: Int): Array<SmartControlDevice?> {
            return arrayOfNulls(size)
        }
    }
}
