/* Stand-in for the mobile-keys SDK (not served): a lane that hands each item to its handler once its delay has passed. */
package gallera;

import java.util.ArrayDeque;

public final class TimeoutScheduler<T> {
    private final TaskHost host;
    private final FrameHandler<T> handler;
    private final long delayMillis;
    private final boolean monotonic;
    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    private long lastTimestamp;

    public TimeoutScheduler(TaskHost host, FrameHandler<T> handler, long delayMillis, boolean monotonic) {
        this.host = host;
        this.handler = handler;
        this.delayMillis = delayMillis;
        this.monotonic = monotonic;
    }

    public synchronized boolean isPending() {
        return !pending.isEmpty();
    }

    /** Drops the oldest item not yet handed on. */
    public synchronized void removeFirst() {
        Runnable task = pending.pollFirst();
        if (task != null) {
            host.removeCallbacks(task);
        }
    }

    /** Now, or just after the last timestamp given where the lane's clock must not go back. */
    public synchronized long nextTimestamp() {
        long now = System.currentTimeMillis();
        lastTimestamp = monotonic ? Math.max(now, lastTimestamp + 1) : now;
        return lastTimestamp;
    }

    public synchronized void schedule(T item) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (TimeoutScheduler.this) {
                    pending.remove(this);
                }
                handler.dispatchFrame(item);
            }
        };
        pending.addLast(task);
        host.postDelayed(task, delayMillis);
    }
}
