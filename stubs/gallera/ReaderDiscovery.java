/* Stand-in for the mobile-keys SDK (not served): finds readers: the device cache of the running scan. */
package gallera;

public final class ReaderDiscovery {
    public interface ReaderFinder {
        DeviceCache getDeviceCache();
    }
}
