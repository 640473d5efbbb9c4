/* Stand-in for the mobile-keys SDK (not served): opens a reader the phone is held close to. */
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

public class TapOpeningTrigger extends OpeningTrigger {
    public TapOpeningTrigger(Context context) {
    }

    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        return reader.getRssi() >= Reader.TAP_RSSI ? OpeningTriggerAction.open(OpeningType.PROXIMITY) : OpeningTriggerAction.noOpening();
    }
}
