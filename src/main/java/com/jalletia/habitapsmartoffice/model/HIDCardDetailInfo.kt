/*
 * Holds one card record's details and moves them into and out of an Android Parcel so the object
 * can cross component boundaries. writeToParcel emits the eight properties in declaration order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * nullable Long and Boolean values carry a leading int marker, while the strings rely on the
 * Parcel's own null handling.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class HIDCardDetailInfo(
        var id: Long?,
        var cardNo: String?,
        var credentialId: String?,
        var active: Boolean?,
        var type: String?,
        var deviceId: String?,
        var invitationToken: String?,
        var emailNotify: Boolean?
) : Parcelable {
    // Nullable values are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0) {
    }
    /**
     * With active = false this writes 1 then 0, and with active null it writes only 0, so the
     * reader takes no second int. Any change to this write order must be mirrored in the
     * constructor, or every later field is read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(cardNo)
        parcel.writeString(credentialId)
        val active = this.active
        if (active == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (active) 1 else 0)
        }
        parcel.writeString(type)
        parcel.writeString(deviceId)
        parcel.writeString(invitationToken)
        val emailNotify = this.emailNotify
        if (emailNotify == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailNotify) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * framework looks up when it rebuilds instances.
     */
    companion object CREATOR : Creator<HIDCardDetailInfo> {
        override fun createFromParcel(parcel: Parcel): HIDCardDetailInfo {
            return HIDCardDetailInfo(parcel)
        }

        override fun newArray(size: Int): Array<HIDCardDetailInfo?> {
            return arrayOfNulls(size)
        }
    }
}
