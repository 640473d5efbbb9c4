/* Stand-in for the mobile-keys SDK (not served): what the SDK scans with. */
package com.assaabloy.mobilekeys.api.ble;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ScanConfiguration {
    private final List<OpeningTrigger> openingTriggers;
    private final List<Integer> lockServiceCodes;
    private final boolean allowBackgroundScanning;
    private final ScanMode scanMode;

    private ScanConfiguration(Builder builder) {
        openingTriggers = builder.openingTriggers;
        lockServiceCodes = builder.lockServiceCodes;
        allowBackgroundScanning = builder.allowBackgroundScanning;
        scanMode = builder.scanMode;
    }

    public List<OpeningTrigger> getOpeningTriggers() {
        return openingTriggers;
    }

    /** Each lock service code with the 16-bit Bluetooth service UUID it stands for. */
    public Map<Integer, LockServiceCode> lockServiceCodeUuids() {
        Map<Integer, LockServiceCode> uuids = new LinkedHashMap<>();
        for (Integer code : lockServiceCodes) {
            uuids.put(code, new LockServiceCode(serviceUuidOf(code)));
        }
        return uuids;
    }

    /** The 16-bit Bluetooth service UUID (on the Bluetooth base UUID) that a lock service code stands for. */
    public static UUID serviceUuidOf(long code) {
        return new UUID(0x1000L | (code << 32), 0x800000805F9B34FBL);
    }

    public ScanMode scanMode() {
        return scanMode;
    }

    public BluetoothMode bluetoothMode() {
        return BluetoothMode.CENTRAL;
    }

    public long scanCleanupInterval() {
        return 1000L;
    }

    public long scanTimeout() {
        return allowBackgroundScanning ? 10000L : 5000L;
    }

    public int rssiSensitivity() {
        return 3;
    }

    public SparseArray<byte[]> defaultAdvertisementVendorData() {
        return new SparseArray<>();
    }

    /** No own scan filter builder or settings: the scanner makes its own. */
    public ScanFilter.Builder scanFilterBuilder() {
        return null;
    }

    public ScanSettings scanSettings() {
        return null;
    }

    public static final class LockServiceCode {
        public final UUID serviceUuid;

        public LockServiceCode(UUID serviceUuid) {
            this.serviceUuid = serviceUuid;
        }
    }

    public static class Builder {
        private final List<OpeningTrigger> openingTriggers;
        private final List<Integer> lockServiceCodes;
        private boolean allowBackgroundScanning;
        private ScanMode scanMode = ScanMode.OPTIMIZE_POWER_CONSUMPTION;

        public Builder(List<OpeningTrigger> openingTriggers, Integer... lockServiceCodes) {
            this.openingTriggers = new ArrayList<>(openingTriggers);
            this.lockServiceCodes = Arrays.asList(lockServiceCodes);
        }

        public Builder setAllowBackgroundScanning(boolean allow) {
            allowBackgroundScanning = allow;
            return this;
        }

        public Builder setScanMode(ScanMode mode) {
            scanMode = mode;
            return this;
        }

        public ScanConfiguration build() {
            return new ScanConfiguration(this);
        }
    }
}
