/* Stand-in for the mobile-keys SDK (not served): a trigger that opens only when asked. An
 * opening is a session with the simulated reader, reported to the registered listeners. */
package com.assaabloy.mobilekeys.api.ble;

public class ManualOpeningTrigger extends OpeningTrigger {
    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        return OpeningTriggerAction.noOpening();
    }

    public void openReader(Reader reader, OpeningType openingType) {
        for (ReaderConnectionListener listener : ReaderConnectionCallback.LISTENERS) {
            listener.onReaderConnectionOpened(reader, openingType);
        }
        OpeningStatus status = reader.open(openingType);
        for (ReaderConnectionListener listener : ReaderConnectionCallback.LISTENERS) {
            listener.onReaderConnectionClosed(reader, new OpeningResult(status, openingType));
        }
        onSessionFinished(reader.getName(), status, openingType);
    }
}
