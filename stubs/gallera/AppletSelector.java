/* Stand-in for the mobile-keys SDK (not served): answers a reader's SELECT of the Seos applet: a file control information template with the AID. */
package gallera;

import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.util.SeosConstants;

import java.util.Arrays;

public final class AppletSelector {
    public static boolean isSeosSelect(byte[] aid) {
        return Arrays.equals(aid, SeosConstants.getSeosAppletAid());
    }

    /** 6F (FCI template) holding 84 (the AID), then 9000. */
    public static ApduResult selectResponse(byte[] aid) {
        byte[] fci = new byte[aid.length + 4];
        fci[0] = 0x6F;
        fci[1] = (byte) (aid.length + 2);
        fci[2] = (byte) 0x84;
        fci[3] = (byte) aid.length;
        System.arraycopy(aid, 0, fci, 4, aid.length);
        return new ApduResult(fci, StatusWord.NO_ERROR);
    }
}
