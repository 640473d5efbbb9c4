/* Stand-in for the mobile-keys SDK (not served): what a trigger decides for a scanned reader. */
package com.assaabloy.mobilekeys.api.ble;

public class OpeningTriggerAction {
    public enum OpeningAction { NONE, OPEN }

    private final OpeningAction action;
    private final OpeningType openingType;
    private final Reader reader;

    private OpeningTriggerAction(OpeningAction action, OpeningType openingType) {
        this(action, openingType, null);
    }

    private OpeningTriggerAction(OpeningAction action, OpeningType openingType, Reader reader) {
        this.action = action;
        this.openingType = openingType;
        this.reader = reader;
    }

    /** An opening of the given reader, decided by the SDK rather than a trigger. */
    public static OpeningTriggerAction openReader(Reader reader, OpeningType type) {
        return new OpeningTriggerAction(OpeningAction.OPEN, type, reader);
    }

    public Reader reader() {
        return reader;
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
