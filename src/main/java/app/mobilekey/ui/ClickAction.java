/*
 * Handles a click for one of two fragments, chosen by which constructor was used. For the access
 * fragment it asks the scanner's reader controller for the closest reader and wraps it. It then
 * checks that the reader is in application-specific range and supports that opening type. If so,
 * it records the widget as the opener in two statistics fields and asks the scanner to open the
 * reader; otherwise it reports an out-of-range failure to the controller's connection listener and
 * marks no reader as available. For the activation fragment it only dismisses that fragment.
 */
package app.mobilekey.ui;

import android.util.Log;
import android.view.View;

import app.mobileaccess.activation.MobileAccessActivationFragment;
import app.mobileaccess.activation.ReaderScanner;

import kotlin.jvm.internal.Intrinsics;

import ble.opening.ManualOpeningDelegate;
import ble.opening.ReaderWrapper;

import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.hid.origo.api.ble.OrigoOpenRequestedBy;
import com.hid.origo.api.ble.OrigoOpeningStatus;
import com.hid.origo.api.ble.OrigoOpeningType;
import com.hid.origo.statistics.UI.UiActionEventType;
import com.hid.origo.statistics.ble.UnlockEventType;

/**
 * One listener type serves two fragments: targetKind records which constructor ran, and onClick
 * casts target back to the matching fragment type.
 */
public final class ClickAction implements View.OnClickListener {
    /**
     * Holds 0 for a MobileAccessFragment target and 1 for a MobileAccessActivationFragment;
     * onClick treats every value other than 0 as the activation case.
     */
    public final int targetKind;
    public final Object target;

    public ClickAction(MobileAccessFragment accessFragment) {
        this.targetKind = 0;
        this.target = accessFragment;
    }

    public ClickAction(MobileAccessActivationFragment activationFragment) {
        this.targetKind = 1;
        this.target = activationFragment;
    }

