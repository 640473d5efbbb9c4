/* Stand-in for the mobile-keys SDK (not served): the callback of a mobile-keys transaction. */
package com.assaabloy.mobilekeys.api;

public interface MobileKeysCallback {
    void handleLorvoTorTransactionCompleted();

    void handleLorvoTorTransactionFailed(MobileKeysException exception);
}
