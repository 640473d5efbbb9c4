/*
 * Carries one invitation's ids, contact details and two yes/no states, and moves them through an
 * Android Parcel. writeToParcel and the Parcel constructor walk the seven properties in the same
 * order. Each of the two Long ids and two Booleans gets a leading int, so null survives the round
 * trip, while strings are written directly. RSVPEventDTO embeds this class and calls writeToParcel
 * and CREATOR.createFromParcel on it inside its own layout.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class InvitationDto(
        var invitationId: Long?,
        var visitorId: Long?,
        var email: String?,
        var name: String?,
        var isRepeat: Boolean?,
        var isVerified: Boolean?,
        var mobileNumber: String?
) : Parcelable {
    // Nullable values are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString()) {
    }

    /**
     * With invitationId = 42 and visitorId null, the parcel starts 1, 42L, 0 and then holds the
     * email string, so the reader sees marker 0 and moves straight on to email.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val invitationId = this.invitationId
        if (invitationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(invitationId)
        }
        val visitorId = this.visitorId
        if (visitorId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(visitorId)
        }
        parcel.writeString(email)
        parcel.writeString(name)
        val isRepeat = this.isRepeat
        if (isRepeat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present Boolean costs two ints: marker 1, then 1 for true or 0 for false.
            parcel.writeInt(if (isRepeat) 1 else 0)
        }
        val isVerified = this.isVerified
        if (isVerified == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isVerified) 1 else 0)
        }
        parcel.writeString(mobileNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Creator<InvitationDto> {
        override fun createFromParcel(parcel: Parcel): InvitationDto {
            return InvitationDto(parcel)
        }

        override fun newArray(size: Int): Array<InvitationDto?> {
            return arrayOfNulls(size)
        }
    }
}
