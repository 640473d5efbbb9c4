/* Stand-in for the mobile-keys SDK (not served): the reader-session internals that gallera's HCE
 * service (LorvoTorHceService) and reader connection manager build on: the callbacks of a reader
 * session, the host's callbacks, the receive lock, and the APDU session, which runs through the
 * tree's SeosReaderSession. */
package gallera

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback
import com.assaabloy.seos.access.apdu.ApduResult
import com.assaabloy.seos.access.apdu.StatusWord
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/** What a reader session reports to its host; a host overrides what it answers. */
interface ReaderCallback : ReaderCallbacks {
    val logger: Logger get() = LoggerFactory.getLogger(javaClass)
    fun createHostCallbacks(): HostCallbacks = HostCallbacks.INSTANCE
    fun getTag(): String = javaClass.simpleName
    override fun getName(): String = getTag()
    fun onReaderSessionReady(readerSession: ReaderSession) {}
    fun getPrimaryResponse(): Any? = null
    fun getSecondaryResponse(): Any? = null
    fun mapStatusWord(message: StatusWord): Any? = null
}

/** Hands a session's responses to the app's HCE listeners as HCE events. */
class HostCallbacks private constructor() {
    fun response(event: Any?) {
        if (event == null) return
        for (listener in HceConnectionCallback.LISTENERS) HceConnectionCallback.notifyListener(listener, event)
    }

    companion object {
        @JvmField val INSTANCE = HostCallbacks()
        @JvmStatic fun getInstance(context: Context): HostCallbacks = INSTANCE
    }
}

/** The HCE events: a deactivation reason ends the session with that result, a status word of a
 * selected key is information, and the first transaction opens it. */
fun fromDeactivationReason(reason: Int): Any = reason
fun fromReaderConnectionInfoType(type: ReaderConnectionInfoType?): Any? = type
val okResponse: Any = true

fun isApplicationInForeground(context: Context): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return manager.runningAppProcesses.orEmpty().any {
        it.pid == Process.myPid() && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}

/** A session of the keys with a reader; ending it has the keys read back. */
class ReaderSession(private val keys: MobileKeys) {
    fun endSession() = keys.scheduleReadback()
}

enum class ApduSessionType { HCE, BLE }

/** Takes a reader's command APDUs through a Seos reader session and tells the host what came of them. */
class ApduSession(private val channel: SeosReaderSession, private val callback: ReaderCallback) {
    private var answered = false

    /** The host hears of the session once, at its first command, then of each status word it maps. */
    fun processCommand(apdu: ByteArray): ApduResult {
        channel.openSession()
        val response = channel.processApdu(apdu)
        val host = callback.createHostCallbacks()
        if (!answered) host.response(callback.getSecondaryResponse())
        answered = true
        host.response(callback.mapStatusWord(response.status))
        return ApduResult(response.bytes)
    }

    fun close() {
        channel.close()
        callback.createHostCallbacks().response(callback.getPrimaryResponse())
    }
}

object ApduSessionFactory {
    @JvmStatic fun createApduSession(keys: MobileKeys, callback: ReaderCallback, type: ApduSessionType) =
        ApduSession(SeosReaderSession(keys, callback), callback)
}

/** The keys as the SDK's internals reach them; app.mobilekey.LorvoTorEndpoint is they. */
interface LorvoTorImpl {
    fun getLorvoTorAdapter(): MobileKeys
    fun getEventDispatcher(): EventDispatcher?
}

interface LorvoTorControllerImpl {
    fun getConnectionController(): ReceiveLock
    fun getSessionController(): ReceiveLock
}

/** The keys' internal event bus: events go to the usage statistics, where a tracker runs. */
interface InternalLorvoTor {
    fun getEventBus(): EventBus
}

class EventBus(private val dispatcher: EventDispatcher?) {
    fun post(event: Attributes) {
        dispatcher?.dispatchEvent(event)
    }
}
