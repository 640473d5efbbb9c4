/*
 * Carries a visitor's record across Android Parcels: id, email, registration time, enabled flag,
 * installation id, and an optional error code and mobile number. writeToParcel writes the seven
 * fields in a fixed order, and the CREATOR companion reads them back in that same order to build a
 * new instance. The two methods must therefore change together.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

/**
 * \brief Holds the visitor information
 */
class VisitorInfo: Parcelable {

    private var id: Long
    private var emailAddress: String
    private var registrationDate: Long
    private var enabled: Boolean
    private var installationId: String
    private var errorCode: String?
    private var mobileNumber: String?

    constructor(id: Long,
                emailAddress: String,
                registrationDate: Long,
                enabled: Boolean,
                installationId: String,
                errorCode: String?,
                mobileNumber: String?) {
        this.id = id
        this.emailAddress = emailAddress
        this.registrationDate = registrationDate
        this.enabled = enabled
        this.installationId = installationId
        this.errorCode = errorCode
        this.mobileNumber = mobileNumber
    }

    /**
     * The field order here is the parcel format, so adding or reordering a write without the
     * matching read in createFromParcel shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(emailAddress)
        out.writeLong(registrationDate)
        // enabled is sent as the int 1 or 0, and it is read back as true for any nonzero int.
        out.writeInt(if (enabled) 1 else 0)
        out.writeString(installationId)
        out.writeString(errorCode)
        out.writeString(mobileNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VisitorInfo> {
        /**
         * emailAddress and installationId are read with !!, so a parcel holding null in either
         * slot throws NullPointerException instead of building a visitor.
         */
        override fun createFromParcel(parcel: Parcel): VisitorInfo {
            return VisitorInfo(
                id = parcel.readLong(),
                emailAddress = parcel.readString()!!,
                registrationDate = parcel.readLong(),
                enabled = parcel.readInt() != 0,
                installationId = parcel.readString()!!,
                errorCode = parcel.readString(),
                mobileNumber = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VisitorInfo?> {
            return arrayOfNulls(size)
        }
    }

}
