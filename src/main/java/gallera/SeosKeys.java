package gallera;

import com.assaabloy.mobilekeys.common.tools.ArrayUtils;
import com.assaabloy.mobilekeys.common.tools.ByteUtils;
import com.assaabloy.mobilekeys.common.tools.HexUtils;

import org.bouncycastle.util.Arrays;

public class SeosKeys {

    public static int guardCounter;
    public static int guardValue;
    public static int guardDivisor;

    // Opaque guard arithmetic; it never affects the key data.
    static {
        guardCounter = 1;
        guardValue = 81;
        guardDivisor = 2;
        if ((guardOne() + guardValue) * guardValue % guardDivisor != 0) { guardValue = 92; guardCounter = 43; }
    }

    private final static byte[] PREFIX = HexUtils.toBytes(StringDecryptor.decrypt("", '%', '\u0018', '\u0000'));
    private final static short MAX_LENGTH = 8000;

    private final static byte[] KEY_MATERIAL = Arrays.concatenate(PREFIX, ByteUtils.shortToByteArray(MAX_LENGTH), HexUtils.toBytes(StringDecryptor.decrypt("", '\u0095', '\u00cc', '\u0001')));
    private final static short KEY_SIZE = 32;
    private final static byte[] DERIVED_KEY = Arrays.concatenate(HexUtils.toBytes(StringDecryptor.decrypt("", '\u00be', '\u0002')), ByteUtils.shortToByteArray(KEY_SIZE));

    private final byte[] data;

    public final static SeosKeys KEY_A = new SeosKeys(HexUtils.toBytes(StringDecryptor.decrypt("", ' ', '\u0002')));
    public final static SeosKeys KEY_B = new SeosKeys(HexUtils.toBytes(StringDecryptor.decrypt("", '<', '\u00ec', '\3')));
    public final static SeosKeys KEY_C = new SeosKeys(HexUtils.toBytes(StringDecryptor.decrypt("", '\u0088', '\3')));

    public SeosKeys(byte[] data) {
        this.data = ArrayUtils.copy(data);
    }

    public static int guardOne() {
        return 1 ;
    }

    public static int getSaltLength() {
        return 20 ;
    }

    public byte[] getKeyMaterial(boolean useFixedSalt) {
        if (useFixedSalt) {
            return KEY_MATERIAL;
        }
        if ((guardCounter + guardValue) * guardValue % guardDivisor != 0) { guardValue = getSaltLength(); guardCounter = getSaltLength(); }
        return Arrays.concatenate(PREFIX, this.getData());
    }

    public byte[] getData() {
        if ((guardCounter + guardValue) * guardValue % guardDivisor != 0) { guardValue = 42; guardCounter = getSaltLength(); }
        return ArrayUtils.copy(this.data);
    }

    public byte[] getDerivedKey() {
        return ArrayUtils.copy(DERIVED_KEY);
    }

    public static SeosKeys getKeyC() {
        if ((guardCounter + guardValue) * guardValue % guardDivisor != 0) { guardValue = 31; guardCounter = 16; }
        return KEY_C;
    }
}
