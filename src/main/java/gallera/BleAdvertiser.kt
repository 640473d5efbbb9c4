/*
 * Advertises this device as a BLE reader on the platform LE advertiser, one advertisement per
 * configured index. start() arms a ten-minute scheduler and begins connectable advertising, plus
 * non-connectable advertising when the config asks for it; stop() cancels the scheduler and stops
 * both sets. The callback objects passed to each start call are kept in two lists, because the
 * platform stops an advertisement only when given the same callback instance. Start results arrive
 * later through the inner callback classes, which forward success or failure to the base
 * connection's notify methods.
 */
package gallera

import android.annotation.TargetApi
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.content.Context
import android.os.ParcelUuid

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper
import com.assaabloy.mobilekeys.api.ble.util.AdvertisementErrorCodeUtils
import com.assaabloy.mobilekeys.common.tools.HexUtils
import com.assaabloy.mobilekeys.common.tools.StringUtils

import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.TimeUnit

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The LE advertiser and the advertise builders used here exist only from API level 21.
 */
@TargetApi(21)
class BleAdvertiser(context: Context, executor: TaskExecutor, config: ReaderConfig, callback: ReaderCallback) : ReaderConnection(executor, context, config, callback), ScanCallback<Any> {
    /**
     * The scheduler is given this object as its callback and the ten-minute timeout, so its events
     * reach onEvent.
     */
    private val scheduler: ScanScheduler<Any> = ScanScheduler(executor, this, ADVERTISE_TIMEOUT_MS)
    private var advertiser: BluetoothLeAdvertiser? = null
    /**
     * These two lists are replaced on each start and only read by the stop methods; they are not
     * cleared after stopping.
     */
    private var legacyCallbacks: List<AdvertiseCallback> = emptyList()
    private var callbacks: List<AdvertiseCallback> = emptyList()

    // Manufacturer payload: 0x02 0x15 prefix, 16 UUID bytes, up to 4 extra bytes, then a fixed power byte.
    private fun buildAdvertiseData(config: ReaderConfig, index: Int): AdvertiseData {
        // At most 2 + 16 + 4 + 1 = 23 bytes are written, but array() returns all 24. For example,
        // two extra bytes write 21 bytes and leave the last three as zero.
        val serviceDataBuffer = ByteBuffer.allocate(24)
        serviceDataBuffer.put(0x02.toByte())
        serviceDataBuffer.put(0x15.toByte())
        val serviceUuid: UUID = AdvertisementRecord.createUuid(config.baseUuid, index)
        val uuidBytes: ByteArray = UuidCodec.toBytes(serviceUuid)
        uuidBytes.forEach { serviceDataBuffer.put(it) }
        HexUtils.toBytes(config.extraDataHex).apply {
            // Extra bytes beyond the first four are dropped, and an empty hex string adds none.
            take(4).forEach { serviceDataBuffer.put(it) }
        }
        serviceDataBuffer.put((-75).toByte())
        return AdvertiseData.Builder()
            .addManufacturerData(76, serviceDataBuffer.array())
            .build()
    }

    private fun startAdvertising() {
        val readerConfig = getConfig()
        // A null or empty device name leaves the adapter name unchanged.
        readerConfig.deviceName?.takeIf { it.isNotEmpty() }?.let {
            bluetoothManager().adapter.name = readerConfig.deviceName
        }
        // Each index gets its own settings, service UUID and callback, so each advertisement can
        // be stopped separately.
        val connectableAdvertiseCallbacks = readerConfig.indices.map { index ->
            val advertiseSettings = AdvertiseSettings.Builder()
                .setAdvertiseMode(readerConfig.advertiseMode)
                .setConnectable(true)
                .setTxPowerLevel(readerConfig.txPowerLevel)
                .build()

            val serviceUuid: UUID = AdvertisementRecord.createServiceUuid(readerConfig.serviceUuid, index)
            val responseData = AdvertiseData.Builder()
                .setIncludeDeviceName(!StringUtils.isEmpty(readerConfig.deviceName))
                .setIncludeTxPowerLevel(true)
                .addServiceUuid(ParcelUuid(serviceUuid))

            val newCallback = ConnectableCallback()

            // When encrypted, the manufacturer data goes in the main packet beside the service
            // UUID and there is no scan response. Otherwise the payload is sent as a separate scan
            // response.
            if (readerConfig.encrypted) {
                val manufacturerData = AdvertisementRecord.createManufacturerData(readerConfig.payloadKey, readerConfig.payloadNonce)
                responseData.addManufacturerData(readerConfig.manufacturerId, manufacturerData)
                val advertiseData = responseData.build()
                serviceUuid.toString()
                HexUtils.toHex(manufacturerData)
                getAdvertiser()!!.startAdvertising(advertiseSettings, advertiseData, newCallback)
            } else {
                val advertiseData = responseData.build()
                // This branch runs only when encrypted is false, so createPayload always gets
                // false for that argument here.
                val payload: ByteArray = AdvertisementRecord.createPayload(
                    readerConfig.payloadKey,
                    readerConfig.payloadNonce,
                    readerConfig.payloadSeed,
                    readerConfig.payloadFlags,
                    readerConfig.payloadCounter,
                    readerConfig.payloadMode,
                    readerConfig.payloadLength,
                    readerConfig.encrypted,
                    readerConfig.payloadSalt,
                    readerConfig.payloadOffset,
                    readerConfig.payloadChecksum
                )
                serviceUuid.toString()
                HexUtils.toHex(payload)
                val payloadData = AdvertiseData.Builder()
                    .addManufacturerData(getConfig().manufacturerId, payload)
                    .build()
                getAdvertiser()!!.startAdvertising(advertiseSettings, advertiseData, payloadData, newCallback)
            }

            newCallback
        }
        callbacks = connectableAdvertiseCallbacks
    }

