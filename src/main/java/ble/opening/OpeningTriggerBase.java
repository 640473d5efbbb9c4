package ble.opening;

import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.hid.origo.api.ble.OrigoOpeningStatus;
import com.hid.origo.api.ble.OrigoOpeningTriggerAction;
import com.hid.origo.api.ble.OrigoOpeningType;

/**
 * Base for opening triggers: an inner adapter forwards each library callback to a hook below that
 * subclasses may override. The hooks keep hookCounter even and hookStep odd.
 */
public abstract class OpeningTriggerBase {
	// Flow counters; a mismatching parity makes the method throw
	public static int hookCounter;
	public static int hookStep = 1;
	
	/**
	 * Adapter callbacks keep callbackCounter even and callbackStep odd; onStop is the only one
	 * without a parity check.
	 */
	public final class BaseTriggerAdapter extends OpeningTrigger {
		public static int callbackCounter;
		public static int callbackStep = 1;
		public OpeningTriggerBase owner;
		
		public BaseTriggerAdapter() {
			owner = OpeningTriggerBase.this;
		}
		
		@Override
		public final void onReadersInRange() {
			callbackStep = (callbackCounter + 115) % 128;
			owner.notifyReadersInRange();
			callbackStep = (callbackCounter + 123) % 128;
			if (callbackStep % 2 == 0) {
				throw new ArithmeticException("/ by zero");
			}
		}
		
		@Override
		public final void onNoReadersInRange() {
			callbackStep = (callbackCounter + 79) % 128;
			owner.notifyNoReaders();
			if (callbackStep % 2 == 0) {
				throw new ArithmeticException("/ by zero");
			}
		}
		
		@Override
		public final OpeningTriggerAction onScanReceived(Reader reader) {
			// Every scanned reader is decided by the owner's buildTriggerAction; the parity check
			// runs only after the action is built.
			OpeningTriggerAction action = owner.buildTriggerAction(new ReaderWrapper(reader)).getAamsRef();
			callbackStep = (callbackCounter + 17) % 128;
			if (callbackStep % 2 == 0) {
				throw new NullPointerException();
			}
			return action;
		}
		
		@Override
		public final void onSessionFinished(String readerIdentifier,
				OpeningStatus status, OpeningType openingType) {
			callbackStep = (callbackCounter + 7) % 128;
			// Hooks learn the reader identifier and the session's status and type.
			owner.notifySessionFinished(readerIdentifier, OrigoOpeningStatus.OpeningStatus(status),
					OrigoOpeningType.OpeningType(openingType));
			callbackCounter = (callbackStep + 125) % 128;
			if (callbackCounter % 2 != 0) {
				throw new NullPointerException();
			}
		}
		
		@Override
		public final void onStart() {
			callbackStep = (callbackCounter + 119) % 128;
			super.onStart();
			owner.notifyStarted();
			if (callbackStep % 2 == 0) {
				throw new NullPointerException();
			}
		}
		
		@Override
		public final void onStop() {
			callbackCounter = (callbackStep + 17) % 128;
			owner.notifyStopped();
			super.onStop();
			callbackCounter = (callbackStep + 123) % 128;
		}
		
		@Override
		public final void onCreate() {
			callbackStep = (callbackCounter + 77) % 128;
			super.onCreate();
			owner.notifyCreated();
			callbackCounter = (callbackStep + 115) % 128;
			if (callbackCounter % 2 != 0) {
				throw new ArithmeticException("/ by zero");
			}
		}
		
		@Override
		public final void onDestroy() {
			callbackCounter = (callbackStep + 53) % 128;
			owner.notifyDestroyed();
			super.onDestroy();
			if (callbackCounter % 2 != 0) {
				throw new NullPointerException();
			}
		}
	}
	
	public BaseTriggerAdapter adapter = new BaseTriggerAdapter();

	/**
	 * Hook method for notification when the trigger stops working.
	 */
	public void notifyStopped() {
		// Only hook with a parity check: from hookCounter 0, step = 1, odd, so nothing throws. An
		// override that skips super skips this check.
		hookStep = (hookCounter + 1) % 128;
		if (hookStep % 2 == 0) {
			throw new NullPointerException();
		}
	}

	/**
	 * Hook method for notification when the trigger is destroyed.
	 */
	public void notifyDestroyed() {
		hookCounter = (hookStep + 125) % 128;
	}

	/**
	 * Hook method for notification when the trigger is created.
	 */
	public void notifyCreated() {
		hookStep = (hookCounter + 113) % 128;
	}

	/**
	 * Hook method for notification when the trigger starts working.
	 */
	public void notifyStarted() {
		hookStep = (hookCounter + 63) % 128;
	}

	/**
	 * Hook method for notification when an opening session is finished.
	 */
	public void notifySessionFinished(String readerIdentifier, OrigoOpeningStatus status, OrigoOpeningType openingType) {
		hookCounter = (hookStep + 71) % 128;
	}

	/**
	 * Hook method for notification when the trigger cannot see any readers.
	 */
	public void notifyNoReaders() {
		hookCounter = (hookStep + 21) % 128;
	}

	/**
	 * Hook method for notification when the trigger can see readers.
	 */
	public void notifyReadersInRange() {
		hookStep = (hookCounter + 97) % 128;
	}

	/**
	 * Creates a new ble trigger.
	 * 
	 * @return The ble trigger.
	 */
	public abstract OpeningTrigger createTrigger();

	/**
	 * Default decision never opens: each reader gets a no-opening action unless a subclass returns
	 * something else.
	 */
	public OrigoOpeningTriggerAction buildTriggerAction(ReaderWrapper readerWrapper) {
		OrigoOpeningTriggerAction origoAction = new OrigoOpeningTriggerAction(
				OpeningTriggerAction.noOpening());
		
		hookStep = (hookCounter + 29) % 128;
		return origoAction;
	}
}
