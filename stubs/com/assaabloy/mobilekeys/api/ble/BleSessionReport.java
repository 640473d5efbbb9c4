/* Stand-in for the mobile-keys SDK (not served): the record of one BLE opening session, its events in order. */
package com.assaabloy.mobilekeys.api.ble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gallera.EotMessage;
import gallera.TimeoutReason;

public final class BleSessionReport {
    private final List<String> events = new ArrayList<>();

    public BleSessionReport(OpeningTriggerAction action) {
        events.add("opening " + action.openingType());
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized void logEvent(String event) {
        events.add(event);
    }

    public void onClose() {
        logEvent("closed");
    }

    public void sendingFragment(byte[] fragment) {
        logEvent("sent " + Arrays.toString(fragment));
    }

    public void fragmentReceived(byte[] fragment) {
        logEvent("received " + Arrays.toString(fragment));
    }

    public void onEotReceived(EotMessage message) {
        logEvent("end of transmission " + message.getStatus());
    }

    public void onDisconnect(SessionState state) {
        logEvent("disconnected " + state);
    }

    public void onTimeout(TimeoutReason reason) {
        logEvent("timed out " + reason);
    }
}
