/* Stand-in for the mobile-keys SDK (not served): NFC settings given to the SDK. */
package nfc;

import com.assaabloy.mobilekeys.api.hce.NfcTimingDefaults;

public class NfcParameters {
    private final boolean nfcFallback;
    private final AttemptNfcPredicate attemptNfc;

    private NfcParameters(boolean nfcFallback, AttemptNfcPredicate attemptNfc) {
        this.nfcFallback = nfcFallback;
        this.attemptNfc = attemptNfc;
    }

    /** How long an HCE session waits for the next command, in milliseconds. */
    public int timeout() {
        return NfcTimingDefaults.getReadTimeout(this);
    }

    /** How long after a session the next one is held back, in milliseconds. */
    public long transactionBackOff() {
        return NfcTimingDefaults.getConnectTimeout(this);
    }

    public int numberOfNfcTransactionsNeeded() {
        return NfcTimingDefaults.getPollInterval(this);
    }

    /** NFC fallback lets an opening be attempted with the screen off too. */
    public boolean attemptNfcWithScreenOff() {
        return nfcFallback;
    }

    public AttemptNfcPredicate attemptNfcPredicate() {
        return this::attemptNfc;
    }

    /** Whether an NFC opening may be attempted now; without a predicate, always. */
    public boolean attemptNfc() {
        return attemptNfc == null ? Builder.defaultAttemptNfc() : attemptNfc.attemptNfc();
    }

    public static class Builder {
        /** The predicate of parameters built without one: an NFC opening may always be attempted. */
        public static boolean defaultAttemptNfc() {
            return true;
        }

        private boolean nfcFallback;
        private AttemptNfcPredicate attemptNfc;

        public Builder setNfcFallback(boolean nfcFallback) {
            this.nfcFallback = nfcFallback;
            return this;
        }

        public Builder setAttemptNfc(AttemptNfcPredicate attemptNfc) {
            this.attemptNfc = attemptNfc;
            return this;
        }

        public NfcParameters build() {
            return new NfcParameters(nfcFallback, attemptNfc);
        }
    }
}
