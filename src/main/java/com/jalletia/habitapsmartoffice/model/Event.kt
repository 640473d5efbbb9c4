/*
 * Parcelable event with a name, image id, color code and an optional list of child Events, which
 * it writes and reads recursively.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable

class Event(
    private var name: String,
    private var imageId: Int,
    private var colorCode: Int,
    private var categoryList: ArrayList<Event>?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(imageId)
        out.writeInt(colorCode)
        // Copying the mutable field to a local lets the null check smart-cast it.
        val categoryList = this.categoryList
        // A flag int comes before the list. A null list writes 0. Otherwise it writes 1, the size,
        // then each child's fields in order. For example, one child without a list writes name,
        // image, color, 1, 1, then the child's name, image, color, 0. An empty list writes 1 and
        // 0, so it stays distinct from null.
        if (categoryList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(categoryList.size)
            for (event in categoryList) {
                event.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event {
            return Event(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val temp = ArrayList<Event>()
                    val n = parcel.readInt()
                    for (i in 0 until n) {
                        // Each child is read with the same creator, which consumes exactly what
                        // its writeToParcel wrote, so nested lists round-trip at any depth.
                        val event = Event.CREATOR.createFromParcel(parcel)
                        temp.add(event)
                    }
                    temp
                }
            )
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }
}
