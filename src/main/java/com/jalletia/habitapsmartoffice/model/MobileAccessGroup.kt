/*
 * Describes one access group entry, including a selected state and an installation id, and copies
 * it to and from an Android Parcel. id and selected are primitives written without markers, and
 * the strings pass straight through the Parcel's null-aware string calls.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class MobileAccessGroup (
        var id: Long,
        var name: String?,
        var description: String?,
        var tenantName: String?,
        var unitNo: String?,
        var selected: Boolean,
        var installationId: String,
        var sync: String?,
        var eventStartDate: String?
) : Parcelable {

    /**
     * installationId is non-null, so readString()!! throws NullPointerException if that slot holds
     * a null string, which happens if the stream is out of step with writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(tenantName)
        parcel.writeString(unitNo)
        // selected is stored as 1 or 0 and read back with != 0, so any nonzero int reads as true.
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeString(installationId)
        parcel.writeString(sync)
        parcel.writeString(eventStartDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Creator<MobileAccessGroup> {
        override fun createFromParcel(parcel: Parcel): MobileAccessGroup {
            return MobileAccessGroup(parcel)
        }

        override fun newArray(size: Int): Array<MobileAccessGroup?> {
            return arrayOfNulls(size)
        }
    }
}
