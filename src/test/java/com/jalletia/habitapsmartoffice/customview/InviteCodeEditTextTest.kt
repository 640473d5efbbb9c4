/*
 * Checks the formatting InviteCodeEditText applies to set text, by setting text on a new field and
 * reading back what it holds.
 */
package com.jalletia.habitapsmartoffice.customview

import com.jalletia.habitapsmartoffice.resetProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InviteCodeEditTextTest {
    @After
    fun tearDown() = resetProcess()

    private fun typed(text: String): String {
        val field = InviteCodeEditText(RuntimeEnvironment.getApplication(), null)
        field.setText(text)
        return field.text.toString()
    }

    @Test
    fun groupsTypedInputInUpperCaseFoursAndKeepsSixteen() {
        // Non-alphanumerics are dropped, letters are upper-cased, a dash follows each group of
        // four, and input past sixteen characters ("ZZ") is cut off.
        assertEquals("AB12-CD34-EF56-GH78", typed("ab12 cd34/ef56gh78ZZ"))
        // A complete group of four gets its dash at once.
        assertEquals("AB12-CD34-", typed("ab12cd34"))
    }

    @Test
    fun leavesTextAlreadyInShape() {
        // Text whose dashes are already in place is left as it is, lower case included.
        assertEquals("ab12-cd34-e", typed("ab12-cd34-e"))
    }
}
