/*
 * Bundles the visitor name, contact number, token and optional seosId of an RSVP submission and
 * parcels them as four strings in a fixed order.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

data class SubmitRSVPEventPayload(
    private var visitorICName: String,
    private var contactNo: String,
    private var token: String,
    private var seosId: String?
): Parcelable{

    override fun describeContents(): Int  = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(visitorICName)
        out.writeString(contactNo)
        out.writeString(token)
        out.writeString(seosId)
    }


    companion object CREATOR : Parcelable.Creator<SubmitRSVPEventPayload> {
        /**
         * The first three reads use !! because those properties are non-null. Only seosId may come
         * back as null.
         */
        override fun createFromParcel(parcel: Parcel): SubmitRSVPEventPayload {
            return SubmitRSVPEventPayload(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SubmitRSVPEventPayload?> = arrayOfNulls(size)
    }
}
