/* Stand-in for the mobile-keys SDK (not served): a step of an endpoint transaction. */
package app.mobilekey;

public class ProgressEventWrapper {
    private final String step;

    public ProgressEventWrapper(String step) {
        this.step = step;
    }

    @Override
    public String toString() {
        return step;
    }
}
