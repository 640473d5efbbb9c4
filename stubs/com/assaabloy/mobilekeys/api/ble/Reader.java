/* Stand-in for the mobile-keys SDK (not served): a reader, simulated as a device that the
 * scanner has seen at a signal strength and that accepts the opening types it supports. */
package com.assaabloy.mobilekeys.api.ble;

import java.util.Arrays;
import java.util.EnumSet;

public class Reader {
    /** Signal strength from which a reader counts as tapped (held close). */
    static final int TAP_RSSI = -55;
    /** Signal strength from which a reader counts as near enough for a twist (motion) opening. */
    static final int MOTION_RSSI = -75;
    /** Signal strength from which a reader counts as near enough to open from the app. */
    static final int APPLICATION_RSSI = -85;
    private final String name;
    private final int rssi;
    private final EnumSet<OpeningType> supportedOpeningTypes = EnumSet.noneOf(OpeningType.class);

    public Reader(String name, int rssi, OpeningType... supported) {
        this.name = name;
        this.rssi = rssi;
        supportedOpeningTypes.addAll(Arrays.asList(supported));
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public boolean isInApplicationSpecificRange() {
        return rssi >= APPLICATION_RSSI;
    }

    public boolean readerSupportsOpeningType(OpeningType type) {
        return supportedOpeningTypes.contains(type);
    }

    /** Opens on a tap as well as by NFC, so the phone may keep advertising near it. */
    public boolean isEnhancedTapSupported() {
        return supportedOpeningTypes.contains(OpeningType.PROXIMITY_ENHANCED);
    }

    /** Where it opens both by a BLE tap and by NFC, NFC is preferred. */
    public boolean isNfcTapPreferred() {
        return !supportedOpeningTypes.contains(OpeningType.PROXIMITY);
    }

    public boolean isInMotionRange() {
        return rssi >= MOTION_RSSI;
    }

    /** What the reader answers to an opening of the given type. */
    public OpeningStatus open(OpeningType type) {
        if (!supportedOpeningTypes.contains(type)) {
            return type == OpeningType.MOTION ? OpeningStatus.MOTION_NOT_SUPPORTED : OpeningStatus.TAP_NOT_SUPPORTED;
        }
        int range = type == OpeningType.PROXIMITY ? TAP_RSSI : type == OpeningType.MOTION ? MOTION_RSSI : APPLICATION_RSSI;
        return rssi >= range ? OpeningStatus.SUCCESS : OpeningStatus.OUT_OF_RANGE;
    }
}
