/*
 * Identifies a venue by condo id, tenant id and condo unit id, parceled as int, long, int. The
 * creator must read the long in the middle position or the values shift.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class VenueInfoDTO(
    private var condoId: Int,
    private var tenantId: Long,
    private var condoUnitId: Int
) : Parcelable{
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(condoId)
        out.writeLong(tenantId)
        out.writeInt(condoUnitId)
    }

    override fun describeContents(): Int  = 0

    companion object CREATOR : Parcelable.Creator<VenueInfoDTO> {
        override fun createFromParcel(parcel: Parcel): VenueInfoDTO {
            return VenueInfoDTO(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<VenueInfoDTO?> = arrayOfNulls(size)
    }
}
