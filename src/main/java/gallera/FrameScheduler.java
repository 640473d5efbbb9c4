package gallera;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controls the flow of four frame lanes, each with its own configured delay.
 * At most one frame can be pending per lane.
 */
public class FrameScheduler implements FrameHandler<Frame<Payload>>{
    private final static Logger LOG = LoggerFactory.getLogger(FrameScheduler.class);
    private TimeoutScheduler<Frame<Payload>> firstLane;
    private TimeoutScheduler<Frame<Payload>> secondLane;
    private TimeoutScheduler<Frame<Payload>> thirdLane;
    private TimeoutScheduler<Frame<Payload>> fourthLane;
    private FrameSender<Payload> sender;

    private static void drainLane(TimeoutScheduler<Frame<Payload>> lane, Payload enumValue) {
        if (lane.isPending()) {
            String name = enumValue.name;
            lane.removeFirst();
        }
    }

    /**
     * Sends a frame in a lane (= an event). If there's already one pending an exception is thrown
     *
     */
    private static void sendLane(TimeoutScheduler<Frame<Payload>> lane, Payload enumValue) {
        if (lane.isPending()) {
           throw new ReaderRuntimeException(enumValue.name + StringDecryptor.decrypt("", '#', '\u0000'), true);
        }
        Frame frame = new Frame<>(enumValue, lane.nextTimestamp());
        String name = enumValue.name;
        lane.nextTimestamp();
        lane.schedule(frame);
    }

    public synchronized void sendFirstLane() {
        sendLane(firstLane, Payload.FIRST_LANE);
    }

    public synchronized void drainFirstLane() {
        drainLane(firstLane, Payload.FIRST_LANE);
    }

    /**
     * Cancels any pending frames on all lanes.
     *
     */
    public void flushAll() {
        drainThirdLane();
        drainFourthLane();
        drainFirstLane();
        drainSecondLane();
    }

    public void initLanes(TaskHost scheduler, FrameSender<Payload> sender,
                          long lane1delay, long lane2delay, long lane3delay, long lane4delay) {
        this.sender = sender;
        firstLane = new TimeoutScheduler<>(scheduler, this, lane1delay, true);
        secondLane = new TimeoutScheduler<>(scheduler, this, lane2delay, true);
        thirdLane = new TimeoutScheduler<>(scheduler, this, lane3delay, true);
        fourthLane = new TimeoutScheduler<>(scheduler, this, lane4delay, true);
    }

    public synchronized void drainFourthLane() {
        drainLane(fourthLane, Payload.FOURTH_LANE);
    }

    public synchronized void sendFourthLane() {
        sendLane(fourthLane, Payload.FOURTH_LANE);
    }

    @Override
    public void dispatchFrame(Frame<Payload> frame) {
        sender.send(frame.getPayload(), frame.getTimestamp());
    }

    public synchronized void sendSecondLane() {
        sendLane(secondLane, Payload.SECOND_LANE);
    }

    public synchronized void sendThirdLane() {
        sendLane(thirdLane, Payload.THIRD_LANE);
    }

    public synchronized void drainThirdLane() {
        drainLane(thirdLane, Payload.THIRD_LANE);
    }

    public synchronized void drainSecondLane() {
        drainLane(secondLane, Payload.SECOND_LANE);
    }

    public interface FrameSender<T> {
        void send(T event, long timestamp);
    }
}
