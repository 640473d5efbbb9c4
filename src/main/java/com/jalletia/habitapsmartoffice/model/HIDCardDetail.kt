/*
 * Parcelable wrapper around a single HIDCard that hands both writing and reading to HIDCard, so
 * its parcel layout is exactly the card's layout.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class HIDCardDetail(private var hidCard: HIDCard):Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        hidCard.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HIDCardDetail> {
        override fun createFromParcel(parcel: Parcel): HIDCardDetail {
            // Reads the card with HIDCard's creator, which consumes the fields that the card's
            // writeToParcel wrote.
            return HIDCardDetail(HIDCard.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<HIDCardDetail?> {
            return arrayOfNulls(size)
        }
    }

}
