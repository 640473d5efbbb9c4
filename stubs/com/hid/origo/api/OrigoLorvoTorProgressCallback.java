/* Stand-in for the mobile-keys SDK (not served): how the SDK reports an endpoint transaction
 * (start-up, set-up, update) back on the main thread. */
package com.hid.origo.api;

import app.mobilekey.ProgressEventWrapper;

public interface OrigoLorvoTorProgressCallback {
    void handleLorvoTorTransactionCompleted();

    void handleLorvoTorTransactionFailed(OrigoLorvoTorException exception);

    void handleLorvoTorTransactionProgress(ProgressEventWrapper progressEventWrapper);
}
