/* Stand-in for the mobile-keys SDK (not served): opens readers that the subclass finds in range. */
package com.assaabloy.mobilekeys.api.ble;

public abstract class RangeBasedOpeningTrigger extends OpeningTrigger {
    private final OpeningType openingType;

    public RangeBasedOpeningTrigger(long timeoutMillis, OpeningType openingType) {
        this.openingType = openingType;
    }

    public abstract boolean isInRange(Reader reader);

    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        return isInRange(reader) ? OpeningTriggerAction.open(openingType) : OpeningTriggerAction.noOpening();
    }
}
