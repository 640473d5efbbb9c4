/*
 * Carries an RSVP's public view (acceptance flags, visitor details, event id, token and nested
 * event, access and QR objects) through Android Parcels. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Each nullable field is
 * preceded by an int marker, 0 for null and 1 for present, so the reader knows whether a value
 * follows. Nested objects are written inline by their own writeToParcel and read back by their own
 * creators, so their formats must match as well.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class RSVPPublicDTO(
    private var isAccepted: Boolean,
    private var isRejected: Boolean?,
    private var isCancelled: Boolean?,
    private var visitorIcName: String?,
    private var visitorContactNo: String?,
    private var eventId: Long?,
    private var token: String?,
    private var eventDTO: RSVPEventDTO?,
    private var facialAccessDto: RSVPAccessDTO?,
    private var mobileAccessDTO: RSVPAccessDTO?,
    private var qrAccessDTO: RSVPQRDTO?) : Parcelable {
    /**
     * The field order here is the wire format. Reordering a write without the matching read in
     * createFromParcel shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(if (isAccepted) 1 else 0)
        // A nullable Boolean takes up to two ints, a marker and then the value: null writes [0]
        // and false writes [1, 0].
        if (isRejected == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (isRejected!!) 1 else 0)
        }

        if (isCancelled == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (isCancelled!!) 1 else 0)
        }
        out.writeString(visitorIcName)
        out.writeString(visitorContactNo)

        // eventId takes an int marker and, only when present, a long, so an id of 0 stays distinct
        // from null.
        if (eventId == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(eventId!!)
        }

        out.writeString(token)
        // Marker 1 is followed by the nested event's own fields, and the reader passes the parcel
        // straight to RSVPEventDTO's creator.
        if (eventDTO == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            eventDTO?.writeToParcel(out, flag)
        }

        if (facialAccessDto == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            facialAccessDto?.writeToParcel(out, flag)
        }

        if (mobileAccessDTO == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            mobileAccessDTO?.writeToParcel(out, flag)
        }

        if (qrAccessDTO == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            qrAccessDTO?.writeToParcel(out, flag)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The companion object is named CREATOR so that Android finds it as the class's static creator
     * field.
     */
    companion object CREATOR : Parcelable.Creator<RSVPPublicDTO> {
        override fun createFromParcel(parcel: Parcel): RSVPPublicDTO {
            return RSVPPublicDTO(
                parcel.readInt() != 0,
                parcel.readInt().run {
                    if (this == 0) null else parcel.readInt() != 0
                },
                parcel.readInt().run {
                    if (this == 0) null else parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().run {
                    if (this == 0) null else parcel.readLong()
                },
                parcel.readString(),
                parcel.readInt().run {
                    if (this == 0) null else RSVPEventDTO.createFromParcel(parcel)
                },
                parcel.readInt().run {
                    if (this == 0) null else RSVPAccessDTO.createFromParcel(parcel)
                },
                parcel.readInt().run {
                    if (this == 0) null else RSVPAccessDTO.createFromParcel(parcel)
                },
                parcel.readInt().run {
                    // This is the same marker test with the branches swapped: a non-zero marker
                    // reads a QR object.
                    if (this != 0) RSVPQRDTO.createFromParcel(parcel) else null
                }
            )
        }

        override fun newArray(size: Int): Array<RSVPPublicDTO?> = arrayOfNulls(size)
    }
}
