/* Stand-in for the mobile-keys SDK (not served): the SDK's entry point; app.mobilekey.LorvoTorFactory is it. */
package com.assaabloy.mobilekeys.api;

import app.mobilekey.LorvoTorFactory;

public abstract class MobileKeysApi {
    public static MobileKeysApi getInstance() {
        return LorvoTorFactory.getInstance();
    }

    public abstract ReaderConnectionController getReaderConnectionController();

    public abstract MobileKeys getLorvoTor();
}
