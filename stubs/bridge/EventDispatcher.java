/* Stand-in for the mobile-keys SDK (not served): its event bus, as far as the callback that hands
 * an event to a listener. */
package bridge;

public final class EventDispatcher {
    public interface EventReceivedCallback {
        void eventReceived(Object listener, Object event);
    }
}
