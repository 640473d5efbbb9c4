/* Stand-in for the mobile-keys SDK (not served): what a trigger decides for a scanned reader. */
package com.assaabloy.mobilekeys.api.ble;

public class OpeningTriggerAction {
    public enum OpeningAction { NONE, OPEN }

    private final OpeningAction action;
    private final OpeningType openingType;

    private OpeningTriggerAction(OpeningAction action, OpeningType openingType) {
        this.action = action;
        this.openingType = openingType;
    }

    public static OpeningTriggerAction noOpening() {
        return new OpeningTriggerAction(OpeningAction.NONE, null);
    }

    public static OpeningTriggerAction open(OpeningType type) {
        return new OpeningTriggerAction(OpeningAction.OPEN, type);
    }

    public OpeningAction action() {
        return action;
    }

    public OpeningType openingType() {
        return openingType;
    }
}
