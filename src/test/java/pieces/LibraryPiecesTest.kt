package pieces

import android.os.Handler
import android.util.Log
import app.tls.platform.AndroidSocketPlatform
import okhttp3.internal.platform.Platform
import org.robolectric.shadows.ShadowLog
import android.os.Looper
import barcode.OneDPatternDecoder
import com.google.firebase.encoders.EncodingException
import com.google.zxing.NotFoundException
import dispatch.HandlerDispatcher
import encoding2.FallbackEncoder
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
        CoroutineScope(dispatcher).launch { ranOn = Thread.currentThread() }
        assertNull(ranOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper().thread, ranOn)
        assertFalse(dispatcher.immediate.isDispatchNeeded(EmptyCoroutineContext))
    }

    @Test
    fun theFallbackEncoderRefusesATypeWithoutAnEncoder() {
        val e = assertThrows(EncodingException::class.java) { FallbackEncoder.INSTANCE.encode(Date(), null) }
        assertEquals("Couldn't find encoder for type java.util.Date", e.message)
    }

    @Test
    fun finderPatternsAreCheckedByTheirRatiosAndMatchedToTheClosestPattern() {
        assertTrue(OneDPatternDecoder.isPatternValid(intArrayOf(8, 1, 1, 1)))
        assertFalse(OneDPatternDecoder.isPatternValid(intArrayOf(1, 1, 1, 1)))
        val patterns = arrayOf(intArrayOf(3, 8, 2, 1), intArrayOf(1, 1, 2, 3))
        assertEquals(1, OneDPatternDecoder.findBestPattern(intArrayOf(2, 2, 4, 6), patterns))
        assertThrows(NotFoundException::class.java) { OneDPatternDecoder.findBestPattern(intArrayOf(9, 1, 9, 1), patterns) }
    }

    @Test
    fun theAndroidPlatformLogsToAndroidsLogAndFollowsTheNetworkPolicy() {
        val platform = AndroidSocketPlatform()
        platform.log("handshake failed", Platform.WARN, null)
        assertEquals(listOf("handshake failed"),
            ShadowLog.getLogsForTag("OkHttp").filter { it.type == Log.WARN }.map { it.msg })
        assertTrue(platform.isCleartextTrafficPermitted("example.org"))
    }
}
