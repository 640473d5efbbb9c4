/* Stand-in for the mobile-keys SDK (not served): NFC settings given to the SDK. */
package nfc;

public class NfcParameters {
    private final boolean nfcFallback;
    private final AttemptNfcPredicate attemptNfc;

    private NfcParameters(boolean nfcFallback, AttemptNfcPredicate attemptNfc) {
        this.nfcFallback = nfcFallback;
        this.attemptNfc = attemptNfc;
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
