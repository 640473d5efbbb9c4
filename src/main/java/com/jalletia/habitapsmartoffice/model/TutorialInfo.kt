/*
 * Pairs an image id with an optional description and parcels them as an int and then a string. The
 * creator reads them in that order, and a null description comes back as null.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class TutorialInfo(
        private var imageID: Int,
        private var description: String?
) : Parcelable{

    override fun describeContents(): Int  = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(imageID)
        out.writeString(description)
    }


    companion object CREATOR : Parcelable.Creator<TutorialInfo> {
        override fun createFromParcel(parcel: Parcel): TutorialInfo {
            return TutorialInfo(
                    parcel.readInt(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TutorialInfo?> = arrayOfNulls(size)
    }
}
