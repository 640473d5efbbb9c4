/* Stand-in for the mobile-keys SDK (not served): a reader's end of transmission: a status byte (0 is success, then the opening statuses in order), then the payload. */
package gallera;

import com.assaabloy.mobilekeys.api.ble.OpeningStatus;

import java.util.Arrays;

public final class EotMessage {
    private final byte[] fragment;

    public EotMessage(byte[] fragment) {
        this.fragment = fragment;
    }

    public OpeningStatus getStatus() {
        int code = fragment.length == 0 ? -1 : fragment[0] & 0xFF;
        OpeningStatus[] statuses = OpeningStatus.values();
        return code >= 0 && code < statuses.length ? statuses[code] : OpeningStatus.READER_FAILURE;
    }

    public byte[] getPayload() {
        return fragment.length == 0 ? new byte[0] : Arrays.copyOfRange(fragment, 1, fragment.length);
    }
}
