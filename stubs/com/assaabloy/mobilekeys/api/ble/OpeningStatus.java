/* Stand-in for the mobile-keys SDK (not served): the outcome of an opening. */
package com.assaabloy.mobilekeys.api.ble;

public enum OpeningStatus {
    SUCCESS, OUT_OF_RANGE, BUSY, REJECTED, MOTION_NOT_SUPPORTED, TAP_NOT_SUPPORTED, TIMED_OUT,
    READER_ANTI_PASSBACK, READER_FAILURE, BLUETOOTH_COMMUNICATION_FAILED
}
