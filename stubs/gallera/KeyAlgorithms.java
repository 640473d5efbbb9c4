/* Stand-in for the mobile-keys SDK (not served): what a key store does. Stores that cannot do an optional operation keep its default. */
package gallera;

public interface KeyAlgorithms {
    CipherResult encrypt(byte[] plainText, String keyAlias);

    byte[] decrypt(CipherResult cipherResult);

    default boolean supportsHardware() {
        return false;
    }

    default void clearAll() {
    }

    default String normalizeAlias(String keyAlias) {
        return keyAlias;
    }

    default boolean verify() {
        return false;
    }

    default String decode(String value) {
        return null;
    }

    default void close() {
    }
}
