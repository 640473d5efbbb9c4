/*
 * Wraps a single nullable content string for Parcel transfer, written and read as one string. A
 * null content round-trips as null.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class RSVPQRDTO(
    private var content: String?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(content)
    }

    override fun describeContents(): Int  = 0

    companion object CREATOR : Parcelable.Creator<RSVPQRDTO> {
        override fun createFromParcel(parcel: Parcel): RSVPQRDTO {
            return RSVPQRDTO(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RSVPQRDTO?> = arrayOfNulls(size)
    }
}
