/* Stand-in for the mobile-keys SDK (not served): asks the app whether an NFC opening may be attempted now. */
package nfc;

public interface AttemptNfcPredicate {
    boolean attemptNfc();
}
