/* Stand-in for the mobile-keys SDK (not served): whether this device matches a rule of a device list. */
package devicecheck;

public final class DeviceCheck {
    public enum MatchResult { MATCHED, NOT_MATCHED }
}
