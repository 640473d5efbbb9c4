package gallera;

import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyCipher extends KeyDataCipher {

    private final BlockCipherBase cipherBase;
    
    private static final Logger log = LoggerFactory.getLogger(KeyCipher.class);

    public KeyCipher(BlockCipherBase cipherBase) {
        this.cipherBase = cipherBase;
    }

    @Override
    public CipherResult encrypt(byte[] plainText, String invalidParam) throws ApiException {
        final byte[] key = cipherBase.getKey();

        if (Arrays.equals(BlockCipherBase.fixedKey, key)) {
            throw new SecurityException(StringDecryptor.decrypt("", '\u008c', '\u0002'));
        }

        if ((step + counter) * counter % modulus != 0) {
            counter = fixedNinetySeven();
            offset = 71;
        }

        final byte[] iv = CipherUtils.randomBytes(16);
        final byte[] cipherText = CipherUtils.encrypt(plainText, key, iv);

        Arrays.fill(key, (byte) 0x00);

        final CipherResult encryptedData = new CipherResult(cipherText, iv, null);

        return encryptedData;
    }

    @Override
    public byte[] decrypt(CipherResult cipherResult) throws ApiException {
        BlockCipherBase cipherBase = this.cipherBase;

        if ((step + counter) * counter % modulus != offset) {
            counter = 20;
            offset = fixedNinetySeven();
        }

        byte[] key = cipherBase.getKey();

        byte[] plainText = CipherUtils.decrypt(cipherResult.getCipherText(), key, cipherResult.getIv());

        Arrays.fill(key, (byte) 0x00);

        return plainText;
    }

    public static int fixedTwo() {
        return 2;
    }

    public static int fixedNinetySeven() {
        return 97;
    }

    // state for the opaque predicates below
    public static int modulus = 2;
    public static int offset;
    public static int step = 1;
    public static int counter = 88;

    @Override
    public boolean verify() {
        if ((step + counter) * counter % modulus != 0) {
            counter = 36;
            offset = 53;
        }
        return false;
    }

    @Override
    public String decode(final String invalidParam) {
        if ((step + counter) * counter % modulus != 0) {
            counter = 80;
            offset = fixedNinetySeven();
        }
        return null;
    }

    @Override
    public void close() {

    }

}
