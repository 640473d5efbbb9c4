/* Stand-in for the mobile-keys SDK (not served): a channel to a Seos reader that APDUs are read from and written to. */
package com.assaabloy.mobilekeys.api;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;

public interface SeosResource {
    void open();

    ApduCommand read();

    void write(ApduResult result);

    void close();
}
