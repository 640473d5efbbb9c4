/*
 * Checks the project's copies of library code one at a time: a coroutine dispatcher over a
 * Handler, a fallback encoder's error, a one-dimensional finder pattern matcher, an OkHttp
 * platform that logs to Android's log, and a MaxiCode reader. The MaxiCode test builds its symbol
 * by hand: it lays out the text codewords, adds Reed-Solomon check words with ZXing's encoder,
 * draws modules by MaxiCodeTables.BIT_NUMBERS, and decodes the image as a pure barcode.
 */
package pieces

import android.os.Handler
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder
import maxicode.MaxiCodeReader
import maxidecoder.MaxiCodeTables
import maxidecoder.MaxiCodeText
import app.tls.platform.AndroidSocketPlatform
import okhttp3.internal.platform.Platform
import org.robolectric.shadows.ShadowLog
import android.os.Looper
import barcode.OneDPatternDecoder
import com.google.firebase.encoders.EncodingException
import com.google.zxing.NotFoundException
import dispatch.HandlerDispatcher
import encoding.FallbackEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.jalletia.habitapsmartoffice.resetProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date
import kotlin.coroutines.EmptyCoroutineContext

/** The project's own copies of library code, each doing its job on the served library. */
@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {
    @After
    fun tearDown() = resetProcess()

    @Test
    fun theHandlerDispatcherRunsACoroutineOnTheMainLooper() {
        val dispatcher = HandlerDispatcher(Handler(Looper.getMainLooper()), "main", false)
        var ranOn: Thread? = null
        // launch goes through the handler, so the body waits on the main looper and ranOn stays
        // null until it is idled.
        CoroutineScope(dispatcher).launch { ranOn = Thread.currentThread() }
        assertNull(ranOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper().thread, ranOn)
        // The immediate variant needs no dispatch when called on the main looper's thread, where
        // this test runs.
        assertFalse(dispatcher.immediate.isDispatchNeeded(EmptyCoroutineContext))
    }

    @Test
    fun theFallbackEncoderRefusesATypeWithoutAnEncoder() {
        val e = assertThrows(EncodingException::class.java) { FallbackEncoder.INSTANCE.encode(Date(), null) }
        assertEquals("Couldn't find encoder for type java.util.Date", e.message)
    }

    @Test
    fun finderPatternsAreCheckedByTheirRatiosAndMatchedToTheClosestPattern() {
        // 8,1,1,1 passes and 1,1,1,1 fails, so equal widths are not accepted.
        assertTrue(OneDPatternDecoder.isPatternValid(intArrayOf(8, 1, 1, 1)))
        assertFalse(OneDPatternDecoder.isPatternValid(intArrayOf(1, 1, 1, 1)))
        val patterns = arrayOf(intArrayOf(3, 8, 2, 1), intArrayOf(1, 1, 2, 3))
        // Returns index 1: 2,2,4,6 is 1,1,2,3 at twice the width, so the second pattern is the
        // closer one.
        assertEquals(1, OneDPatternDecoder.findBestPattern(intArrayOf(2, 2, 4, 6), patterns))
        // 9,1,9,1 is close to neither pattern, so NotFoundException is thrown instead of an index.
        assertThrows(NotFoundException::class.java) { OneDPatternDecoder.findBestPattern(intArrayOf(9, 1, 9, 1), patterns) }
    }

    @Test
    fun theAndroidPlatformLogsToAndroidsLogAndFollowsTheNetworkPolicy() {
        val platform = AndroidSocketPlatform()
        // A WARN call goes to Android's log under the OkHttp tag at WARN level, as ShadowLog
        // records it.
        platform.log("handshake failed", Platform.WARN, null)
        assertEquals(listOf("handshake failed"),
            ShadowLog.getLogsForTag("OkHttp").filter { it.type == Log.WARN }.map { it.msg })
        // Under the test's default network policy, cleartext to this host is allowed.
        assertTrue(platform.isCleartextTrafficPermitted("example.org"))
    }

    @Test
    fun theMaxiCodeReaderDecodesAPureSymbol() {
        val text = "MOBILE ACCESS 2026"
        // 93 message codewords: each of the 18 characters as its index in the first character set,
        // then 33 in every slot after the text.
        val message = IntArray(93) { if (it < text.length) MaxiCodeText.CHARACTER_SETS[0].indexOf(text[it]) else 33 }
        val codewords = IntArray(144)
        // Codeword 0 is part of the primary block covered by the first set of check words.
        codewords[0] = 4
        // The first 9 message codewords go to slots 1 to 9 and the other 84 to slots 20 to 103,
        // leaving 10 to 19 for primary check words; message 9 lands in slot 20.
        for (i in 0 until 93) codewords[if (i < 9) 1 + i else 11 + i] = message[i]
        // Appends count zeros, lets ReedSolomonEncoder write the check words over them in place,
        // and returns just those.
        fun ec(data: List<Int>, count: Int): List<Int> {
            val block = (data + List(count) { 0 }).toIntArray()
            ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64).encode(block, count)
            return block.drop(data.size)
        }
        // Primary block: codewords 0 to 9 get 10 check words in slots 10 to 19.
        ec((0 until 10).map { codewords[it] }, 10).forEachIndexed { i, v -> codewords[10 + i] = v }
        for (parity in 0..1) {
            // The 84 secondary codewords split by parity into two halves of 42, each with 20 check
            // words written to every other slot from 104; the odd half's third goes to 104 + 4 + 1
            // = 109.
            ec((parity until 84 step 2).map { codewords[20 + it] }, 20).forEachIndexed { i, v -> codewords[104 + 2 * i + parity] = v }
        }
        // Modules of 10 by 10 pixels, odd rows shifted by half a module; the fixed modules (-2) black.
        val luminance = ByteArray(300 * 330) { -1 }
        // 33 rows of 30 modules over a 300 by 330 pixel image.
        for (y in 0 until 33) for (x in 0 until 30) {
            val bit = MaxiCodeTables.BIT_NUMBERS[y][x]
            // -2 marks a fixed dark module; a bit n of 0 or more reads bit 5 - n % 6 of codeword n
            // / 6, most significant first, so n = 7 reads bit 4 of codeword 1.
            if (bit == -2 || bit >= 0 && (codewords[bit / 6] shr (5 - bit % 6)) and 1 == 1) {
                // Module row y covers pixel rows y*10 to y*10+9; odd rows start 5 pixels to the
                // right.
                for (py in y * 10 until y * 10 + 10) for (px in 0 until 10) luminance[py * 300 + x * 10 + y % 2 * 5 + px] = 0
            }
        }
        // The whole 300 by 330 buffer from offset 0, not mirrored.
        val image = BinaryBitmap(HybridBinarizer(PlanarYUVLuminanceSource(luminance, 300, 330, 0, 0, 300, 330, false)))
        // PURE_BARCODE tells the reader the image holds only the symbol.
        val result = MaxiCodeReader().decode(image, mapOf(DecodeHintType.PURE_BARCODE to true))
        assertEquals(text, result.text)
        assertEquals(BarcodeFormat.MAXICODE, result.barcodeFormat)
    }
}
