/*
 * Supplies one TwistAndGoOpeningTrigger, created from the given Context, as both the provider's
 * scan trigger and its manual trigger. createTrigger and getManualTrigger both get it through
 * getTwistAndGoTrigger, so they return the same instance. Each call also moves the shared static
 * counters on.
 */
package ble.opening;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.ManualOpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.TwistAndGoOpeningTrigger;

import java.util.Objects;

/**
 * Provides a twist-and-go opening trigger, which also serves as the manual trigger.
 */
public class TwistAndGoTriggerProvider extends ManualOpeningDelegate {

    // Control-flow counters: their parity selects the normal path or a forced failure
    public static int primaryCounter;
    public static int secondaryCounter = 1;

    /**
     * Created once in the constructor; all three accessors end up returning this object.
     */
    public TwistAndGoOpeningTrigger twistAndGoTrigger;

    public TwistAndGoTriggerProvider(Context ctx) {
        twistAndGoTrigger = new TwistAndGoOpeningTrigger(ctx);
    }

    @Override
    public OpeningTrigger createTrigger() {
        int step = secondaryCounter + 3;
        primaryCounter = step % 128;
        TwistAndGoOpeningTrigger tgot = getTwistAndGoTrigger();
        int next = primaryCounter + 119;
        secondaryCounter = next % 128;
        if (next % 2 != 0) {
            return tgot;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public ManualOpeningTrigger getManualTrigger() {
        int step = secondaryCounter + 1;
        primaryCounter = step % 128;
        TwistAndGoOpeningTrigger tgot = getTwistAndGoTrigger();
        // If no other method has changed secondaryCounter from its initial 1, step is 2 and this
        // branch is skipped. next is then 30, which is even, so the trigger is returned.
        if (step % 2 != 0) {
            int failure = 62 / 0;
        }
        int next = secondaryCounter + 29;
        primaryCounter = next % 128;
        if (next % 2 == 0) {
            return tgot;
        }
        int failure = 27 / 0;
        return tgot;
    }

    public TwistAndGoOpeningTrigger getTwistAndGoTrigger() {
        int step = secondaryCounter + 47;
        primaryCounter = step % 128;
        // From the initial secondaryCounter of 1, step is 48, which is even, so the field is
        // returned.
        if (step % 2 == 0) {
            return twistAndGoTrigger;
        }
        Objects.requireNonNull(null);
        throw null;
    }
}