    private fun stopAdvertising() {
        callbacks.forEach { callback ->
            getAdvertiser()?.stopAdvertising(callback)
        }
        super.stopBaseAdvertising()
    }

    /**
     * The advertiser is looked up once and cached. The platform returns null when LE advertising
     * is unavailable, and that case throws instead of caching null.
     */
    private fun getAdvertiser(): BluetoothLeAdvertiser? {
        if (advertiser == null) {
            val bluetoothAdapter = bluetoothManager().adapter
            advertiser = bluetoothAdapter.bluetoothLeAdvertiser
                ?: throw IllegalStateException(StringDecryptor.decrypt("", ';', '\u0005'))
        }
        return advertiser
    }

    private fun startNonConnectableAdvertising() {
        val readerConfig = getConfig()
        // Unlike the connectable path, this sets the adapter name even when the configured name is
        // null or empty.
        bluetoothManager().adapter.name = readerConfig.deviceName
        val legacyAdvertiseCallbacks = readerConfig.indices.map { index ->
            val advertiseSettings = AdvertiseSettings.Builder()
                .setAdvertiseMode(readerConfig.advertiseMode)
                .setConnectable(false)
                .setTimeout(60000)
                .setTxPowerLevel(readerConfig.txPowerLevel)
                .build()
            StringDecryptor.decrypt("", '\u00bb', '\u0005')
            val advertiseData = buildAdvertiseData(readerConfig, index)
            val newCallback = NonConnectableCallback()
            getAdvertiser()!!.startAdvertising(advertiseSettings, advertiseData, newCallback)
            newCallback
        }
        legacyCallbacks = legacyAdvertiseCallbacks
    }

    private fun stopNonConnectableAdvertising() {
        // The safe call skips stopping if no advertiser was ever obtained. It does not look one up
        // here, because getAdvertiser() would throw when none is available.
        legacyCallbacks.forEach { callback ->
            getAdvertiser()?.stopAdvertising(callback)
        }
        super.stopBaseNonConnectable()
    }

    /**
     * The event content is ignored; whether to restart is decided only by the inherited
     * shouldRestart().
     */
    override fun onEvent(event: Any) {
        if (shouldRestart()) {
            restartAdvertising()
        }
    }

    override fun stop(): Boolean {
        // The scheduler is cancelled before the advertisements are stopped, so scheduled events
        // stop arriving during teardown.
        scheduler.cancel()
        stopAdvertising()
        stopNonConnectableAdvertising()
        return true
    }

    override fun isBluetoothEnabled(): Boolean {
        return BleSupportHelper.isBleEnabled(context, true)
    }

    /**
     * This returns true once the start calls are made; whether each advertisement actually started
     * is reported later through the callbacks.
     */
    override fun start(): Boolean {
        scheduler.schedule()
        startAdvertising()
        if (getConfig().nonConnectable) {
            startNonConnectableAdvertising()
        }
        return true
    }

    /**
     * The platform calls exactly one of these methods for each start request; a failure is
     * forwarded without its error code.
     */
    inner class ConnectableCallback : AdvertiseCallback() {
        override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
            this@BleAdvertiser.notifyConnectableStarted()
        }

        override fun onStartFailure(errorCode: Int) {
            AdvertisementErrorCodeUtils.asString(errorCode)
            this@BleAdvertiser.notifyConnectableStartFailed()
        }
    }

    inner class NonConnectableCallback : AdvertiseCallback() {
        override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
            this@BleAdvertiser.notifyNonConnectableStarted()
        }

        override fun onStartFailure(errorCode: Int) {
            AdvertisementErrorCodeUtils.asString(errorCode)
            this@BleAdvertiser.notifyNonConnectableStartFailed()
        }
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(BleAdvertiser::class.java)
        /**
         * Ten minutes, which is 600000 ms.
         */
        private val ADVERTISE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(10)
    }
}
