/* Stand-in for the mobile-keys SDK (not served): a payload and when it was sent. */
package gallera;

public final class Frame<T> {
    private final T payload;
    private final long timestamp;

    public Frame(T payload, long timestamp) {
        this.payload = payload;
        this.timestamp = timestamp;
    }

    public T getPayload() {
        return payload;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
