/* Stand-in for the mobile-keys SDK (not served): makes the transport of a reader session. */
package gallera;

public interface ConnectionFactory {
    DeviceConnection createConnection(ReaderRegistry registry, TransportListener listener, TaskExecutor executor, ReusableChannel channel);
}
