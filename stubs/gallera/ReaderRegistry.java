/* Stand-in for the mobile-keys SDK (not served): the lock service codes a scan is for, and the configuration advertised to their readers. */
package gallera;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class ReaderRegistry {
    private final List<?> lockServiceCodes;

    public ReaderRegistry(List<?> lockServiceCodes) {
        this.lockServiceCodes = lockServiceCodes;
    }

    /** The first lock service code's 16-bit Bluetooth service UUID, with one index per code. */
    public ReaderConfig getReaderConfig() {
        long code = lockServiceCodes.isEmpty() ? 0 : ((Number) lockServiceCodes.get(0)).longValue();
        UUID service = ScanConfiguration.serviceUuidOf(code);
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < Math.max(1, lockServiceCodes.size()); i++) {
            indices.add(i);
        }
        return new ReaderConfig(service, service, indices);
    }
}
