/* Stand-in for the mobile-keys SDK (not served): what the SDK scans with. */
package com.assaabloy.mobilekeys.api.ble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    public static class Builder {
        private final List<OpeningTrigger> openingTriggers;
        private final List<Integer> lockServiceCodes;
        private boolean allowBackgroundScanning;
        private ScanMode scanMode = ScanMode.OPTIMIZE_POWER;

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
