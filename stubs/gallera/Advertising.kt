/* Stand-in for the mobile-keys SDK (not served): the BLE advertising internals that gallera's
 * advertiser (BleAdvertiser) and advertisement parser build on: the reader configuration, the
 * connection base and the advertisement records. The radio is a device and is not rebuilt. */
package gallera

import android.bluetooth.BluetoothManager
import android.content.Context
import java.nio.ByteBuffer
import java.util.UUID

/** What the phone advertises to readers. */
class ReaderConfig @JvmOverloads constructor(
    val baseUuid: UUID = UUID(0L, 0L),
    val serviceUuid: UUID = UUID(0L, 0L),
    val indices: List<Int> = listOf(0),
    val deviceName: String? = null,
    val extraDataHex: String = "",
    val advertiseMode: Int = 2,
    val txPowerLevel: Int = 3,
    val manufacturerId: Int = 0xFFFF,
    val encrypted: Boolean = false,
    val nonConnectable: Boolean = false,
    val payloadKey: ByteArray = ByteArray(0),
    val payloadNonce: ByteArray = ByteArray(0),
    val payloadSalt: ByteArray = ByteArray(0),
    val payloadSeed: Int = 0,
    val payloadFlags: Int = 0,
    val payloadCounter: Int = 0,
    val payloadMode: Int = 0,
    val payloadLength: Int = 16,
    val payloadOffset: Int = 0,
    val payloadChecksum: Int = 0
)

/** A connection to readers that is started and stopped with Bluetooth. */
abstract class ReaderConnection(
    executor: TaskExecutor,
    protected val context: Context,
    private val config: ReaderConfig,
    callback: ReaderCallback
) {
    private var connectable = false
    private var nonConnectable = false

    abstract fun start(): Boolean
    abstract fun stop(): Boolean
    abstract fun isBluetoothEnabled(): Boolean

    fun getConfig(): ReaderConfig = config

    fun bluetoothManager(): BluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    fun isActive(): Boolean = connectable || nonConnectable

    fun shouldRestart(): Boolean = isActive() && isBluetoothEnabled()

    fun restartAdvertising() {
        stop()
        start()
    }

    fun stopBaseAdvertising() {
        connectable = false
    }

    fun stopBaseNonConnectable() {
        nonConnectable = false
    }

    fun notifyConnectableStarted() {
        connectable = true
    }

    fun notifyConnectableStartFailed() {
        connectable = false
    }

    fun notifyNonConnectableStarted() {
        nonConnectable = true
    }

    fun notifyNonConnectableStartFailed() {
        nonConnectable = false
    }

    fun release() = stop()
    fun pause() = stop()
    fun resume() = start()
}

/** A reader's advertisement record: its flags, signal levels and vendor data. */
class AdvertisementRecord(
    val flags: Byte,
    val txLevel: Byte,
    val tapLevel: Byte,
    val proximityLevel: Byte,
    val farLevel: Byte,
    val isConnectable: Boolean,
    val supportsTap: Boolean,
    val supportsNfc: Boolean,
    val vendorData: ByteArray,
    val extra: ByteArray?,
    val openingTypes: Set<*>
) {
    companion object {
        /** Reads a record of the given length: a flags byte (bit 0 connectable, bit 1 tap, bit 2
         * NFC), then vendor data; the rest comes from the defaults. */
        @JvmStatic fun parse(buffer: ByteBuffer, length: Short, defaults: AdvertisementRecord): AdvertisementRecord {
            val flags = buffer.get()
            val data = ByteArray(minOf(buffer.remaining(), maxOf(length - 1, 0)))
            buffer.get(data)
            return AdvertisementRecord(flags, defaults.txLevel, defaults.tapLevel, defaults.proximityLevel, defaults.farLevel,
                flags.toInt() and 1 != 0, flags.toInt() and 2 != 0, flags.toInt() and 4 != 0, data, defaults.extra, defaults.openingTypes)
        }

        @JvmStatic fun createUuid(base: UUID, index: Int) = UUID(base.mostSignificantBits, base.leastSignificantBits + index)

        @JvmStatic fun createServiceUuid(serviceUuid: UUID, index: Int) = createUuid(serviceUuid, index)

        @JvmStatic fun createManufacturerData(key: ByteArray, nonce: ByteArray) = key + nonce

        /** The advertised payload: mode, flags, counter, seed, offset and checksum bytes, then the
         * nonce and salt (or the key where not encrypted), cut or padded to the length. */
        @JvmStatic fun createPayload(
            key: ByteArray, nonce: ByteArray, seed: Int, flags: Int, counter: Int, mode: Int, length: Int,
            encrypted: Boolean, salt: ByteArray, offset: Int, checksum: Int
        ): ByteArray {
            val head = byteArrayOf(mode.toByte(), flags.toByte(), counter.toByte(), seed.toByte(), offset.toByte(), checksum.toByte())
            return (head + nonce + (if (encrypted) salt else key)).copyOf(length)
        }
    }
}

object UuidCodec {
    @JvmStatic fun toBytes(uuid: UUID): ByteArray =
        ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits).array()
}
