/* Stand-in for the mobile-keys SDK (not served): the root trigger that other triggers join;
 * the reader controller passes the scanning events on to each of them, and a trigger that joins or
 * leaves while scanning runs is started or stopped. */
package com.assaabloy.mobilekeys.api.ble;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpeningTriggerMediator {
    private final List<OpeningTrigger> triggers = new CopyOnWriteArrayList<>();
    private boolean started;

    public void add(OpeningTrigger trigger) {
        if (!triggers.contains(trigger)) {
            triggers.add(trigger);
            if (started) {
                trigger.onStart();
            }
        }
    }

    public void remove(OpeningTrigger trigger) {
        if (triggers.remove(trigger) && started) {
            trigger.onStop();
        }
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public List<OpeningTrigger> getTriggers() {
        return triggers;
    }
}
