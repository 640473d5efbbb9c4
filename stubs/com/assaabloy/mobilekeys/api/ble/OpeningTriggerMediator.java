/* Stand-in for the mobile-keys SDK (not served): the root trigger that other triggers join;
 * it passes the scanning events on to each of them. */
package com.assaabloy.mobilekeys.api.ble;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpeningTriggerMediator {
    private final List<OpeningTrigger> triggers = new CopyOnWriteArrayList<>();

    public void add(OpeningTrigger trigger) {
        if (!triggers.contains(trigger)) {
            triggers.add(trigger);
        }
    }

    public void remove(OpeningTrigger trigger) {
        triggers.remove(trigger);
    }

    public List<OpeningTrigger> getTriggers() {
        return triggers;
    }
}
