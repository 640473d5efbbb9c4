/* Stand-in for the mobile-keys SDK (not served): the Origo layer's opening status. */
package com.hid.origo.api.ble;

import com.assaabloy.mobilekeys.api.ble.OpeningStatus;

public enum OrigoOpeningStatus {
    SUCCESS, OUT_OF_RANGE, BUSY, REJECTED, MOTION_NOT_SUPPORTED, TAP_NOT_SUPPORTED, TIMED_OUT,
    READER_ANTI_PASSBACK, READER_FAILURE, BLUETOOTH_COMMUNICATION_FAILED;

    public static OrigoOpeningStatus OpeningStatus(OpeningStatus status) {
        return status == null ? null : valueOf(status.name());
    }

    public OpeningStatus getAamsRef() {
        return OpeningStatus.valueOf(name());
    }
}
