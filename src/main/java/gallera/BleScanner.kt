/*
 * Runs an Android BLE scan that is filtered to the lock service UUIDs from the ScanConfiguration,
 * and turns each result into a ScanEvent. The ScannerBase hooks onEnable and onDisable set the
 * enabled flag and call updateScan. startScanning picks a scan mode from the configuration and
 * that flag, and skips the restart when a scan in the same mode is already running. The inner
 * ScanResultCallback posts every single or batched result to the executor, where the RSSI gets a
 * table correction and the timestamp becomes milliseconds before notifyResult. stopScanning needs
 * the stored callback to end the scan.
 */
package gallera

import android.annotation.TargetApi
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.ble.ScanMode

import java.util.Collections
import java.util.Comparator
import java.util.TreeMap

import org.slf4j.LoggerFactory

@TargetApi(21)
open class BleScanner(
    context: Context,
    executor: TaskExecutor,
    resultSink: ScanResultSink,
    config: ScanConfiguration
) : ScannerBase(context, executor, resultSink, config) {

    companion object {
        private val log = LoggerFactory.getLogger(
            BleScanner::class.java)
        // Maps RSSI thresholds to the correction added to a measured RSSI
        private val rssiTable = TreeMap<Int, Int>().apply {
            put(-43, 10)
            put(-46, 9)
            put(-49, 8)
            put(-52, 7)
            put(-55, 6)
            put(-58, 5)
            put(-61, 4)
            put(-64, 3)
            put(-67, 2)
            put(-70, 1)
            put(Int.MIN_VALUE, 0)
        }
        /**
         * RSSI values are small negative numbers, so plain subtraction cannot overflow and gives
         * ascending order.
         */
        private val rssiComparator = Comparator<ScanResult> { a, b ->
            a.rssi - b.rssi
        }

        /**
         * Example: -50 finds key -52 and returns 7, giving -43; an exact key such as -43 falls to
         * -46 and gets 9; -70 or weaker finds Int.MIN_VALUE and gets 0.
         */
        fun lookupCorrection(rssi: Int): Int {
            val entry = rssiTable.lowerEntry(rssi)
            return entry.value
        }
    }

    /**
     * ScanSettings mode constant of the last started scan, compared in startScanning to skip a
     * redundant restart.
     */
    private var currentScanMode = 0
    private var enabled = false
    /**
     * Kept so stopScanning can pass the same instance to stopScan; null before a scan starts and
     * after a successful stop.
     */
    private var scanCallback: ScanCallback? = null

    override fun onInit() {}

    override fun onEnable() {
        // Set before updateScan so that any restart it triggers computes the mode from the new
        // value.
        enabled = true
        updateScan()
    }

    override fun onDisable() {
        enabled = false
        updateScan()
    }

    override fun onRelease() {}

    override fun pauseScan() {
        stopScanning()
    }

    override fun halt() {
        stopScanning()
    }

    override fun startScanning(): Boolean {
        return try {
            val mode = computeScanMode(enabled)
            // Returns false when nothing needs to change, which also tells the caller that no new
            // scan was started.
            if (isScanning() && mode == currentScanMode) {
                return false
            }

            var result = false
            // With no LE scanner on the adapter the block is skipped and the method returns false.
            getLeScanner()?.let { scanner ->
                val filters = mutableListOf<ScanFilter>()
                // One builder is reused and only its service UUID changes per build, so any other
                // criteria on a builder from the configuration apply to every filter.
                val builder = config.scanFilterBuilder() ?: ScanFilter.Builder()
                for (pair in config.lockServiceCodeUuids().values) {
                    filters.add(builder.setServiceUuid(ParcelUuid(pair.serviceUuid)).build())
                }

                // Settings from the configuration take precedence, but currentScanMode is still
                // recorded from the computed mode.
                val settings = config.scanSettings() ?:
                createSettingsBuilder(mode).build()
                val callback = ScanResultCallback()
                scanCallback = callback
                scanner.startScan(filters, settings, callback)
                currentScanMode = mode
                result = true
            }

            result
        } catch (e: SecurityException) {
            e.message
            false
        } catch (e: Exception) {
            e.message
            false
        }
    }

    override fun isScanAllowed(): Boolean {
        return (isReady() && !isScanning())
    }

    @Throws(SecurityException::class)
    override fun stopScanning(): Boolean {
        // If no LE scanner is available the callback is kept for a later stop; the method returns
        // true in every case.
        scanCallback?.let { callback ->
            getLeScanner()?.let { scanner ->
                scanner.stopScan(callback)
                scanCallback = null
            }
        }
        return true
    }

    private fun getLeScanner(): BluetoothLeScanner? {
        return getAdapter().bluetoothLeScanner
    }

    private fun computeScanMode(enabled: Boolean): Int {
        val scanMode = config.scanMode()
        // Performance mode always uses low latency; power mode uses balanced while enabled and low
        // power otherwise.
        return when (scanMode) {
            ScanMode.OPTIMIZE_PERFORMANCE -> ScanSettings.SCAN_MODE_LOW_LATENCY
            ScanMode.OPTIMIZE_POWER_CONSUMPTION -> if (enabled)
                ScanSettings.SCAN_MODE_BALANCED
            else
                ScanSettings.SCAN_MODE_LOW_POWER
            else -> throw UnsupportedOperationException(StringDecryptor.decode("", '\u00e5', '\u0004'))
        }
    }

    inner class ScanResultCallback : ScanCallback() {
        /**
         * Hands the failure to updateScan rather than retrying here.
         */
        override fun onScanFailed(errorCode: Int) {
            updateScan()
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            var size = results.size
            // Orders results by ascending signal strength
            Collections.sort(results, rssiComparator)

            // Each result becomes its own executor task, so the platform callback thread only
            // queues work.
            for (result in results) {
                executor.execute(object : Runnable {
                    override fun run() {
                        try {
                            val device = result.device
                            val key = device.address
                            val correction = lookupCorrection(result.rssi)
                            val rssi = result.rssi + correction
                            val bytes = result.scanRecord!!.bytes
                            // Converts nanoseconds to milliseconds, for example 5,000,000,000 ns
                            // becomes 5000.
                            val timeStamp = result.timestampNanos / 1000000
                            val event = ScanEvent.create(key, rssi, bytes,
                                timeStamp)

                            notifyResult(event)
                            // Released after notifyResult returns, so listeners must not keep the
                            // event beyond that call.
                            event.release()
                        } catch (e: SecurityException) {
                            e.message
                        }
                    }
                })
            }
        }

        /**
         * Same conversion as the batch path, for a single result.
         */
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val task = object : Runnable {
                override fun run() {
                    try {
                        val device = result.device
                        val correction = lookupCorrection(result.rssi)
                        val key = device.address
                        val rssi = result.rssi + correction
                        val bytes = result.scanRecord!!.bytes
                        val timestamp = result.timestampNanos / 1000000
                        val event = ScanEvent.create(key, rssi, bytes,
                            timestamp)

                        notifyResult(event)
                        event.release()
                    } catch (e: SecurityException) {
                        e.message
                    }
                }
            }
            executor.execute(task)
        }
    }

    /**
     * Report delay 0 makes Android deliver results one by one through onScanResult instead of
     * batching them; the method is open so subclasses can adjust the settings.
     */
    open fun createSettingsBuilder(scanMode: Int): ScanSettings.Builder {
        return ScanSettings.Builder().setScanMode(scanMode).setReportDelay(0)
    }

    fun isEnabled(): Boolean {
        return this.enabled
    }

    fun getCurrentScanMode(): Int {
        return this.currentScanMode
    }
}
