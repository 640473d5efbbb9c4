/*
 * Carries a tenant's location, condo, directory, logo, tenancy and unit details through Parcels.
 * writeToParcel and createFromParcel walk the eighteen properties in the same order. Strings go
 * through writeString, and the nullable condoId gets an int presence marker. The untyped unitNo
 * and unitType go through writeValue and readValue, which tag each value with its type. Non-null
 * string properties are read with !!, so a null there fails with NullPointerException.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class Tenant(
        private val id: Long,
        private val blockNo: String?,
        private val floorNo: String?,
        private val code: String?,
        private val condoCode: String?,
        private val condoId: Int?,
        private val condoName: String?,
        private val estateType: String,
        private val name: String?,
        private val directoryName: String?,
        private val tenantLogoUrl: String,
        private val directoryLogoPath: String,
        private val buildingLogoUrl: String,
        private val tenancyType: String,
        private val unitCode: String?,
        private val unitNo: Any?,
        private val unitType: Any?,
        private val version: Int

): Parcelable {

    override fun describeContents(): Int  = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(blockNo)
        out.writeString(floorNo)
        out.writeString(code)
        out.writeString(condoCode)

        // A condoId of 42 is written as [1, 42] and null as just [0], so a zero id stays distinct
        // from null.
        if (condoId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(condoId)
        }

        out.writeString(condoName)
        out.writeString(estateType)

        out.writeString(name)
        out.writeString(directoryName)
        out.writeString(tenantLogoUrl)
        out.writeString(directoryLogoPath)
        out.writeString(buildingLogoUrl)

        out.writeString(tenancyType)
        out.writeString(unitCode)

        // writeValue prefixes a type tag and throws a RuntimeException for a type Parcel cannot
        // write. readValue uses the class loader to rebuild Parcelable or Serializable values.
        out.writeValue(unitNo)
        out.writeValue(unitType)

        out.writeInt(version)
    }

    companion object CREATOR : Parcelable.Creator<Tenant> {
        override fun createFromParcel(parcel: Parcel): Tenant {
            // The named arguments are evaluated in source order, and that order of reads, not the
            // names, must match writeToParcel.
            return Tenant(
                    id = parcel.readLong(),
                    blockNo = parcel.readString(),
                    floorNo = parcel.readString(),
                    code = parcel.readString(),

                    condoCode = parcel.readString(),
                    condoId = parcel.readInt().run { if(this == 0) null else parcel.readInt() },
                    condoName = parcel.readString(),
                    estateType = parcel.readString()!!,
                    name = parcel.readString(),

                    directoryName = parcel.readString(),
                    tenantLogoUrl = parcel.readString()!!,
                    directoryLogoPath = parcel.readString()!!,
                    buildingLogoUrl = parcel.readString()!!,

                    tenancyType = parcel.readString()!!,
                    unitCode = parcel.readString(),
                    unitNo = parcel.readValue(Tenant::class.java.classLoader),
                    unitType = parcel.readValue(Tenant::class.java.classLoader),
                    version = parcel.readInt()
                   )
        }

        override fun newArray(size: Int): Array<Tenant?> {
            return arrayOfNulls(size)
        }
    }

}
