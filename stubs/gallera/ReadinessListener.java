/* Stand-in for the mobile-keys SDK (not served): told when the SDK is ready. */
package gallera;

public interface ReadinessListener {
    void onReady();
}
