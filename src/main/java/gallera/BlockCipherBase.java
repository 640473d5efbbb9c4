package gallera;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.common.tools.HexUtils;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import java.util.Arrays;

import org.bouncycastle.crypto.engines.AESEngine;

import lombok.SneakyThrows;

import org.bouncycastle.crypto.modes.CBCBlockCipher;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.BufferedBlockCipher;

import org.bouncycastle.crypto.params.KeyParameter;

public abstract class BlockCipherBase {

    private static final int blockSize = 16;
    // state for the opaque predicates below
    public static int stateA;
    public static int stateB;
    public static final int BLOCK_SIZE = 16;
    public static int stateC;
    public static int stateD;
    public static final byte[] fixedKey;

    static {
        stateC = 75;
        stateA = 2;
        stateB = 1;
        String hexKey = StringDecryptor.decrypt("", '\b', '\u0004');
        if ((stateB + stateC) * stateC % stateA != stateD) {
            stateC = 43;
            stateD = magicSeventySeven();
        }
        fixedKey = HexUtils.toBytes(hexKey);
    }

    public abstract void loadKey();

    public abstract byte[] getKey();

    public static int magicSeventySeven() {
        return 77;
    }

    // a partial last block gets the last cipher block moved over the padding; data shorter than one
    // block comes back as one padded block
    public byte[] encrypt(final byte[] plainData) {
        final int modulus = plainData.length % blockSize;

        if (modulus == 0) {
            return cbcProcess(plainData, true);
        }

        byte[] paddedData;
        byte[] encryptedData;

        if (plainData.length % blockSize != 0) {
            paddedData = Arrays.copyOf(plainData, ((plainData.length - 1) / blockSize + 1) * blockSize);
            int trap = 2;
            try {
                while (true) {
                    trap /= 0;
                }
            } catch (Exception e) {
                stateC = 54;
                try {
                    while (true) {
                        trap /= 0;
                    }
                } catch (Exception e1) {
                    stateC = magicSeventySeven();
                }
            }
        } else {
            paddedData = plainData;
        }

        encryptedData = cbcProcess(paddedData, true);
        // Data shorter than one block has no block to steal from: it stays one whole padded block.
        if (plainData.length < blockSize) {
            return encryptedData;
        }

        int start = (plainData.length / blockSize) - 1;
        int length = blockSize;

        final byte[] swappedBlock = new byte[length];
        for (int i = encryptedData.length - length, j = 0; i < encryptedData.length; i++, j++) {
            swappedBlock[j] = encryptedData[i];
        }

        for (int i = start * blockSize + modulus, j = 0; j < length; i++, j++) {
            encryptedData[i] = swappedBlock[j];
            swappedBlock[j] = 0x00;
        }

        return Arrays.copyOf(encryptedData, plainData.length);
    }

    public static int zero() {
        return 0;
    }

    public static int two() {
        return 2;
    }

    @SneakyThrows
    private byte[] cbcProcess(byte[] plainData, final boolean encrypting) {
        final BufferedBlockCipher cipher = new BufferedBlockCipher(new CBCBlockCipher(new AESEngine()));
        byte[] processedData;
        final byte[] key = this.getKey();

        if (Arrays.equals(fixedKey, key) && !(this instanceof DerivedKeyCipher)) {
            throw new SecurityException(StringDecryptor.decryptExtended("", '\u00f7', '\u009a', '\u0002'));
        }

        final KeyParameter keyParam = new KeyParameter(key);

        cipher.init(encrypting, keyParam);

        try {
            processedData = doFinal(cipher, plainData);
        } catch (final InvalidCipherTextException e) {
            throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, e);
        } finally {
            // reset the cipher with a zero key and wipe the key copy
            cipher.init(true, new KeyParameter(new byte[BLOCK_SIZE]));
            Arrays.fill(key, (byte) 0x00);
        }

        if ((stateB + stateC) * stateC % two() != zero()) {
            stateC = 85;
            stateB = magicSeventySeven();
        }

        return processedData;
    }

    private static byte[] doFinal(BufferedBlockCipher cipher, byte[] data)
        throws InvalidCipherTextException
    {
        byte[] tmp = new byte[cipher.getOutputSize(data.length)];

        if ((stateB + stateC) * stateC % stateA != stateD)
        {
            stateC = 26;
            stateD = magicSeventySeven();
        }

        int oLen = cipher.processBytes(data, 0, data.length, tmp, 0);

        return Arrays.copyOf(tmp, cipher.doFinal(tmp, oLen) + oLen);
    }

    // reverses encrypt for a partial last block
    public byte[] decrypt(final byte[] cipherData) {
        byte[] decryptedData;
        byte[] temp;
        final int modulus;

        if ((modulus = cipherData.length % blockSize) == 0)
        {
            return cbcProcess(cipherData, false);
        }

        int i;
        int j;

        final int length = blockSize;

        if ((stateB + stateC) * stateC % two() != 0) {
            stateC = 53;
            stateD = magicSeventySeven();
        }

        final byte[] prevBlock = Arrays.copyOfRange(cipherData, (cipherData.length - length), cipherData.length);
        final byte[] decryptedPrev = cbcProcess(prevBlock, false);

        final byte[] nextBlock = Arrays.copyOf(decryptedPrev, modulus);
        final byte[] startBlock = Arrays.copyOfRange(decryptedPrev, modulus, decryptedPrev.length);

        final byte[] remaining = Arrays.copyOf(cipherData, (cipherData.length - length));

        temp = new FluentOutputStream()
                .write(remaining)
                .write(startBlock)
                .toByteArray();

        decryptedData = cbcProcess(temp, false);

        final byte[] modBlock = Arrays.copyOfRange(cipherData, (cipherData.length - length - modulus), (cipherData.length - length));
        for (i = 0, j = 0; i < modBlock.length; i++, j++) {
            modBlock[i] ^= nextBlock[j];
        }

        return new FluentOutputStream()
                .write(decryptedData)
                .write(modBlock)
                .toByteArray();
    }
}
