/*
 * Runs a mobile-key reader session on top of the LorvoTorFactory singleton. Construction builds
 * the scan config, API client and NFC parameters, initializes the factory once, and calls
 * applicationStartup with this manager as the progress callback. When the first transaction
 * completes, scanning starts, and if the shared config is enabled a single endpoint update is
 * scheduled; otherwise an update-completed broadcast with result 200 is sent. Reader and HCE
 * events go to connectionListener and to local broadcasts, with double opens filtered out.
 * requireInstance needs sharedConfig set first.
 */
package com.jalletia.mobileaccess

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.mobileaccess.activation.ActivationRequest
import app.mobileaccess.activation.ConfigLogger
import app.mobileaccess.activation.InitLorvoTorApiLog
import app.mobileaccess.activation.InitTraceLog

import app.mobilekey.ApiClient
import app.mobilekey.LorvoTorFactory
import app.mobilekey.ProgressEventWrapper

import ble.opening.OpeningTriggerBase
import ble.opening.ScanConfigWrapper
import ble.opening.TapTriggerProvider
import ble.opening.TwistAndGoTriggerProvider

import nfc.NfcParameters

import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType
import com.assaabloy.mobilekeys.api.ble.OpeningResult
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback
import com.assaabloy.mobilekeys.api.hce.HceConnectionListener
import com.hid.origo.api.OrigoLorvoTorException
import com.hid.origo.api.OrigoLorvoTorProgressCallback
import com.hid.origo.api.ble.OrigoScanMode

import executors.AppExecutors

import java.util.Calendar
import java.util.Date

import session.SessionStore

/**
 * Implements three callback interfaces, so one object acts as the progress callback for startup
 * and endpoint updates and as the receiver of reader and HCE connection events once startScanning
 * registers it.
 */
class MobileAccessManager(var config: ActivationRequest) : OrigoLorvoTorProgressCallback, ReaderConnectionListener, HceConnectionListener {
    //obtain services that handles readers
    lateinit var lorvoTorFactory: LorvoTorFactory
    /**
     * Time in milliseconds of the last connection-opened event. notifyConnectionOpened updates it
     * for every event, including those it filters out.
     */
    private var  lastEventTime: Long = 0


    /**
     * Always holds the tap trigger, plus twist-and-go as a second entry when config.useTwistAndGo
     * is set. It is fixed at construction, so a config swapped in later by requireInstance does
     * not change it.
     */
    private val openingTriggers: Array<OpeningTriggerBase>

    /**
     * Set only in init, just before applicationStartup. The first completion that takes the update
     * branch clears it, so each instance schedules at most one automatic endpoint update.
     */
    private var pendingUpdate: Boolean = false

    var connectionListener: MobileAccessConnectionListener? = null

    /**
     * Kept so startScanning can unregister the previous receivers before registering new ones,
     * rather than stacking duplicates.
     */
    private var readerCallback: ReaderConnectionCallback? = null
    private var hceCallback: HceConnectionCallback? = null

    companion object {
        /**
         * Process-wide state: sharedConfig must be assigned before requireInstance is called.
         */
        var instance: MobileAccessManager? = null
        var sharedConfig: ActivationRequest? = null
        const val ACTION_MOBILE_KEY_UPDATE_COMPLETED = "MobileAccessManager.ACTION_MOBILE_KEY_UPDATE_COMPLETED"
        val SetConfigLog = { ">>>>>HID ==== set config" }
        val RefreshConfigLog = { ">>>>>HID ==== refresh config" }

        /**
         * Throws IllegalArgumentException when sharedConfig is null. The first call constructs the
         * manager. Later calls only swap config, which affects later reads of config such as
         * contextRef, notification and nfcEnabled, but does not rebuild the triggers or
         * reinitialize the factory.
         */
        fun requireInstance(): MobileAccessManager {
            val config = sharedConfig
                ?: throw IllegalArgumentException("Mobile Access Manager requires configuration")
            if (instance == null) {
                instance = MobileAccessManager(config)
                ConfigLogger.logger.debug(SetConfigLog)
            }
            else {
                // re config every time
                ConfigLogger.logger.debug(RefreshConfigLog)
                instance!!.config = config
            }
            return instance!!
        }
    }


