/* Stand-in for the mobile-keys SDK (not served): what the app adds to its usage events: an optional custom value. */
package com.assaabloy.mobilekeys.api;

public final class EventParameters {
    private final Integer customEventValue;

    public EventParameters(Integer customEventValue) {
        this.customEventValue = customEventValue;
    }

    public Integer customEventValue() {
        return customEventValue;
    }
}
