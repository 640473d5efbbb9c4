/* Stand-in for the mobile-keys SDK (not served): the algorithms of the keys it stores, by alias. */
package storage;

public final class KeyDefinitions {
    public enum KeyUsage { ENCRYPTION, SIGNATURE }

    public enum KeyAlgorithm {
        DEFAULT(KeyUsage.ENCRYPTION), SIGNING(KeyUsage.SIGNATURE);

        public final KeyUsage keyUsage;

        KeyAlgorithm(KeyUsage keyUsage) {
            this.keyUsage = keyUsage;
        }

        /** The algorithm an alias names, else the fallback. */
        public static KeyAlgorithm keyAlgorithmOf(String alias, KeyAlgorithm fallback) {
            for (KeyAlgorithm algorithm : values()) {
                if (algorithm.name().equalsIgnoreCase(alias)) {
                    return algorithm;
                }
            }
            return fallback;
        }
    }
}
