/* Stand-in for the mobile-keys SDK (not served): the reader side of the SDK; app.mobilekey.ReaderController implements it. */
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import nfc.NfcParameters;

public interface ReaderConnectionController {
    NfcParameters getNfcParameters();

    ScanConfiguration getScanConfiguration();
}
