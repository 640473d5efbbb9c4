/*
 * Writes each model to a Parcel, rewinds it, and reads the model back through its CREATOR, then
 * compares with equals. Any mismatch between the write order and the read order, or in how nulls
 * are handled, makes a comparison fail.
 */
package com.jalletia.habitapsmartoffice.model

import android.os.Parcel
import android.os.Parcelable
import com.jalletia.habitapsmartoffice.resetProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelTest {
    @After
    fun tearDown() = resetProcess()

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Without rewinding to 0, the creator would start reading at the end of the written data.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun modelsKeepTheirFieldsNullsAndEmptyListsThroughAParcel() {
        val card = HIDCardDetailInfo(7L, "4711", null, true, "TENANT", null, "token", false)
        assertEquals(card, roundTrip(card, HIDCardDetailInfo.CREATOR))
        // An all-null instance checks that every nullable field comes back as null and not as a
        // default value.
        val none = HIDCardDetailInfo(null, null, null, null, null, null, null, null)
        assertEquals(none, roundTrip(none, HIDCardDetailInfo.CREATOR))
        // A null list and an empty list have to stay distinct after the round trip.
        assertEquals(null, roundTrip(HIDCardInfoBody(null), HIDCardInfoBody.CREATOR).hidInvitationList)
        assertEquals(emptyList<HIDCard>(), roundTrip(HIDCardInfoBody(emptyList()), HIDCardInfoBody.CREATOR).hidInvitationList)
    }
}
