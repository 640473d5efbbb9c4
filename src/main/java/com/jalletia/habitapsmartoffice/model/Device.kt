/*
 * Parcelable pairing a device platform with an optional device token, written as two strings in
 * that order.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class Device(private var devicePlatform: String, private var deviceToken: String?) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(devicePlatform)
        out.writeString(deviceToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel): Device {
            // Only the platform is asserted non-null; a null token goes through writeString and
            // comes back as null.
            return Device(
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }
}
