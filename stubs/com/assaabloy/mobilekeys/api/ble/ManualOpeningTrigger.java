/* Stand-in for the mobile-keys SDK (not served): a trigger that opens only when asked. An
 * opening is a session with the simulated reader, reported to the registered listeners. */
package com.assaabloy.mobilekeys.api.ble;

import java.util.List;

import app.mobilekey.LorvoTorFactory;

public class ManualOpeningTrigger extends OpeningTrigger {
    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        return OpeningTriggerAction.noOpening();
    }

    /** The readers the scanner sees now. */
    public List<Reader> listReaders() {
        return LorvoTorFactory.getInstance().getReaderController().listReaders();
    }

    public void openReader(Reader reader, OpeningType openingType) {
        ReaderConnectionListener listener = ReaderConnectionCallback.dispatcher();
        listener.onReaderConnectionOpened(reader, openingType);
        OpeningStatus status = reader.open(openingType);
        listener.onReaderConnectionClosed(reader, new OpeningResult(status, openingType));
        onSessionFinished(reader.getName(), status, openingType);
    }
}
