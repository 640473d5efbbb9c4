/* Stand-in for the mobile-keys SDK (not served): the twist-and-go trigger, a manual trigger
 * that the phone's twist gesture fires. */
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

public class TwistAndGoOpeningTrigger extends ManualOpeningTrigger {
    public TwistAndGoOpeningTrigger(Context context) {
    }
}
