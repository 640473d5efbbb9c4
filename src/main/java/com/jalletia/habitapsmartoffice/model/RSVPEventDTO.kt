/*
 * Describes one event with its name, from and to times, place, host and message details, plus an
 * optional embedded InvitationDto and VenueInfoDTO, and serializes the whole tree into one Android
 * Parcel. Nested objects are written inline after a marker int by calling their own writeToParcel.
 * The Parcel constructor reads them back through their CREATOR objects at the same points, so the
 * nested layouts become part of this class's layout.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class RSVPEventDTO(
        var eventId: Long?,
        var eventName: String,
        var from: Long,
        var to: Long,
        var address: String?,
        var venue: String?,
        var hostName: String?,
        var hostContact: String?,
        var message: String?,
        var companyName: String?,
        var invitationDto: InvitationDto?,
        var eventType: String?,
        var venueInfoDTO: VenueInfoDTO?
) : Parcelable {
    // Nullable values are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else InvitationDto.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else VenueInfoDTO.CREATOR.createFromParcel(parcel)) {
    }

    /**
     * eventName, from and to are non-null and written without markers; the read of eventName uses
     * !!, so a null there throws NullPointerException.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val eventId = this.eventId
        if (eventId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(eventId)
        }
        parcel.writeString(eventName)
        parcel.writeLong(from)
        parcel.writeLong(to)
        parcel.writeString(address)
        parcel.writeString(venue)
        parcel.writeString(hostName)
        parcel.writeString(hostContact)
        parcel.writeString(message)
        parcel.writeString(companyName)
        val invitationDto = this.invitationDto
        if (invitationDto == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The invitation's fields land directly in this parcel, so the constructor must call
            // InvitationDto.CREATOR at exactly this position, after companyName and before
            // eventType.
            invitationDto.writeToParcel(parcel, flags)
        }
        parcel.writeString(eventType)
        val venueInfoDTO = this.venueInfoDTO
        if (venueInfoDTO == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The venue block is last, and its fields follow marker 1 inline; for a null venue the
            // parcel simply ends with 0.
            venueInfoDTO.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Creator<RSVPEventDTO> {
        override fun createFromParcel(parcel: Parcel): RSVPEventDTO {
            return RSVPEventDTO(parcel)
        }

        override fun newArray(size: Int): Array<RSVPEventDTO?> {
            return arrayOfNulls(size)
        }
    }
}
