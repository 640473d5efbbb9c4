/*
 * Connects a ManualOpeningTrigger from the mobile keys library to the overridable hooks of
 * OpeningTriggerBase, so that subclasses react to trigger events. The inner adapter takes each
 * library callback and hands it to the owning delegate's notify methods. Reader scans go to
 * buildTriggerAction, and its Origo result is unwrapped with getAamsRef before it goes back to the
 * library. createTrigger and getManualTrigger both return the one adapter held in manualAdapter.
 * openReader sends an explicit opening through that same adapter. Every method also updates static
 * counters modulo 128, which are shared by all instances.
 */
package ble.opening;

import com.assaabloy.mobilekeys.api.ble.ManualOpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.hid.origo.api.ble.OrigoOpeningStatus;
import com.hid.origo.api.ble.OrigoOpeningTriggerAction;
import com.hid.origo.api.ble.OrigoOpeningType;

/**
 * Base class for manual opening triggers. Manual opening triggers are triggers
 * where an opening is always directly initiated by a specific call to the
 * openReader() method.
 */
public abstract class ManualOpeningDelegate extends OpeningTriggerBase {
	
	// Flow counters; a mismatching parity makes the method throw
	public static int manualCounter;
	public static int manualStep = 1;
	
	/**
	 * Inner class, so each adapter belongs to the delegate that created it and can reach its
	 * hooks.
	 */
	public final class ManualTriggerAdapter extends ManualOpeningTrigger {
		public static int manualCallbackCounter;
		public static int manualCallbackStep = 1;
		/**
		 * Captured in the constructor from the enclosing instance; every callback forwards to this
		 * delegate.
		 */
		public ManualOpeningDelegate owner;
		
		public ManualTriggerAdapter(){
			owner = ManualOpeningDelegate.this;
		}
		
		@Override
		public final void onStart() {
			// Starting from manualCallbackStep at 1, this gives 90, which is even, so the later
			// check does not throw.
			manualCallbackCounter = (manualCallbackStep + 89) % 128;
			// The library's own start handling runs before the owner's hook.
			super.onStart();
			owner.notifyStarted();
			if (manualCallbackCounter % 2 != 0) {
				throw new NullPointerException();
			}
		}
		
		@Override
		public final void onStop() {
			manualCallbackStep = (manualCallbackCounter + 47) % 128;
			// Stopping reverses the start order: the owner hears about it before the library's
			// onStop runs.
			owner.notifyStopped();
			super.onStop();
			if (manualCallbackStep % 2 == 0) {
				throw new NullPointerException();
			}
			manualCallbackCounter = (manualCallbackStep + 39) % 128;
		}
		
		@Override
		public final void onCreate() {
			manualCallbackCounter = (manualCallbackStep + 115) % 128;
			super.onCreate();
			owner.notifyCreated();
			if (manualCallbackCounter % 2 != 0) {
				throw new ArithmeticException("/ by zero");
			}
		}
		
		@Override
		public final void onDestroy() {
			manualCallbackStep = (manualCallbackCounter + 75) % 128;
			owner.notifyDestroyed();
			super.onDestroy();
			if (manualCallbackStep % 2 == 0) {
				throw new ArithmeticException("/ by zero");
			}
		}
		
		@Override
		public final OpeningTriggerAction onScanReceived(Reader reader) {
			// The action comes from the owner's buildTriggerAction. Unless a subclass overrides
			// it, that is OpeningTriggerAction.noOpening(), so a scan alone opens nothing, and
			// opening goes through openReader.
			OpeningTriggerAction action = owner.buildTriggerAction(new ReaderWrapper(reader)).getAamsRef();
			manualCallbackStep = (manualCallbackCounter + 103) % 128;
			return action;
		}
		
		@Override
		public final void onSessionFinished(String readerIdentifier,
				OpeningStatus status, OpeningType openingType) {
			manualCallbackCounter = (manualCallbackStep + 65) % 128;
			// Converts the library status and type into their Origo equivalents for the hook.
			owner.notifySessionFinished(readerIdentifier, OrigoOpeningStatus.OpeningStatus(status),
					OrigoOpeningType.OpeningType(openingType));
			manualCallbackCounter = (manualCallbackStep + 53) % 128;
			if (manualCallbackCounter % 2 != 0) {
				throw new ArithmeticException("/ by zero");
			}
		}
		
		@Override
		public final void onReadersInRange() {
			manualCallbackStep = (manualCallbackCounter + 115) % 128;
			owner.notifyReadersInRange();
			manualCallbackStep = (manualCallbackCounter + 117) % 128;
			if (manualCallbackStep % 2 == 0) {
				throw new ArithmeticException("/ by zero");
			}
		}
		
		@Override
		public final void onNoReadersInRange() {
			manualCallbackStep = (manualCallbackCounter + 5) % 128;
			owner.notifyNoReaders();
			if (manualCallbackStep % 2 == 0) {
				throw new NullPointerException();
			}
		}
	}
	
	/**
	 * Created with each delegate, and returned by both createTrigger and getManualTrigger.
	 */
	public ManualTriggerAdapter manualAdapter = new ManualTriggerAdapter();

	@Override
	public OpeningTrigger createTrigger() {
		// Returns the same adapter instance on every call rather than building a new trigger.
		manualStep = (manualCounter + 47) % 128;
		ManualOpeningTrigger trigger = getManualTrigger();
		manualCounter = (manualStep + 81) % 128;
		return trigger;
	}
	
	@Override
	public OrigoOpeningTriggerAction buildTriggerAction(ReaderWrapper readerWrapper) {
		manualCounter = (manualStep + 25) % 128;
		OrigoOpeningTriggerAction action = super.buildTriggerAction(readerWrapper);
		manualCounter = (manualStep + 107) % 128;
		return action;
	}

	/**
	 * Gets the manual ble trigger as an aams opening trigger.
	 * 
	 * @return The manual trigger as an aams opening trigger.
	 */
	public ManualOpeningTrigger getManualTrigger() {
		// From manualCounter at 0 this gives 103, which is odd, so no throw, and manualCounter
		// then becomes (103+123)%128 = 98.
		manualStep = (manualCounter + 103) % 128;
		if (manualStep % 2 == 0) {
			throw new NullPointerException();
		}
		manualCounter = (manualStep + 123) % 128;
		return manualAdapter;
	}

	/**
	 * Opens a specific reader using the specified opening type.
	 * 
	 * @param readerWrapper
	 *            The reader to open.
	 * 
	 * @param openingType
	 *            Type of opening.
	 */
	public void openReader(ReaderWrapper readerWrapper, OrigoOpeningType openingType) {
		manualCounter = (manualStep + 119) % 128;
		// Unwraps both arguments for the library call; getReader applies its own counter check
		// first.
		manualAdapter.openReader(readerWrapper.getReader(), openingType.getAamsRef());
		manualCounter = (manualStep + 55) % 128;
		// With manualStep left at 103 by getManualTrigger, manualCounter is 158%128 = 30, which is
		// even, so the method returns normally.
		if (manualCounter % 2 != 0) {
			throw new NullPointerException();
		}
	}
}
