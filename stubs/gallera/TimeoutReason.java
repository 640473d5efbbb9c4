/* Stand-in for the mobile-keys SDK (not served): what a BLE session timed out on. */
package gallera;

public enum TimeoutReason {
    CONNECTION, TRANSFER, SESSION
}
