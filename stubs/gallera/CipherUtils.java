/* Stand-in for the mobile-keys SDK (not served): AES-CBC with PKCS#5 padding, on the JCA. */
package gallera;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Any GeneralSecurityException, such as a key that is not 16, 24 or 32 bytes, an IV that is not
 * 16, or bad padding on decrypt, is rethrown as IllegalStateException.
 */
public final class CipherUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    public static byte[] encrypt(byte[] plainText, byte[] key, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, plainText, key, iv);
    }

    public static byte[] decrypt(byte[] cipherText, byte[] key, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, cipherText, key, iv);
    }

    private static byte[] run(int mode, byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
