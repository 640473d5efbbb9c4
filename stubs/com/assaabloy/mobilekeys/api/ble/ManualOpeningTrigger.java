/* Stand-in for the mobile-keys SDK (not served): a trigger that opens only when asked. */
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
        LorvoTorFactory.getInstance().getReaderController().openReader(reader, openingType, this);
    }
}
