/*
 * Exercises pieces of the mobile-keys SDK on real libraries. The event store test builds the
 * transport tables in an in-memory SQLite database and runs the query functions on them; the JSON
 * test checks that report readers name each missing required property; the response test drives
 * ApiResponseHandler with a success and a failure; the cipher test round-trips data through
 * ContextStore. resetProcess runs after each test.
 */
package pieces

import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader
import app.lorvotor.ApiResponseHandler
import com.assaabloy.mobilekeys.api.ble.ModalBleCallbacks
import com.assaabloy.mobilekeys.api.hce.HceModalHandler
import com.assaabloy.mobilekeys.api.hce.ModalHceCallbacks
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.TransportContext
import com.hid.origo.OrigoLorvoTorImpl
import com.hid.origo.api.OrigoLorvoTorApiErrorCode
import com.hid.origo.api.OrigoLorvoTorCallback
import com.hid.origo.api.OrigoLorvoTorException
import com.jalletia.habitapsmartoffice.resetProcess
import gallera.ContextStore
import network.HttpResponse
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import setup.SetupParams
import java.io.StringReader

/** The mobile-keys SDK's pieces, on transport-runtime, Android's SQLite and JSON reader, Gson, OkHttp and BouncyCastle. */
@RunWith(RobolectricTestRunner::class)
class SdkPiecesTest {
    @After
    fun tearDown() = resetProcess()

    @Test
    fun theEventStoreFunctionsLoadActiveContextsAndPayloads() {
        // create(null) opens an in-memory database that disappears once closed.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER, payload BLOB)")
        // Context 1 has Base64 extras of 7,8; context 2 has none and no events; context 3 has
        // priority 1 and one empty event.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, ?), (2, 'idle', 0, NULL), (3, 'fcm', 1, NULL)",
            arrayOf(Base64.encodeToString(byteArrayOf(7, 8), Base64.DEFAULT)))
        db.execSQL("INSERT INTO events (context_id, payload) VALUES (1, x'0102'), (1, x'030405'), (3, x'')")

        @Suppress("UNCHECKED_CAST")
        val contexts = (HceModalHandler(1).apply(db) as List<TransportContext>)
            .sortedBy { it.backendName }
        assertEquals(listOf("cct", "fcm"), contexts.map { it.backendName })
        // The stored integer maps to the enum: 2 reads as HIGHEST and 1 as VERY_LOW.
        assertEquals(listOf(Priority.HIGHEST, Priority.VERY_LOW), contexts.map { it.priority })
        // Extras are Base64-decoded back to 7,8; a NULL column gives null.
        assertArrayEquals(byteArrayOf(7, 8), contexts[0].extras)
        assertEquals(null, contexts[1].extras)

        // Payload rows are joined in _id order: 01 02, then 03 04 05, and the empty blob adds
        // nothing.
        val payload = ModalHceCallbacks.MODE_5.apply(db.rawQuery("SELECT payload FROM events ORDER BY _id", null))
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5), payload as ByteArray)
        // A query with no rows yields false.
        assertEquals(false, ModalBleCallbacks.MODE_0.apply(db.rawQuery("SELECT * FROM events WHERE context_id = 2", null)))
    }

    @Test
    fun theReportReadersNameEveryMissingRequiredProperty() {
        // Runs a reader over the JSON and returns the message of the IllegalStateException it must
        // throw.
        fun read(reader: (JsonReader) -> Any, json: String) =
            assertThrows(IllegalStateException::class.java) { reader(JsonReader(StringReader(json))) }.message
        // The missing names follow the colon, separated by spaces; the unknown key other is not
        // named.
        assertEquals("Missing required properties: filename contents", read(ModalBleCallbacks.MODE_9::readJson, """{"other":1}"""))
        // baseAddress is present, so only size and name are listed.
        assertEquals("Missing required properties: size name", read(HceModalHandler.MODE_0::readJson, """{"baseAddress":4096}"""))
        assertEquals("Missing required properties: importance", read(ModalHceCallbacks.MODE_8::readJson, """{"name":"main","frames":[]}"""))
    }

    @Test
    fun theKeyServerAnswerGoesOnToEndpointSetupOrFailsTheCallback() {
        var setUpFor: String? = null
        var failure: OrigoLorvoTorException? = null
        // Records the app id that endpoint setup is called with.
        val impl = OrigoLorvoTorImpl { _, appId, _ -> setUpFor = appId }
        val handler = ApiResponseHandler(SetupParams(impl, null, "HABITAP", null, OrigoLorvoTorCallback { failure = it }))

        // A 200 with a body goes on to endpoint setup with the app id from SetupParams.
        handler.onResponse(200, HttpResponse("""{"keys":[]}""".toResponseBody()), null)
        assertEquals("HABITAP", setUpFor)
        // A 503 with no body fails the callback with SERVER_ERROR and the given text as the
        // message.
        handler.onResponse(503, null, "unavailable")
        assertEquals(OrigoLorvoTorApiErrorCode.SERVER_ERROR, failure!!.errorCode)
        assertEquals("unavailable", failure!!.message)
    }

    @Test
    fun theBlockCipherStealsCiphertextSoDataKeepsItsLength() {
        val cipher = ContextStore(RuntimeEnvironment.getApplication())
        // 20 and 32 bytes each come back at their own length, so encryption adds no padding.
        for (data in listOf(ByteArray(20) { it.toByte() }, ByteArray(32) { it.toByte() })) {
            val encrypted = cipher.encrypt(data)
            assertEquals(data.size, encrypted.size)
            assertFalse(data.contentEquals(encrypted))
            // Decrypting gives back the original bytes, not just the same length.
            assertArrayEquals(data, cipher.decrypt(encrypted))
        }
        val short = byteArrayOf(1, 2, 3, 4, 5)
        // Only the first five bytes of the decrypted result are compared.
        assertArrayEquals(short, cipher.decrypt(cipher.encrypt(short)).copyOf(5))
    }
}
