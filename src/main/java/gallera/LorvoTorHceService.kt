/*
 * Answers NFC reader commands through host card emulation and groups reader contacts into
 * transactions counted against a required number. The first command of each contact acquires a
 * receive lock, increments the shared counter and opens a fresh ApduSession; later commands reuse
 * it and restart an inactivity timer. Deactivation or that timer ends the session through the
 * receive lock. Once the required count is reached the counter resets; otherwise a reset is
 * scheduled after 750 ms unless another contact starts first. NFC parameters and the keys API are
 * read fresh from MobileKeysApi on each access.
 */
package gallera

import android.annotation.TargetApi
import android.nfc.cardemulation.HostApduService
import android.os.Build
import android.os.Bundle
import android.os.Handler
import com.assaabloy.mobilekeys.api.MobileKeys
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType
import nfc.NfcParameters
import com.assaabloy.seos.access.apdu.StatusWord
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@TargetApi(Build.VERSION_CODES.KITKAT)
open class LorvoTorHceService : HostApduService(), ReaderCallback {

    private lateinit var apduSession: ApduSession
    private var deactivationReason: Int = -1
    override val logger: Logger = LoggerFactory.getLogger(LorvoTorHceService::class.java)!!
    private val handler = Handler()
    private val retryDelayMs = 750L

    override fun createHostCallbacks(): HostCallbacks = HostCallbacks.getInstance(this)

    override fun getTag() = jtjttt.b006400640064d006400640064("", 'w', '\u0000')

    override fun onReaderSessionReady(readerSession: ReaderSession) {
        if (transactionCount == numberOfNfcTransactionsNeeded) {
            readerSession.endSession()
        }
    }

    /**
     * A non-positive timeout means no practical limit: for example 0 becomes Int.MAX_VALUE
     * milliseconds.
     */
    private fun getTimeout(): Long {
        return (nfcParameters.timeout().takeIf { it > 0 } ?: Int.MAX_VALUE).toLong()
    }

    open fun createApduSession(): ApduSession {
        return ApduSessionFactory.createApduSession(lorvoTor, this, ApduSessionType.HCE)
    }

    /**
     * Runs only if the controller accepts the notification, with a delay of 0 while more
     * transactions are still needed. Removing the handler callbacks drops any pending inactivity
     * timeout for this session.
     */
    private fun endSession() {
        if (connectionController.notifyReceiving(this, delayBeforeResponse)) {
            handler.removeCallbacksAndMessages(null)
            apduSession.close()

            if (transactionCount == numberOfNfcTransactionsNeeded) {
                transactionCount = 0
            } else {
                // If another contact starts within retryDelayMs, processCommandApdu clears this
                // callback, so the sequence continues instead of resetting.
                retryHandler.postDelayed({ resetTransaction() }, retryDelayMs)
            }
        }
    }

    private fun createReaderSession(): ReaderSession {
        val api = lorvoTor as LorvoTorImpl
        return ReaderSession(api.getLorvoTorAdapter())
    }

    private fun resetTransaction() {
        createReaderSession().endSession()

        val response = fromDeactivationReason(deactivationReason)
        createHostCallbacks().response(response)

        transactionCount = 0

        // The retry wait has already used retryDelayMs of the back-off, so only the remainder is
        // passed on: a 2000 ms back-off leaves 1250 ms.
        if (transactionBackOff > retryDelayMs && connectionController.acquireReceiveWakeLock(this)) {
            val transactionBackOff = this.transactionBackOff - retryDelayMs
            connectionController.notifyReceiving(this, transactionBackOff)
        }
    }

    private val delayBeforeResponse: Long
        get() = if (transactionCount < numberOfNfcTransactionsNeeded) 0 else transactionBackOff

    private val connectionController: ReceiveLock
        get() {
            val api = lorvoTor as LorvoTorControllerImpl
            return api.getConnectionController()
        }

    private val transactionBackOff: Long
        get() = nfcParameters.transactionBackOff()

    open val nfcParameters: NfcParameters
        get() {
            return MobileKeysApi.getInstance()!!.readerConnectionController!!.nfcParameters!!
        }

    private val numberOfNfcTransactionsNeeded: Int
        get() = nfcParameters.numberOfNfcTransactionsNeeded()

    open val lorvoTor: MobileKeys
        get() {
            return MobileKeysApi.getInstance()!!.lorvoTor!!
        }

    /**
     * The deactivation-based response is given only after the last needed transaction.
     */
    override fun getPrimaryResponse(): Any? {
        return if (transactionCount == numberOfNfcTransactionsNeeded) {
            fromDeactivationReason(deactivationReason)
        } else null
    }

    override fun getSecondaryResponse(): Any? {
        // An OK response is given only for the first transaction of a sequence.
        return if (transactionCount == 1) {
            okResponse
        } else null
    }

    override fun onDeactivated(reason: Int) {
        deactivationReason = reason
        endSession()
    }

    override fun processCommandApdu(commandAPDU: ByteArray, extras: Bundle?): ByteArray? {
        if (canProcessNfc()) {
            // Not holding the lock marks the first command of a new contact; if the lock cannot be
            // acquired, the command gets no response.
            if (!connectionController.holdsReceiveWakeLock(this)) {
                if (!connectionController.acquireReceiveWakeLock(this)) {
                    return null
                }
                transactionCount++
                retryHandler.removeCallbacksAndMessages(null)
                apduSession = createApduSession()
            }

            // Each command cancels the previous inactivity timer and starts a new one, so the
            // session ends only after a quiet period of getTimeout().
            handler.removeCallbacksAndMessages(null)
            val response = apduSession.processCommand(commandAPDU).toBytes()
            handler.postDelayed({ endSession() }, getTimeout())

            return response
        }

        return null
    }

    private val attemptNfcWithScreenOff: Boolean
        get() = nfcParameters.attemptNfcWithScreenOff()

    private val attemptNfcAllowed: Boolean
        get() = nfcParameters.attemptNfcPredicate().attemptNfc()

    private val hasPersonalizedKeys: Boolean
        get() {
            // Any exception while reading the endpoint or the key list counts as having no
            // personalized keys.
            return try {
                lorvoTor.endpointInfo.isPersonalized && !lorvoTor.listLorvoTor().isEmpty()
            } catch (e: java.lang.Exception) {
                false
            }
        }

    open fun canProcessNfc(): Boolean {
        return hasPersonalizedKeys && attemptNfcAllowed &&
                (isApplicationInForeground(applicationContext) || attemptNfcWithScreenOff)
    }

    override fun mapStatusWord(message: StatusWord): Any? {
        val connectionInfoType = ReaderConnectionInfoType.fromStatusWord(message)
        return fromReaderConnectionInfoType(connectionInfoType)
    }

    companion object {

        /**
         * Held in the companion object so the count is shared by all service instances. It is
         * reset to 0 when the required count is reached or when a scheduled retry runs.
         */
        private var transactionCount = 0

        // Shared by all service instances; schedules the reset after an unfinished session
        private val retryHandler by lazy { Handler() }
    }

}
