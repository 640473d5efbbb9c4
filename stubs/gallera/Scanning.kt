/* Stand-in for the mobile-keys SDK (not served): the BLE scanning internals that gallera's scanner
 * (BleScanner) and device cache (DeviceCache) build on. The radio is a device and is not rebuilt:
 * the scanner base holds the adapter and hands each scan event to its sink. */
package gallera

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration

/** Runs the SDK's work off the caller's thread, once it is ready. */
interface TaskExecutor {
    fun execute(task: Runnable)
    fun isReady(): Boolean
}

fun interface ScanResultSink {
    fun onScanEvent(event: ScanEvent)
}

abstract class ScannerBase(
    protected val context: Context,
    protected val executor: TaskExecutor,
    private val resultSink: ScanResultSink,
    protected val config: ScanConfiguration
) {
    private var scanning = false

    abstract fun onInit()
    abstract fun onEnable()
    abstract fun onDisable()
    abstract fun onRelease()
    abstract fun pauseScan()
    abstract fun halt()
    abstract fun startScanning(): Boolean
    abstract fun stopScanning(): Boolean
    abstract fun isScanAllowed(): Boolean

    fun getAdapter(): BluetoothAdapter =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    fun isReady(): Boolean = getAdapter().isEnabled

    fun isScanning(): Boolean = scanning

    /** Starts (or restarts in the current mode) a scan while the adapter is on, else stops it. */
    fun updateScan() {
        if (!isReady()) {
            stopScanning()
            scanning = false
        } else if (startScanning()) {
            scanning = true
        }
    }

    fun notifyResult(event: ScanEvent) = resultSink.onScanEvent(event)
}

/** One advertisement seen: the reader's address, its signal strength and its scan record. */
class ScanEvent private constructor(
    private val address: String,
    val rssi: Int,
    private val record: ByteArray,
    val timestamp: Long
) {
    fun address(): String = address
    fun addressType(): ByteArray = record
    fun release() {}

    companion object {
        @JvmStatic fun create(address: String, rssi: Int, record: ByteArray, timestamp: Long) =
            ScanEvent(address, rssi, record, timestamp)
    }
}

/** What an advertisement says of a reader: its service, record, name and transmit power. */
class AddressType(val serviceUuid: java.util.UUID, private val record: AdvertisementRecord, val localName: String, val txPower: Int?) {
    fun record(): AdvertisementRecord = record
}

/** A device the scanner keeps: its last sample and advertisement. */
interface Device2 {
    fun sample(): Sample
    fun address(): String
    fun advertisement(): AddressType
    fun update(event: ScanEvent, addressType: AddressType, rssiSensitivity: Int)
}

class Sample(private val rssi: Int, private val lastSeen: Long) {
    fun rssi(): Int = rssi
    fun lastSeen(): Long = lastSeen
}

interface ScanObserver {
    fun onDeviceAdded(device: Device2)
    fun onDeviceUpdated(device: Device2)
    fun onDeviceRemoved(device: Device2)
}

interface ScanListener {
    fun onFirstDevice()
    fun onEmpty()
    fun onActiveDevices()
    fun onNoActiveDevices()
}

/** The devices by address, and how the expired ones are dropped. */
class DeviceStore<T>(val devices: MutableMap<String, T>, private val removeExpired: (Long) -> Unit) {
    fun expire(now: Long) = removeExpired(now)
}

/** Runs a task every period on the main looper, from schedule() until cancel(). */
open class ScanScheduler<T>(private val periodMs: Long, private val task: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            task()
            handler.postDelayed(this, periodMs)
        }
    }

    /** Hands the callback an event on the executor every timeout. */
    @Suppress("UNCHECKED_CAST")
    constructor(executor: TaskExecutor, callback: ScanCallback<T>, timeoutMs: Long) :
        this(timeoutMs, { executor.execute { callback.onEvent(Unit as T) } })

    /** Whether the task is scheduled, from schedule() until cancel(). */
    var active = false
        private set

    fun schedule() {
        active = true
        handler.postDelayed(tick, periodMs)
    }

    fun cancel() {
        active = false
        handler.removeCallbacks(tick)
    }

    fun restart() {
        cancel()
        schedule()
    }

    fun refresh() = task()
}

/**
 * The device cache's scheduler: drops the devices not seen lately, and keeps the scan going while
 * it is scheduled; once cancelled, a run stops the scan.
 */
fun ScanScheduler(scanner: BleScanner, store: DeviceStore<*>, intervalMs: Long): ScanScheduler<Unit> {
    lateinit var scheduler: ScanScheduler<Unit>
    scheduler = ScanScheduler(intervalMs) {
        store.expire(android.os.SystemClock.elapsedRealtime())
        if (scheduler.active) scanner.updateScan() else scanner.stopScanning()
    }
    return scheduler
}

fun interface ScanCallback<T> {
    fun onEvent(event: T)
}
