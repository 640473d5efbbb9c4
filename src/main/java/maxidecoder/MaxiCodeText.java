package maxidecoder;

/**
 * ZXing's MaxiCode text decoding: the character sets, numbers read from given bits, and messages.
 */
public final class MaxiCodeText {
    public static final String[] CHARACTER_SETS = (String[]) ZxingMaxiCode.field("DecodedBitStreamParser", "SETS");

    private MaxiCodeText() {
    }

    /** The number made of the codeword bits at the given bit positions. */
    public static int readNumber(byte[] codewords, byte[] bitPositions) {
        try {
            return (Integer) ZxingMaxiCode.call(null, "DecodedBitStreamParser", "getInt",
                new Class<?>[] {byte[].class, byte[].class}, codewords, bitPositions);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of len codewords from start, in the character sets with their shifts and latches. */
    public static String decodeText(byte[] codewords, int start, int len) {
        try {
            return (String) ZxingMaxiCode.call(null, "DecodedBitStreamParser", "getMessage",
                new Class<?>[] {byte[].class, int.class, int.class}, codewords, start, len);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
