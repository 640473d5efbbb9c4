package maxidecoder;

/**
 * ZXing's MaxiCode tables: the codeword bit each module of the 33 by 30 grid carries (negative for
 * modules that carry none).
 */
public final class MaxiCodeTables {
    public static final int[][] BIT_NUMBERS = (int[][]) ZxingMaxiCode.field("BitMatrixParser", "BITNR");

    private MaxiCodeTables() {
    }
}
