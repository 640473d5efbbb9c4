package maxidecoder;

import com.google.zxing.ChecksumException;
import com.google.zxing.maxicode.decoder.Decoder;

/**
 * ZXing's MaxiCode error correction over GF(64): corrects a block of data and error-correction
 * codewords in place; mode 0 takes every codeword, 1 the even and 2 the odd ones.
 */
public final class ReedSolomonDecoder {
    private final Decoder decoder = new Decoder();

    public void correct(byte[] codewords, int start, int dataCodewords, int ecCodewords, int mode) throws ChecksumException {
        try {
            ZxingMaxiCode.call(decoder, "Decoder", "correctErrors",
                new Class<?>[] {byte[].class, int.class, int.class, int.class, int.class},
                codewords, start, dataCodewords, ecCodewords, mode);
        } catch (ChecksumException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
