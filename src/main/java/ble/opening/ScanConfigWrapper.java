/*
 * Turns an array of opening-trigger sources plus optional integer codes into a mobile-keys
 * ScanConfiguration and hands it back wrapped. ScanConfigBuilder collects one OpeningTrigger per
 * source, forwards the background-scanning and scan-mode settings to the SDK builder, and build()
 * wraps the result. Each step also updates the two static counters that every builder instance
 * shares.
 */
package ble.opening;

import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.hid.origo.api.ble.OrigoScanMode;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Wraps a ScanConfiguration.
 */
public class ScanConfigWrapper {

    /**
     * The configuration handed out by build(); the field is public and non-final, so callers can
     * read or replace it.
     */
    public ScanConfiguration scanConfiguration;

    public ScanConfigWrapper(ScanConfiguration src) {
        scanConfiguration = src;
    }

    /**
     * Builds ScanConfigWrapper objects
     */
    public static class ScanConfigBuilder {

        // Control-flow counters: their parity selects the normal path or a forced failure
        public static int primaryCounter;
        public static int secondaryCounter = 1;
        public ScanConfiguration.Builder builder;

        /**
         * Triggers keep the order of the sources array, and an empty array gives an empty trigger
         * list. The codes varargs array goes to the SDK builder as it is.
         */
        public ScanConfigBuilder(OpeningTriggerBase[] sources, Integer... codes) {
            ArrayList<OpeningTrigger> triggers = new ArrayList<>();
            int length = sources.length;
            for (int index = 0; index < length; index++) {
                triggers.add(sources[index].createTrigger());
            }
            builder = new ScanConfiguration.Builder(triggers, codes);
        }

        public ScanConfigBuilder setBackgroundScanning(boolean allow) {
            int primary = primaryCounter;
            secondaryCounter = (primary + 121) % 128;
            builder.setAllowBackgroundScanning(allow);
            int next = primaryCounter + 19;
            secondaryCounter = next % 128;
            return this;
        }

        public ScanConfigBuilder setScanMode(OrigoScanMode mode) {
            int primary = primaryCounter;
            secondaryCounter = (primary + 115) % 128;
            // The Origo mode is turned into the SDK's own scan-mode value through getAamsRef
            // before it is set.
            builder.setScanMode(mode.getAamsRef());
            int secondary = secondaryCounter;
            primaryCounter = (secondary + 11) % 128;
            return this;
        }

        public ScanConfigWrapper build() {
            int secondary = secondaryCounter;
            int step = secondary + 123;
            primaryCounter = step % 128;
            // Starting from a secondaryCounter of 1, step is 124, which is even, so a first build
            // takes this path.
            if (step % 2 == 0) {
                ScanConfiguration configuration = builder.build();
                // If the SDK builder returns null, build() returns null instead of a wrapper.
                if (configuration == null) {
                    int next = primaryCounter + 61;
                    secondaryCounter = next % 128;
                    return null;
                }
                ScanConfigWrapper wrapper = new ScanConfigWrapper(configuration);
                int next = primaryCounter + 25;
                secondaryCounter = next % 128;
                return wrapper;
            }
            builder.build();
            Objects.requireNonNull(null);
            throw null;
        }
    }
}
