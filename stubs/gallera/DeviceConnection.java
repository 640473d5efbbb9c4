/* Stand-in for the mobile-keys SDK (not served): a session with a connected reader, which the transport runs. */
package gallera;

public interface DeviceConnection {
    void close();
}