    init {
        val logger = ConfigLogger.logger
        logger.debug(InitTraceLog)
        // The context comes from a weak reference, and the applicationContext call below
        // dereferences it with !!, so construction needs it still reachable.
        val activity = config.contextRef.get()

        // Twist and Go adds a second opening trigger
        openingTriggers = if (config.useTwistAndGo) {
            arrayOf(TapTriggerProvider(activity), TwistAndGoTriggerProvider(activity))
        } else {
            arrayOf(TapTriggerProvider(activity))
        }

        val context = activity!!.applicationContext

        synchronized(this) {
            logger.debug(InitLorvoTorApiLog)
            try {
                val scanConfig = ScanConfigWrapper.ScanConfigBuilder(
                    openingTriggers, 2
                ).setScanMode(OrigoScanMode.OPTIMIZE_PERFORMANCE)
                    .setBackgroundScanning(true).build()

                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // Uses longVersionCode on API 28 (P) and above and the int versionCode below it.
                // For example, applicationId "app", versionName "1.2" and version 34 give "app-1.2
                // (34)".
                val version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
                val description = "${config.applicationId}-${packageInfo.versionName} (${version})"
                val nfcParameters = NfcParameters.Builder().apply {
                    // NFC fallback is switched off, and whether NFC is attempted is left to the
                    // predicate supplied in the config.
                    setNfcFallback(false)
                    setAttemptNfc(config.attemptNfcPredicate)
                }.build()

                val apiClient = ApiClient.ApiClientBuilder().apply {
                    withApplicationId(config.applicationId)
                    withDescription(description)
                    withNfcParameters(nfcParameters)
                }.build()

                //initialize Mobile Keys tools and objects
                lorvoTorFactory = LorvoTorFactory.getInstance()

                // Prevent multiple initialization
                if (!lorvoTorFactory.isInitialized) {
                    lorvoTorFactory.initialize(context, apiClient, scanConfig, config.applicationId)
                }

                // Checked again after the initialize attempt. pendingUpdate is set before
                // applicationStartup so that the completion callback finds it already true.
                if (lorvoTorFactory.isInitialized) {
                    pendingUpdate = true
                    lorvoTorFactory.endpoint.applicationStartup(this)
                } else {
                    Toast.makeText(
                        context,
                        "Mobile key error",
                        Toast.LENGTH_LONG
                    ).show()
                    // Construction fails here and instance stays null, so the next access to
                    // requireInstance tries again.
                    throw IllegalStateException()
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing entry for this app's own package is rethrown as an unchecked
                // RuntimeException.
                throw RuntimeException("Could not get package name: $e")
            }
        }
    }

    /**
     * Dereferences the factory's endpoint with !!, so reading this throws NullPointerException
     * while the endpoint is null.
     */
    val endpoint
        get() = lorvoTorFactory.endpoint!!

    /**
     * The listener is assigned only after the primary constructor, including its
     * applicationStartup call, has returned.
     */
    constructor(config: ActivationRequest, listener: MobileAccessConnectionListener?) : this(config) { connectionListener = listener }

    /**
     * Synchronized and idempotent: it returns early if already scanning. It does anything further
     * only when the factory is initialized and endpoint setup is complete; otherwise it just logs.
     */
    @Throws(OrigoLorvoTorException::class)
    @Synchronized
    fun startScanning(context: Context) {
        // check if scanning
        val readerController = lorvoTorFactory.readerController
        if (readerController.isScanning) {
            ConfigLogger.logger.debug {">>>>>HID===== currently scanning  ======"}
            return
        }

        val logger = ConfigLogger.logger

        logger.debug {">>>>>HID .startScanning() - init done? " + lorvoTorFactory.isInitialized}

        if (lorvoTorFactory.isInitialized) {
            val applicationContext = context.applicationContext
            val endPoint = lorvoTorFactory.endpoint
            if (endPoint!!.isEndpointSetupComplete) {
                logger.debug {">>>>>HID===== trigger start scanning  ======"}
                // enable HCE
                val readerController = lorvoTorFactory.readerController
                // HCE is enabled before the receivers are registered for this session.
                readerController?.enableHostCardEmulation()
                //Register reader/HCE connection event listeners
                if (hceCallback != null) {
                    this.hceCallback!!.unregisterReceiver()
                }
                hceCallback = HceConnectionCallback(applicationContext)
                this.hceCallback!!.registerReceiver(this)

                if (this.readerCallback != null) {
                    this.readerCallback!!.unregisterReceiver()
                }
                this.readerCallback = ReaderConnectionCallback(applicationContext)
                this.readerCallback!!.registerReceiver(this)

                val notification: Notification? = config.notification

                // Foreground scanning, which needs a notification, runs only when NFC is enabled
                // in the config and a notification is present; in every other case plain scanning
                // is used.
                if (config.nfcEnabled && notification != null) {
                    logger.info {">>>>>HID ===== bluetooth foreground  ======"}
                    val readerController = lorvoTorFactory.readerController
                    readerController?.connectionController?.startForegroundScanning(notification)
                } else {
                    logger.info {">>>>>HID ===== bluetooth foreground - no ======"}
                    val readerController = lorvoTorFactory.readerController
                    readerController?.connectionController?.startScanning()
                }
                logger.info{">>>>>HID ===== done started scanning  ======"}
            } else {
                logger.debug {">>>>>HID Endpoint is not setup. Do nothing"}
            }
        } else {
            logger.debug {">>>>>HID Mobile Keys is not yet initialized. Hold off for a while"}
        }
    }

    /**
     * Only the reader receiver is unregistered here; the HCE receiver and its reference stay as
     * they are until the next startScanning replaces them.
     */
    fun stopScanning() {
        val logger = ConfigLogger.logger
        logger.debug {">>>>>HID .stopScanning()"}
        val readerController = lorvoTorFactory.readerController
        readerController?.stopScanning()
        if (this.readerCallback != null) {
            this.readerCallback!!.unregisterReceiver()
        }
    }

    /**
     * Reports failure on the update-completed action with resultCode 0, falling back to "Unknown
     * error!" when the exception has no cause message.
     */
    override fun handleLorvoTorTransactionFailed(exception: OrigoLorvoTorException) {
        val logger = ConfigLogger.logger
        logger.error (exception) {">>>>>HID +++++ handleLorvoTorTransactionFailed ++++++"}
        logger.debug {">>>>>HID errorCode=${exception.errorCode} causeMessage=${exception.causeMessage}"}

        val intent = Intent("MobileAccessManager.ACTION_MOBILE_KEY_UPDATE_COMPLETED")
        intent.putExtra("resultCode", 0)
        intent.putExtra("message", exception.causeMessage ?: "Unknown error!")
        broadcastIntent(intent)
    }


    /**
     * Runs after applicationStartup and after endpoint updates whose listener defaulted to this
     * manager, so it can be entered more than once per instance.
     */
    override fun handleLorvoTorTransactionCompleted() {

        val logger = ConfigLogger.logger
        logger.debug {">>>>>HID +++++ handleLorvoTorTransactionCompleted ++++++"}
        logger.debug {">>>>>HID mobile key transaction completed. Let's start scanning"}
        val ctx = config.contextRef.get()
        if (ctx != null) {
            val isScanning = lorvoTorFactory.readerController.isScanning
            if (!isScanning) {
                logger.debug {">>>>>HID Scanner not started, starting now."}
                // Scanning starts only if the context is still reachable; startScanning itself
                // checks setup state again.
                startScanning(ctx)
            }
        }

        logger.debug{">>>>>HID .handleLorvoTorTransactionCompleted() pendingUpdateEndPoint? $pendingUpdate"}
        // Worked trace with an enabled config: the first completion clears pendingUpdate and
        // schedules updateEndpoint. That update completes back into this method with pendingUpdate
        // false, which takes the else branch and broadcasts 200. With a disabled config, 200 is
        // broadcast at once and pendingUpdate stays true.
        if (sharedConfig != null && sharedConfig!!.enabled && pendingUpdate) {

            pendingUpdate = false

            val endPoint = lorvoTorFactory.endpoint

            val shouldUpdateEndPoint =
                endPoint!!.isEndpointSetupComplete

            if (shouldUpdateEndPoint) {
                logger.debug{">>>>>HID  .handleLorvoTorTransactionCompleted() calling endpoint update since we have endpoint setup completed"}
                // The update runs through the shared throttle executor with 100 as its second
                // argument, not inline in this callback.
                AppExecutors.instance.throttle.run({
                    updateEndpoint()
                }, 100)
            } else {
                logger.debug{">>>>>HID .handleLorvoTorTransactionCompleted() endpoint does not exist!"}
            }

        } else { //if flag not set do not call update
            logger.debug{">>>>>HID .handleLorvoTorTransactionCompleted() not calling since it is not configured to call after startup or not pending. sending update completed broadcast"}
            val intent = Intent("MobileAccessManager.ACTION_MOBILE_KEY_UPDATE_COMPLETED").apply {
                putExtra("resultCode", 200)
            }

            broadcastIntent(intent)
        }
    }

    /**
     * Does nothing when the factory's endpoint is null, because of the safe call.
     */
    fun updateEndpoint(updateListener: OrigoLorvoTorProgressCallback? = null) {
        ConfigLogger.logger.debug{">>>>>HID .updateEndPoint()"}
        // Defaults the listener to this manager, so its completion re-enters
        // handleLorvoTorTransactionCompleted.
        lorvoTorFactory.endpoint?.endpointUpdate(updateListener ?: this)
    }

    override fun handleLorvoTorTransactionProgress(progressEventWrapper: ProgressEventWrapper) {
        ConfigLogger.logger.debug{">>>>>HID +++++ handleLorvoTorTransactionProgress ++++++" + progressEventWrapper}
    }

    override fun onReaderConnectionClosed(reader: Reader, openingResult: OpeningResult?) {
        val logger = ConfigLogger.logger
        logger.debug {">>>>>HID +++++ onReaderConnectionClosed ++++++"}
        logger.debug {">>>>>HID ++ Reader Connection ++" + openingResult?.openingStatus?.name}

        // Closures without an opening status are logged and not forwarded.
        if (openingResult?.openingStatus == null) {
            return
        }

        if (connectionListener != null) {
            connectionListener!!.onConnectionClosed(MobileAccessConnectionListener.ConnectionEvtType.BLE, openingResult)
        }
    }

    override fun onReaderConnectionFailed(reader: Reader?, openingType: OpeningType, status: OpeningStatus) {
        ConfigLogger.logger.debug { ">>>>>HID +++++ onReaderConnectionFailed ++++++$status"}
        if (connectionListener != null) {
            // A failure is reported to the listener as a BLE closure, with an OpeningResult built
            // from the failure status and null.
            connectionListener!!.onConnectionClosed(MobileAccessConnectionListener.ConnectionEvtType.BLE, OpeningResult(status, null))
        }

    }

    override fun onReaderConnectionOpened(reader: Reader, openingType: OpeningType) {
        ConfigLogger.logger.debug {">>>>>HID +++++ onReaderConnectionOpened ++++++"}
        notifyConnectionOpened(MobileAccessConnectionListener.ConnectionEvtType.BLE)
    }

    /**
     * Shared by BLE and HCE opens. With lastEventTime 7000, an event at 10000 passes (3000 >
     * 2000). A further event at 11500 is dropped (1500) but still moves lastEventTime to 11500. A
     * gap of exactly 2000 is also dropped, and an HCE open shortly after a BLE open is filtered
     * the same way.
     */
    private fun notifyConnectionOpened(connectionType: MobileAccessConnectionListener.ConnectionEvtType) {
        ConfigLogger.logger.debug {">>>>>HID  Connection Open "}
        var now = Date().time
        //Filter occasional event doubles
        if (now - lastEventTime > 2000) {
            connectionListener?.onConnectionOpened(connectionType)

            // Broad cast the message
            val intent = Intent("MobileAccessManager.ACTION_MOBILE_KEY_CONN_OPENED").apply {
                putExtra("evtType", if (connectionType == MobileAccessConnectionListener.ConnectionEvtType.BLE) "BLE" else "HCE")
                putExtra("resultCode", 100)
            }

            // Records the access time and type in SessionStore. Unlike broadcastIntent, this
            // dereferences the context with !! and needs it still reachable.
            SessionStore.put(config.contextRef.get()!!, "SessionStore.ACCESS_TIME", Calendar.getInstance().timeInMillis.toString())
            SessionStore.put(config.contextRef.get()!!, "SessionStore.ACCESS_TYPE",    if (connectionType == MobileAccessConnectionListener.ConnectionEvtType.BLE) "BLE" else "HCE")
            broadcastIntent(intent)
        }
        lastEventTime = Date().time
    }

    /**
     * Sends through LocalBroadcastManager, so only receivers in this app get the intent. If the
     * context has been collected, the intent is dropped and only logged.
     */
    fun broadcastIntent(intent: Intent) {
        val context = config.contextRef.get()
        if (context != null) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            localBroadcastManager.sendBroadcast(intent)
        }
        else {
            ConfigLogger.logger.debug {"Context is null."}
        }
    }

    /**
     * HCE closures and session info are only logged; only HCE opens reach the listener.
     */
    override fun onHceSessionClosed(sessionResult: Int) {
        ConfigLogger.logger.debug {">>>>>HID +++++ onHceSessionClosed ++++++$sessionResult"}
    }

    override fun onHceSessionInfo(connectionInfoType: ReaderConnectionInfoType) {
        ConfigLogger.logger.debug{"+++++ onHceSessionInfo ++++++$connectionInfoType"}
    }

    override fun onHceSessionOpened() {
        ConfigLogger.logger.debug{">>>>>HID +++++ onHceSessionOpened ++++++"}
        notifyConnectionOpened(MobileAccessConnectionListener.ConnectionEvtType.HCE)
    }

}
