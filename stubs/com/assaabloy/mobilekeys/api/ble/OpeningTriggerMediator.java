/* Stand-in for the mobile-keys SDK (not served): the mediator that manual triggers join. */
package com.assaabloy.mobilekeys.api.ble;

public class OpeningTriggerMediator {
}
