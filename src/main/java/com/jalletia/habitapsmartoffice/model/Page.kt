/*
 * Carries paging metadata for a result set, such as totals, page number, size and first, last,
 * next and previous flags, and writes it to an Android Parcel as nine ints. Booleans become 1 or 0
 * and are read back with != 0, so any nonzero int reads as true.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class Page(
        val totalElements: Int,
        val first: Boolean,
        val totalPages: Int,
        var numberOfElements: Int,
        val last: Boolean,
        val hasNext: Boolean,
        val size: Int,
        val hasPrevious: Boolean,
        val number: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt()) {
    }

    /**
     * Nothing here is nullable, so the layout is a fixed nine ints and the constructor's reads
     * must keep this exact order. For example, first = true lands as 1 in the second int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalElements)
        parcel.writeInt(if (first) 1 else 0)
        parcel.writeInt(totalPages)
        parcel.writeInt(numberOfElements)
        parcel.writeInt(if (last) 1 else 0)
        parcel.writeInt(if (hasNext) 1 else 0)
        parcel.writeInt(size)
        parcel.writeInt(if (hasPrevious) 1 else 0)
        parcel.writeInt(number)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            return Page(parcel)
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }
}