    @Override
    public final void onClick(View view) {
        MobileAccessFragment accessFragment;
        MobileAccessActivationFragment activationFragment;
        switch (this.targetKind) {
            case 0: {
                accessFragment = (MobileAccessFragment) this.target;
                Intrinsics.checkNotNull(accessFragment, "");
                // The scanner supplies the reader controller used for lookup and failure
                // reporting, the openReader call and the readerAvailable flag used at the end.
                ReaderScanner readerScanner = accessFragment.readerScanner;

                // The counter arithmetic below keeps the shared opening counters in step
                int state = ManualOpeningDelegate.manualStep;
                // Since (s & 0x59) + (s | 0x59) equals s + 0x59, the new counter is (manualStep +
                // 89) % 128; for example, a step of 50 gives 139 % 128 = 11.
                int stateBits = state & 0x59;
                int stateSum = stateBits + (state ^ 0x59 | stateBits);
                ManualOpeningDelegate.manualCounter = stateSum % 128;
                int stateParity = stateSum % 2;
                Reader closestReader = readerScanner.readerController.getClosestReader();
                ReaderWrapper readerWrapper;
                // A null closest reader maps to 28 and takes the first branch, which leaves
                // readerWrapper null so the range check reports out of range; a non-null reader
                // maps to 16 and is wrapped.
                if ((closestReader == null ? 28 : 16) != 16) {
                    int counter = ManualOpeningDelegate.manualCounter;
                    int counterBits = counter & 0x61;
                    int counterMix = counter ^ 0x61 | counterBits;
                    // The sum reduces to counter + 0x61, so manualStep becomes (counter + 97) %
                    // 128; the lines after it set manualCounter to that step plus 57, also taken
                    // mod 128.
                    int counterSum = (counterBits & counterMix) + (counterMix | counterBits);
                    int nextState = counterSum % 128;
                    ManualOpeningDelegate.manualStep = nextState;
                    int counterParity = counterSum % 2;
                    int shifted = (nextState | 0x39) << 1;
                    int negated = -(~nextState & 0x39 | nextState & ~0x39);
                    int total = (shifted & negated) + (negated | shifted);
                    ManualOpeningDelegate.manualCounter = total % 128;
                    int totalParity = total % 2;
                    readerWrapper = null;
                } else {
                    readerWrapper = new ReaderWrapper(closestReader);
                    int currentState = ManualOpeningDelegate.manualStep;
                    int currentBits = currentState & 0x3d;
                    // The xor of the step with 0x3d, plus twice their shared bits, equals step +
                    // 61, which is stored mod 128 in manualCounter.
                    int currentSum = ((currentState | 0x3d) & ~currentBits) + (currentBits << 1);
                    ManualOpeningDelegate.manualCounter = currentSum % 128;
                    if ((currentSum % 2 != 0 ? 48 : 67) == 48) {
                        throw new NullPointerException();
                    }
                }
                boolean inRange;
                // inRange becomes true only when a wrapper exists, its reader is in
                // application-specific range and it supports that opening type; every other path
                // falls through to the failure report and sets it to false.
                rangeCheck: {
                    if (readerWrapper != null) {
                        int wrapperState = ReaderWrapper.readerStep;
                        int wrapperBits = wrapperState & 0x1d;
                        // ReaderWrapper keeps its own pair of counters; here readerCounter becomes
                        // (readerStep + 29) % 128.
                        int wrapperSum = wrapperBits + (wrapperState ^ 0x1d | wrapperBits);
                        ReaderWrapper.readerCounter = wrapperSum % 128;
                        if ((wrapperSum % 2 != 0 ? 92 : 77) == 92) {
                            readerWrapper.reader.isInApplicationSpecificRange();
                            throw new NullPointerException();
                        }
                        if (readerWrapper.reader.isInApplicationSpecificRange()) {
                            OrigoOpeningType openingType = OrigoOpeningType.APPLICATION_SPECIFIC;
                            int wrapperCounter = ReaderWrapper.readerCounter;
                            int counterMask = wrapperCounter & 0x2b;
                            // Since ~-x is x - 1, this equals 2(c | 43) - (c ^ 43), which is c +
                            // 43; readerStep takes it mod 128.
                            int checkSum = ((wrapperCounter ^ 0x2b | counterMask) << 1) - ~-((wrapperCounter | 0x2b) & ~counterMask) - 1;
                            ReaderWrapper.readerStep = checkSum % 128;
                            int checkBranch = checkSum % 2 == 0 ? 72 : 64;
                            Reader reader = readerWrapper.reader;
                            if (checkBranch != 64) {
                                reader.readerSupportsOpeningType(openingType.getAamsRef());
                                throw new NullPointerException();
                            }
                            boolean supportsOpening = reader.readerSupportsOpeningType(openingType.getAamsRef());
                            int afterState = ReaderWrapper.readerStep;
                            // Reduces to readerStep + 23, stored mod 128 in readerCounter.
                            int afterSum = ((afterState | 0x18) << 1) - (afterState ^ 0x18) - 1;
                            ReaderWrapper.readerCounter = afterSum % 128;
                            int afterParity = afterSum % 2;
                            if (supportsOpening) {
                                inRange = true;
                                break rangeCheck;
                            }
                        }
                    }
                    // Reached when there is no reader, when it is out of application-specific
                    // range, or when it lacks that opening type; all three are reported alike with
                    // OUT_OF_RANGE status.
                    Log.d("", "Reader out of range");
                    OrigoOpeningType origoOpeningType = OrigoOpeningType.APPLICATION_SPECIFIC;
                    OrigoOpeningStatus origoOpeningStatus = OrigoOpeningStatus.OUT_OF_RANGE;
                    int failCounter = ManualOpeningDelegate.manualCounter;
                    int failBits = failCounter & 0x1b;
                    // manualStep becomes (manualCounter + 27) % 128, as the xor plus twice the
                    // shared bits equals the sum.
                    int failSum = ((failCounter | 0x1b) & ~failBits) + (failBits << 1);
                    ManualOpeningDelegate.manualStep = failSum % 128;
                    if ((failSum % 2 == 0 ? 2 : 8) != 8) {
                        readerScanner.readerController.connectionListener();
                        throw new NullPointerException();
                    }
                    ReaderConnectionListener listener = readerScanner.readerController.connectionListener();
                    int listenerState = ManualOpeningDelegate.manualStep;
                    int listenerShifted = (listenerState | 0x67) << 1;
                    int listenerNegated = -(~listenerState & 0x67 | listenerState & ~0x67);
                    int listenerSum = (listenerShifted ^ listenerNegated) + ((listenerNegated & listenerShifted) << 1);
                    ManualOpeningDelegate.manualCounter = listenerSum % 128;
                    int listenerParity = listenerSum % 2;
                    // The failure is passed with a null reader, plus the application-specific type
                    // and out-of-range status as their reference values.
                    listener.onReaderConnectionFailed(null, origoOpeningType.getAamsRef(), origoOpeningStatus.getAamsRef());
                    int reportCounter = ManualOpeningDelegate.manualCounter;
                    // Because (c & 72) + (c | 72) is c + 72, manualStep becomes (manualCounter +
                    // 71) % 128.
                    int reportSum = (reportCounter & 0x48) + (0x48 | reportCounter) + 0 - 1;
                    ManualOpeningDelegate.manualStep = reportSum % 128;
                    int reportParity = reportSum % 2;
                    inRange = false;
                }
                if (inRange) {
                    Log.d("", "Open reader");
                    OrigoOpeningType requestedType = OrigoOpeningType.APPLICATION_SPECIFIC;
                    // The opener is written to both statistics fields before openReader runs.
                    OrigoOpenRequestedBy origoOpenRequestedBy = OrigoOpenRequestedBy.WIDGET;
                    // manualStep becomes (manualCounter + 27) % 128, and its parity picks one of
                    // the two branches below.
                    int openSum = ManualOpeningDelegate.manualCounter + 29 - 1 - 1;
                    ManualOpeningDelegate.manualStep = openSum % 128;
                    if ((openSum % 2 == 0 ? 0 : 1) != 0) {
                        UnlockEventType.openedBy = origoOpenRequestedBy.toString();
                        UiActionEventType.openedBy = origoOpenRequestedBy.toString();
                        readerScanner.openReader(readerWrapper, requestedType);
                    } else {
                        UnlockEventType.openedBy = origoOpenRequestedBy.toString();
                        UiActionEventType.openedBy = origoOpenRequestedBy.toString();
                        readerScanner.openReader(readerWrapper, requestedType);
                        throw new ArithmeticException("/ by zero");
                    }
                } else {
                    // With no usable reader, the scanner's availability is updated to false in
                    // place of any opening attempt.
                    readerScanner.readerAvailable.update(false);
                }
                return;
            }
            default: {
                // Only the activation constructor sets a kind other than 0, so the cast matches
                // the stored target.
                activationFragment = (MobileAccessActivationFragment) this.target;
                Intrinsics.checkNotNull(activationFragment, "");
                activationFragment.dismiss();
                return;
            }
        }
    }
}
