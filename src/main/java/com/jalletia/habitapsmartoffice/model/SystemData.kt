/*
 * Pairs a code and a value with an optional SystemDataCategory and parcels them. An int marker
 * comes before the category so the reader knows whether nested category fields follow.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class SystemData(
        private val code: String,
        private val value: String,
        private val category: SystemDataCategory?
) : Parcelable {

    override fun describeContents(): Int  = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(code)
        out.writeString(value)


        // A null category writes only 0. A present one writes 1 followed by the category's own
        // fields from its writeToParcel.
        if (category == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            category?.writeToParcel(out, flag)
        }
    }

    companion object CREATOR : Parcelable.Creator<SystemData> {
        override fun createFromParcel(parcel: Parcel): SystemData {
            return SystemData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt().run {
                        // Delegates to the category creator, which consumes exactly what
                        // SystemDataCategory.writeToParcel wrote, leaving the parcel positioned
                        // after it.
                        if (this == 0) null else SystemDataCategory.createFromParcel(parcel)
                    }
            )
        }

        override fun newArray(size: Int): Array<SystemData?> = arrayOfNulls(size)
    }
}
