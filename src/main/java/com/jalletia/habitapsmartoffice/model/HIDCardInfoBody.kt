/*
 * Wraps a nullable list of HIDCard entries for Parcel transfer. writeToParcel emits a marker, the
 * count and then each card in list order. The Parcel constructor reads the same sequence back
 * through HIDCard.CREATOR.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

data class HIDCardInfoBody(
        var hidInvitationList: List<HIDCard>?
) : Parcelable {
    // The list is stored as a presence flag, its size and then each card
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) {
                null
            } else {
                // The count bounds the loop, so a list written with size 0 reads back as an empty
                // list rather than null; only marker 0 yields null.
                val size = parcel.readInt()
                val list = ArrayList<HIDCard>(size)
                for (index in 0 until size) {
                    list.add(HIDCard.CREATOR.createFromParcel(parcel))
                }
                list
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val hidInvitationList = this.hidInvitationList
        if (hidInvitationList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hidInvitationList.size)
            for (card in hidInvitationList) {
                // Each card writes its fields inline with no per-item marker, and the reader calls
                // HIDCard.CREATOR once per counted item, so both sides must agree on one card's
                // layout.
                card.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HIDCardInfoBody> {
        override fun createFromParcel(parcel: Parcel): HIDCardInfoBody {
            return HIDCardInfoBody(parcel)
        }

        override fun newArray(size: Int): Array<HIDCardInfoBody?> {
            return arrayOfNulls(size)
        }
    }
}
