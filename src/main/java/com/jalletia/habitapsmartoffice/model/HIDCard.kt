/*
 * Parcelable holding an HID card's id, invitation data, start and expiration times, card, part and
 * credential numbers, enabled flag, and sync and version strings. writeToParcel and
 * createFromParcel walk the fields in the same order. The nullable Long id and Boolean enabled
 * each get a presence int first, while the nullable strings rely on writeString and readString
 * carrying null themselves.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class HIDCard constructor(
    private var id: Long?,
    private var invitationId: String?,
    private var invitationCode: String?,
    private var invitationStatus: String?,
    private var startDate: Long,
    private var expirationDate: Long,
    private var cardNumber: String?,
    private var partNumber: String?,
    private var credentialId: String?,
    private var enabled: Boolean?,
    private var sync: String?,
    private var appVersion: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The local copy lets the null check smart-cast the mutable field.
        val id = this.id
        // Writes 0 for a missing id; otherwise writes 1 followed by the long.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }

        out.writeString(invitationId)
        out.writeString(invitationCode)
        out.writeString(invitationStatus)

        out.writeLong(startDate)
        out.writeLong(expirationDate)

        out.writeString(cardNumber)
        out.writeString(partNumber)
        out.writeString(credentialId)

        // Writes a presence int, then the value as an int, so null, false and true become 0, then
        // 1 0, then 1 1.
        val enabled = this.enabled
        if (enabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt((if (enabled) 1 else 0))
        }
        out.writeString(sync)
        out.writeString(appVersion)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HIDCard> {
        override fun createFromParcel(parcel: Parcel): HIDCard {
            return HIDCard(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    parcel.readInt() != 0
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HIDCard?> {
            return arrayOfNulls(size)
        }
    }

}
