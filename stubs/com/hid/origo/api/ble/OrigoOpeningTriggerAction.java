/* Stand-in for the mobile-keys SDK (not served): the Origo layer's wrapper of a trigger's decision. */
package com.hid.origo.api.ble;

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;

public final class OrigoOpeningTriggerAction {
    private final OpeningTriggerAction aamsRef;

    public OrigoOpeningTriggerAction(OpeningTriggerAction aamsRef) {
        this.aamsRef = aamsRef;
    }

    /** The wrapped decision. */
    public OpeningTriggerAction getAamsRef() {
        return aamsRef;
    }

    /** A decision not to open. */
    public static OrigoOpeningTriggerAction noOpening() {
        return new OrigoOpeningTriggerAction(OpeningTriggerAction.noOpening());
    }
}
