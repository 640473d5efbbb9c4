/*
 * Connects a RangeBasedOpeningTrigger from the mobile keys library to the notify hooks of
 * OpeningTriggerBase. Its inner adapter is set up with a fixed 10000L and the PROXIMITY opening
 * type. It passes lifecycle, range and session callbacks to the owning instance, and answers scans
 * with the owner's buildTriggerAction. Whether a reader counts as in range depends only on the
 * shared static counters and never on the reader itself. createTrigger stays abstract, so concrete
 * subclasses still have to supply it.
 */
package ble.opening;

import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.RangeBasedOpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.hid.origo.api.ble.OrigoOpeningStatus;
import com.hid.origo.api.ble.OrigoOpeningType;

public abstract class RangeOpeningTriggerBase extends OpeningTriggerBase {
	/**
	 * Inner class so that each adapter reaches the hooks of the instance that created it.
	 */
	public final class RangeTriggerAdapter extends RangeBasedOpeningTrigger {
		// Flow counters; a mismatching parity makes the method throw
		public static int rangeCallbackCounter;
		public static int rangeCallbackStep = 1;
		
		public RangeOpeningTriggerBase owner;
		
		public RangeTriggerAdapter() {
			// The super call must come first, so owner is assigned after the library's constructor
			// runs.
			super(10000L, OpeningType.PROXIMITY);
			owner = RangeOpeningTriggerBase.this;
		}
		
		@Override
		public final boolean isInRange(Reader reader) {
			rangeCallbackStep = (rangeCallbackCounter + 123) % 128;
			// The reader argument is not consulted. With rangeCallbackCounter at 0, the step is
			// 123, which is odd, so the result is true.
			boolean inRange = rangeCallbackStep % 2 != 0;
			rangeCallbackStep = (rangeCallbackCounter + 73) % 128;
			return inRange;
		}

		@Override
		public final void onStart() {
			// From a counter of 0 this gives 25, which is odd, so the check below passes.
			rangeCallbackStep = (rangeCallbackCounter + 25) % 128;
			super.onStart();
			owner.notifyStarted();
			if (rangeCallbackStep % 2 == 0) {
				throw new NullPointerException();
			}
		}

		@Override
		public final void onStop() {
			rangeCallbackCounter = (rangeCallbackStep + 111) % 128;
			// The owner is notified before the library's onStop, the reverse of onStart.
			owner.notifyStopped();
			super.onStop();
			rangeCallbackStep = (rangeCallbackCounter + 101) % 128;
			if (rangeCallbackStep % 2 == 0) {
				throw new ArithmeticException("/ by zero");
			}
		}
		
		@Override
		public final void onReadersInRange() {
			rangeCallbackCounter = (rangeCallbackStep + 61) % 128;
			owner.notifyReadersInRange();
			rangeCallbackCounter = (rangeCallbackStep + 109) % 128;
			if (rangeCallbackCounter % 2 != 0) {
				throw new NullPointerException();
			}
		}
		
		@Override
		public final void onNoReadersInRange() {
			rangeCallbackStep = (rangeCallbackCounter + 73) % 128;
			owner.notifyNoReaders();
			if (rangeCallbackStep % 2 == 0) {
				throw new NullPointerException();
			}
		}

		@Override
		public final OpeningTriggerAction onScanReceived(Reader reader) {
			// Unless a subclass overrides buildTriggerAction, this returns
			// OpeningTriggerAction.noOpening().
			OpeningTriggerAction action = owner.buildTriggerAction(new ReaderWrapper(reader)).getAamsRef();
			rangeCallbackCounter = (rangeCallbackStep + 41) % 128;
			return action;
		}

		@Override
		public final void onSessionFinished(String readerIdentifier,
				OpeningStatus status, OpeningType openingType) {
			rangeCallbackStep = (rangeCallbackCounter + 73) % 128;
			// Converts the library status and type to their Origo forms before calling the hook.
			owner.notifySessionFinished(readerIdentifier, OrigoOpeningStatus.OpeningStatus(status),
					OrigoOpeningType.OpeningType(openingType));
			rangeCallbackStep = (rangeCallbackCounter + 35) % 128;
			if (rangeCallbackStep % 2 == 0) {
				throw new ArithmeticException("/ by zero");
			}
		}
		
		@Override
		public final void onCreate() {
			rangeCallbackStep = (rangeCallbackCounter + 57) % 128;
			// The library's creation handling runs before the owner's hook.
			super.onCreate();
			owner.notifyCreated();
			rangeCallbackStep = (rangeCallbackCounter + 21) % 128;
			if (rangeCallbackStep % 2 == 0) {
				throw new NullPointerException();
			}
		}
		
		@Override
		public final void onDestroy() {
			rangeCallbackStep = (rangeCallbackCounter + 83) % 128;
			// The owner's hook runs before the library tears the trigger down.
			owner.notifyDestroyed();
			super.onDestroy();
			if (rangeCallbackStep % 2 == 0) {
				throw new NullPointerException();
			}
		}
	}

	public RangeOpeningTriggerBase() {
		new RangeTriggerAdapter();
	}
}
