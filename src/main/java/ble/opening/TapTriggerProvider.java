/*
 * Links the SDK's tap opening trigger to the provider base class. The provider owns one
 * TapTrigger, returns it from createTrigger, and makes the opening decision itself. When the SDK
 * delivers a scan, TapTrigger.onScanReceived wraps the reader and calls the enclosing provider's
 * buildTriggerAction. That method calls handleReader, which runs the SDK's default scan handling,
 * and the resulting action is converted to the Origo wrapper type and back. Lifecycle,
 * reader-range and session-finished callbacks go to the provider's notify methods, with SDK status
 * and type values converted to their Origo equivalents.
 */
package ble.opening;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.TapOpeningTrigger;
import com.hid.origo.api.ble.OrigoOpeningStatus;
import com.hid.origo.api.ble.OrigoOpeningTriggerAction;
import com.hid.origo.api.ble.OrigoOpeningType;

import java.util.Objects;

public class TapTriggerProvider extends RangeOpeningTriggerBase {

    // Control-flow counters: their parity selects the normal path or a forced failure
    public static int primaryCounter;
    public static int secondaryCounter = 1;
    /**
     * Assigned once in the constructor; both createTrigger and buildTriggerAction use this same
     * instance.
     */
    public TapTrigger tapTrigger;

    public TapTriggerProvider(Context ctx) {
        tapTrigger = new TapTrigger(ctx);
    }

    /**
     * Converts the tap trigger's decision for the given reader into an Origo action;
     * a NONE decision maps to {@code OrigoOpeningTriggerAction.noOpening()}.
     * @param src
     */
    @Override
    public OrigoOpeningTriggerAction buildTriggerAction(ReaderWrapper src) {
        int secondary = secondaryCounter;
        int step = secondary + 41;
        primaryCounter = step % 128;
        // Starting from a secondaryCounter of 1, step is 42, which is even, so the decision path
        // runs.
        if (step % 2 == 0) {
            // handleReader calls the superclass's onScanReceived directly rather than the
            // override. Because of that, this call does not come back into buildTriggerAction and
            // loop.
            OpeningTriggerAction action = tapTrigger.handleReader(src.getReader());
            if (action.action() == OpeningTriggerAction.OpeningAction.NONE) {
                int next = secondaryCounter + 75;
                primaryCounter = next % 128;
                OrigoOpeningTriggerAction noAction = OrigoOpeningTriggerAction.noOpening();
                if (next % 2 != 0) {
                    int failure = 35 / 0;
                }
                return noAction;
            }
            // Any decision other than NONE is wrapped as it is in the Origo action type.
            OrigoOpeningTriggerAction ota = new OrigoOpeningTriggerAction(action);
            int primary = primaryCounter;
            secondaryCounter = (primary + 55) % 128;
            return ota;
        }
        tapTrigger.handleReader(src.getReader()).action();
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public OpeningTrigger createTrigger() {
        // Returns the same TapTrigger on every call, so every scan configuration built from this
        // provider shares one trigger and its callbacks.
        int primary = primaryCounter;
        secondaryCounter = (primary + 95) % 128;
        TapTrigger tt = tapTrigger;
        secondaryCounter = (primary + 67) % 128;
        return tt;
    }

    public final class TapTrigger extends TapOpeningTrigger {

        public static int primaryCounter;
        public static int secondaryCounter = 1;

        /**
         * Holds the enclosing provider, so the callbacks below can forward to its notify methods
         * and to buildTriggerAction.
         */
        public TapTriggerProvider enclosed = TapTriggerProvider.this;

        public TapTrigger(Context src) {
            super(src);
        }

        public final OpeningTriggerAction handleReader(Reader reader) {
            int primary = primaryCounter;
            secondaryCounter = (primary + 67) % 128;
            // The explicit super call is what keeps this from recursing: this.onScanReceived would
            // route back through the provider.
            OpeningTriggerAction action = super.onScanReceived(reader);
            int step = secondaryCounter + 73;
            primaryCounter = step % 128;
            if (step % 2 == 0) {
                return action;
            }
            int failure = 23 / 0;
            return action;
        }

        @Override
        public final void onCreate() {
            int step = secondaryCounter + 5;
            primaryCounter = step % 128;
            // Here the SDK's own onCreate runs before the provider is notified. onDestroy and
            // onStop do the reverse: they notify first and then call the superclass.
            super.onCreate();
            enclosed.notifyCreated();
            if (step % 2 != 0) {
                int failure = 27 / 0;
            }
            int next = secondaryCounter + 47;
            primaryCounter = next % 128;
            if (next % 2 == 0) {
                return;
            }
            Objects.requireNonNull(null);
            throw null;
        }

        @Override
        public final void onDestroy() {
            int step = secondaryCounter + 57;
            primaryCounter = step % 128;
            enclosed.notifyDestroyed();
            super.onDestroy();
            int next = primaryCounter + 99;
            secondaryCounter = next % 128;
            if (next % 2 != 0) {
                return;
            }
            throw null;
        }

        @Override
        public final void onStart() {
            int step = primaryCounter + 49;
            secondaryCounter = step % 128;
            super.onStart();
            enclosed.notifyStarted();
            int next = primaryCounter + 47;
            secondaryCounter = next % 128;
        }

        @Override
        public final void onStop() {
            int step = secondaryCounter + 27;
            primaryCounter = step % 128;
            enclosed.notifyStopped();
            super.onStop();
            int next = primaryCounter + 123;
            secondaryCounter = next % 128;
            if (next % 2 != 0) {
                return;
            }
            Objects.requireNonNull(null);
            throw null;
        }

        @Override
        public final void onNoReadersInRange() {
            int step = secondaryCounter + 15;
            primaryCounter = step % 128;
            enclosed.notifyNoReaders();
            int next = primaryCounter + 11;
            secondaryCounter = next % 128;
            if (next % 2 == 0) {
                int failure = 6 / 0;
            }
        }

        @Override
        public final void onReadersInRange() {
            int step = primaryCounter + 117;
            secondaryCounter = step % 128;
            if (step % 2 != 0) {
                enclosed.notifyReadersInRange();
                int next = secondaryCounter + 59;
                primaryCounter = next % 128;
                return;
            }
            enclosed.notifyReadersInRange();
            Objects.requireNonNull(null);
            throw null;
        }

        @Override
        public final OpeningTriggerAction onScanReceived(Reader reader) {
            // Wraps the raw reader, lets the provider decide, and turns the Origo action back into
            // the SDK type with getAamsRef, which the SDK expects as the return value.
            OpeningTriggerAction ota = enclosed.buildTriggerAction(new ReaderWrapper(reader)).getAamsRef();
            int step = primaryCounter + 79;
            secondaryCounter = step % 128;
            return ota;
        }

        @Override
        public final void onSessionFinished(String identifier, OpeningStatus status, OpeningType type) {
            int step = secondaryCounter + 83;
            primaryCounter = step % 128;
            // Status and type are converted to Origo values before forwarding; the superclass
            // method is not called.
            enclosed.notifySessionFinished(identifier, OrigoOpeningStatus.OpeningStatus(status),
                    OrigoOpeningType.OpeningType(type));
            int next = secondaryCounter + 43;
            primaryCounter = next % 128;
        }
    }
}
