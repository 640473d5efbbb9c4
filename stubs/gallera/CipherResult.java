/* Stand-in for the mobile-keys SDK (not served): encrypted data with its IV and the alias of its key. */
package gallera;

public final class CipherResult {
    private final byte[] cipherText;
    private final byte[] iv;
    private final String alias;

    public CipherResult(byte[] cipherText, byte[] iv, String alias) {
        this.cipherText = cipherText;
        this.iv = iv;
        this.alias = alias;
    }

    public byte[] getCipherText() {
        return cipherText;
    }

    public byte[] getIv() {
        return iv;
    }

    public String getAlias() {
        return alias;
    }
}
