/*
 * Keeps an address-keyed cache of scanned devices. Each scan event either creates an entry through
 * the subclass's createDevice or updates the existing one, and removeExpired drops entries whose
 * last sample is older than the scan timeout. The observer receives wrapped devices on add, update
 * and removal, while the listener receives aggregate states: first device, active or no active
 * devices, and empty. activeCount must be adjusted on every insert, connectability change and
 * expiry to stay consistent. removeExpired is handed to DeviceStore as a callback, and
 * ScanScheduler drives scanning with that store and the cleanup interval.
 */
package gallera

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration
import java.util.Collections
import org.slf4j.LoggerFactory

abstract class DeviceCache<T : Device2>(
    private val config: ScanConfiguration,
    bleScanner: BleScanner,
    private val observer: ScanObserver,
    private val listener: ScanListener
) {
    private val logger = LoggerFactory.getLogger(DeviceCache::class.java)!!
    private val devicesByAddress = Collections.synchronizedMap(LinkedHashMap<String, T>())
    /**
     * Passes removeExpired as a function reference, so expiry runs on the store's schedule rather
     * than on scan events.
     */
    private val store = DeviceStore(devicesByAddress, ::removeExpired)
    private val scanner = ScanScheduler(bleScanner, store, config.scanCleanupInterval())
    private val addressFactory: AdvertisementParser = AdvertisementParser(config.defaultAdvertisementVendorData())

    // Number of cached devices whose advertisement data marks them as connectable
    private var activeCount = 0

    val devices: List<T>
        get() = sortedDevices()

    abstract fun createDevice(address: String, addressType: AddressType): T
    abstract fun wrapDevice(device: T): T

    fun findByAddress(address: String): T? {
        // Linear, case-insensitive search, unlike the exact-key lookup used by addOrUpdate.
        return devicesByAddress.values.firstOrNull { it.address().equals(address, ignoreCase = true) }
    }

    private fun sortedDevices(): List<T> {
        // Builds a new sorted list on each call, strongest RSSI first.
        return devicesByAddress.values.sortedWith(RssiComparator())
    }

    // Drops devices not seen within the scan timeout and reports each removal
    fun removeExpired(now: Long) {
        val oldSize = devicesByAddress.size
        // Example: now 10000, timeout 3000 gives cutoff 7000; lastSeen 6500 is removed, while 7000
        // is kept because the test is strict.
        val cutoff = now - config.scanTimeout()

        devicesByAddress.entries.removeAll { entry ->
            val device = entry.value
            val sample = device.sample()
            if (cutoff > sample.lastSeen()) {
                if (device.advertisement().record().isConnectable) {
                    // Only connectable devices were counted on insert, so only they are subtracted
                    // here.
                    activeCount--
                    if (activeCount < 1) {
                        listener.onNoActiveDevices()
                    }
                }
                observer.onDeviceRemoved(wrapDevice(device))
                true
            } else {
                false
            }
        }

        // Reports onEmpty only when this call removed the last entries, not when the map was
        // already empty.
        if (devicesByAddress.isEmpty() && oldSize > 0) {
            listener.onEmpty()
        }
    }

    private fun notifyUpdate() {
        scanner.refresh()
    }

    open fun startScanning() {
        scanner.restart()
    }

    open fun stopScanning() {
        // Cancels before refreshing so the scheduler sees the stopped state.
        scanner.cancel()
        notifyUpdate()
    }

    fun addOrUpdate(event: ScanEvent): T {
        val wasEmpty = devicesByAddress.isEmpty()
        val address = event.address()
        // The parsed type's record decides the connectability of existing devices below.
        val addressType = addressFactory.parseResponse(event.addressType())

        var isNew = false
        var device = devicesByAddress[address]
        if (device == null) {
            isNew = true
            device = createDevice(address, addressType)
            if (device.advertisement().record().isConnectable) {
                activeCount++
            }
            devicesByAddress[address] = device
        } else {
            // Read before update so the comparison uses the device's current record; a change
            // moves the count by exactly one.
            val isConnectable = device.advertisement().record().isConnectable
            val newRecord = addressType.record()
            if (isConnectable != newRecord.isConnectable) {
                if (newRecord.isConnectable) {
                    activeCount++
                } else if (isConnectable) {
                    activeCount--
                }
            }
        }

        device.update(event, addressType, config.rssiSensitivity())

        // Fires when the map was empty before this event, which also covers the first event after
        // clear.
        if (wasEmpty) {
            listener.onFirstDevice()
        }

        // Sent on every event, not only when the count crosses zero.
        if (activeCount > 0) {
            listener.onActiveDevices()
        } else {
            listener.onNoActiveDevices()
        }

        val wrapped = wrapDevice(device)
        if (isNew) {
            observer.onDeviceAdded(wrapped)
        } else {
            observer.onDeviceUpdated(wrapped)
        }

        return wrapped
    }

    open fun clear() {
        // Resets the count with the map but notifies neither observer nor listener.
        devicesByAddress.clear()
        activeCount = 0
    }
}
