/*
 * Holds one push notification record with audit fields, a target id, subject, message and two
 * flags, and serializes it through an Android Parcel. Every property is non-null, so values are
 * written with no markers. On reading, strings use !! and the two Booleans use != 0. Only
 * acknowledge is a var, so it is the one property that can change on an instance after it is
 * rebuilt.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class Notification(
        val id: Long,
        val createdDate: Long,
        val createdBy: String,
        val updatedDate: Long,
        val updatedBy: String,
        val userId: String,
        val targetCondoId: Long,
        val pushMessageType: String,
        val subject: String,
        val message: String,
        val hidden: Boolean,
        var acknowledge: Boolean,
) : Parcelable {

    /**
     * The six string reads use !!, so a null at any of them throws NullPointerException and no
     * object is built.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(createdDate)
        parcel.writeString(createdBy)
        parcel.writeLong(updatedDate)
        parcel.writeString(updatedBy)
        parcel.writeString(userId)
        parcel.writeLong(targetCondoId)
        parcel.writeString(pushMessageType)
        parcel.writeString(subject)
        parcel.writeString(message)
        // The two flags end the layout as 1 or 0 each; hidden = true with acknowledge = false
        // writes a tail of 1, 0.
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeInt(if (acknowledge) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification {
            return Notification(parcel)
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }
}
