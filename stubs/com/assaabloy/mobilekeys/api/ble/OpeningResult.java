/* Stand-in for the mobile-keys SDK (not served): the result a reader connection closes with. */
package com.assaabloy.mobilekeys.api.ble;

public class OpeningResult {
    private final OpeningStatus openingStatus;
    private final OpeningType openingType;

    public OpeningResult(OpeningStatus openingStatus, OpeningType openingType) {
        this.openingStatus = openingStatus;
        this.openingType = openingType;
    }

    public OpeningStatus getOpeningStatus() {
        return openingStatus;
    }

    public OpeningType getOpeningType() {
        return openingType;
    }
}
