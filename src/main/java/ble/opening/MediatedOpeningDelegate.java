package ble.opening;

import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerMediator;

/**
 * Manual opening delegate that holds an OpeningTriggerMediator.
 */
public class MediatedOpeningDelegate extends ManualOpeningDelegate {
	public static int mediatedCounter;
	public static int mediatedStep = 1;
	public OpeningTriggerMediator mediator;
	
	/**
	 * Creates a delegate for the given mediator.
	 * @param mediator	the ble trigger mediator to use
	 */
	public MediatedOpeningDelegate(OpeningTriggerMediator mediator) {
		// Stored as passed, null included; manual opening still runs through the inherited
		// adapter.
		this.mediator = mediator;
	}

	/** Joins the trigger to the mediator, so it gets the scanning events. */
	public void add(OpeningTrigger trigger) {
		mediator.add(trigger);
	}

	public void remove(OpeningTrigger trigger) {
		mediator.remove(trigger);
	}
}
