/* Stand-in for the mobile-keys SDK (not served): takes the frames a lane sends. */
package gallera;

public interface FrameHandler<T> {
    void dispatchFrame(T frame);
}
