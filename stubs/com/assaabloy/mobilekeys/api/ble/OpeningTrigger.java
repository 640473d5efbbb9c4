/* Stand-in for the mobile-keys SDK (not served): the base of opening triggers; the SDK calls
 * these as scanning runs. */
package com.assaabloy.mobilekeys.api.ble;

public abstract class OpeningTrigger {
    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onReadersInRange() {
    }

    public void onNoReadersInRange() {
    }

    public abstract OpeningTriggerAction onScanReceived(Reader reader);

    public void onSessionFinished(String readerIdentifier, OpeningStatus status, OpeningType openingType) {
    }
}
