/* Stand-in for the mobile-keys SDK (not served): a session of the Seos applet, which holds the
 * keys. The applet is not rebuilt: it answers a SELECT of its AID and refuses other instructions. */
package com.assaabloy.mobilekeys.api.session;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.StatusWord;

import gallera.AppletSelector;

public final class ReaderSession {
    private boolean open = true;

    public boolean isSessionOpen() {
        return open;
    }

    public ApduResult process(ApduCommand command) {
        if (command.isSelectAid()) {
            boolean applet = AppletSelector.isSeosSelect(command.getData());
            return new ApduResult(new byte[0], applet ? StatusWord.NO_ERROR : StatusWord.FILE_NOT_FOUND);
        }
        return new ApduResult(new byte[0], StatusWord.INS_NOT_SUPPORTED);
    }

    public void close() {
        open = false;
    }
}
