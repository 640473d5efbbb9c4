/*
 * Passes an installation id and an invitation code, both nullable, between components as a
 * Parcelable, and null values pass through unchanged.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class VisitorInvitationCode: Parcelable{

    private var installationId: String?
    private var invitationCode: String?

    constructor(
        installationId: String?,
        invitationCode: String?
    ) {
        this.installationId = installationId
        this.invitationCode = invitationCode
    }

    companion object CREATOR : Parcelable.Creator<VisitorInvitationCode> {
        override fun createFromParcel(parcel: Parcel): VisitorInvitationCode {
            return VisitorInvitationCode(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VisitorInvitationCode?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both strings are positional, installation id first, matching the read order in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(installationId)
        out.writeString(invitationCode)
    }

}
