/* Stand-in for the mobile-keys SDK (not served): the result a reader connection closes with. */
package com.assaabloy.mobilekeys.api.ble;

public class OpeningResult {
    private final OpeningStatus openingStatus;
    private final OpeningType openingType;

    private final byte[] payload;

    public OpeningResult(OpeningStatus openingStatus, OpeningType openingType) {
        this(openingStatus, new byte[0], openingType);
    }

    public OpeningResult(OpeningStatus openingStatus, byte[] payload, OpeningType openingType) {
        this.openingStatus = openingStatus;
        this.payload = payload;
        this.openingType = openingType;
    }

    public byte[] getPayload() {
        return payload.clone();
    }

    public OpeningStatus getOpeningStatus() {
        return openingStatus;
    }

    public OpeningType getOpeningType() {
        return openingType;
    }
}
