/*
 * Holds one access record with card and activation data, a photo link, several nullable yes/no
 * states, a status and a seos id, and moves it through an Android Parcel. writeToParcel and the
 * Parcel constructor share one field order. The Long id and each of the five Booleans take a
 * leading int before the value, and the six strings rely on the Parcel's null-aware string calls.
 * CREATOR is the entry point the framework uses to rebuild the object.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class RSVPAccessDTO(
        var id: Long?,
        var photoUrl: String?,
        var cardNo: String?,
        var disclaimer: String?,
        var activationCode: String?,
        var active: Boolean?,
        var enable: Boolean?,
        var isKiosk: Boolean?,
        var default: Boolean?,
        var accessGranted: Boolean?,
        var status: String?,
        var seosId: String?
) : Parcelable {
    // Nullable values are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * A fully null instance writes 0, four null strings, five 0 markers and two null strings, so
     * the reader never consumes a value slot for a missing field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(photoUrl)
        parcel.writeString(cardNo)
        parcel.writeString(disclaimer)
        parcel.writeString(activationCode)
        val active = this.active
        if (active == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (active) 1 else 0)
        }
        val enable = this.enable
        if (enable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (enable) 1 else 0)
        }
        val isKiosk = this.isKiosk
        if (isKiosk == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isKiosk) 1 else 0)
        }
        // Like the other four Booleans, default is written as 1 then 1 or 0 when present, so
        // default = true adds 1, 1 and null adds a single 0.
        val default = this.default
        if (default == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (default) 1 else 0)
        }
        val accessGranted = this.accessGranted
        if (accessGranted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (accessGranted) 1 else 0)
        }
        // status and seosId come last; the constructor's final two readString calls must stay in
        // this order.
        parcel.writeString(status)
        parcel.writeString(seosId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Creator<RSVPAccessDTO> {
        override fun createFromParcel(parcel: Parcel): RSVPAccessDTO {
            return RSVPAccessDTO(parcel)
        }

        override fun newArray(size: Int): Array<RSVPAccessDTO?> {
            return arrayOfNulls(size)
        }
    }
}
