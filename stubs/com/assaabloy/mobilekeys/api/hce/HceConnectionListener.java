/* Stand-in for the mobile-keys SDK (not served): receives HCE (NFC card emulation) session events. */
package com.assaabloy.mobilekeys.api.hce;

import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;

public interface HceConnectionListener {
    void onHceSessionOpened();

    void onHceSessionClosed(int sessionResult);

    void onHceSessionInfo(ReaderConnectionInfoType connectionInfoType);
}
