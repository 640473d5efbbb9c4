/*
 * Decodes a MaxiCode symbol from a bitmap that holds only the barcode. It finds the bounding box
 * of the set pixels, samples it as a 30 by 33 grid with odd rows offset by half a module, and maps
 * each sampled module through a bit-number table into 144 six-bit data words. Reed-Solomon
 * correction runs on the primary words first; the mode nibble then selects how the rest is
 * corrected and turned into text. The result carries that text, the kept data words, no points and
 * the mode as error-correction metadata.
 */
package maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;

import maxidecoder.MaxiCodeTables;
import maxidecoder.MaxiCodeText;
import maxidecoder.ReedSolomonDecoder;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

/**
 * Reads a MaxiCode from an image that contains only the barcode.
 */
public final class MaxiCodeReader implements Reader {

  /**
   * A shared empty array, so every result reports no corner points.
   */
  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  /**
   * Reused by every decode call on this reader.
   */
  public final ReedSolomonDecoder decoder = new ReedSolomonDecoder();

  /**
   * Locates and decodes a MaxiCode in an image.
   *
   * @return the decoded content with its raw data words
   * @throws NotFoundException if a MaxiCode cannot be found
   * @throws FormatException if a MaxiCode cannot be decoded
   * @throws ChecksumException if error correction fails
   */
  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    // Because the two-argument decode rejects missing hints, this overload always throws
    // NotFoundException.
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    // Note that MaxiCode reader effectively always assumes PURE_BARCODE mode
    // and can't detect it in an image
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      // Only the presence of the key matters; its value is never read.
      throw NotFoundException.getNotFoundInstance();
    }
    BitMatrix matrix = image.getBlackMatrix();

    // Bounding box of all set bits
    int minX = matrix.getWidth();
    int minY = matrix.getHeight();
    // Minimums start past the last index and maximums at -1, so an image with no set bit leaves
    // each maximum below its minimum and yields no rectangle.
    int maxX = -1;
    int maxY = -1;
    for (int row = 0; row < matrix.getHeight(); row++) {
      for (int word = 0; word < matrix.getRowSize(); word++) {
        // Rows are scanned one 32-bit word at a time, so a zero word skips 32 pixels at once.
        int wordBits = matrix.getRow(row, null).getBitArray()[word];
        if (wordBits != 0) {
          if (row < minY) {
            minY = row;
          }
          if (row > maxY) {
            maxY = row;
          }
          // Word w covers x from 32w to 32w + 31; for example, word 2 starts at x = 64.
          int wordStart = word << 5;
          if (wordStart < minX) {
            int bit;
            // Shifting left by 31 - bit keeps only bits 0 to bit, so the loop stops at the lowest
            // set bit and ends because the word is non-zero; for wordBits 0b1000, bit stops at 3.
            for (bit = 0; wordBits << 31 - bit == 0; bit++) {}
            int firstX = bit + wordStart;
            if (firstX < minX) {
              minX = firstX;
            }
          }
          if (wordStart + 31 > maxX) {
            int bit;
            // The unsigned shift finds the highest set bit, counting down from 31.
            for (bit = 31; wordBits >>> bit == 0; bit--) {}
            int lastX = wordStart + bit;
            if (lastX > maxX) {
              maxX = lastX;
            }
          }
        }
      }
    }
    int[] enclosingRectangle;
    if (maxX >= minX && maxY >= minY) {
      // Width and height are inclusive, so a single set pixel gives a 1 by 1 box.
      enclosingRectangle = new int[] {minX, minY, maxX - minX + 1, maxY - minY + 1};
    } else {
      enclosingRectangle = null;
    }
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    // The symbol is sampled as 30 columns by 33 rows; odd rows are shifted by half a module, and
    // their last column is kept inside the symbol
    int nn = (30 + 31) / 32;
    int[] bitsBuffer = new int[nn * 33];

    for (int y = 0; y < 33; y++) {
      // Samples the centre of each of 33 equal row bands; for example, height 66 and y 0 give (33
      // + 0) / 33 = 1 row below top.
      int iy = (height / 2 + y * height) / 33 + top;
      for (int x = 0; x < 30; x++) {
        int base = width / 2 + x * width;
        // Odd rows add half the width before dividing by 30, which is half a module; with width
        // 60, odd row and x 29, (30 + 1770) / 30 = 60 is clamped to 59.
        if (matrix.get(Math.min(((y & 1) * width / 2 + base) / 30, width - 1) + left, iy)) {
          int bitsOffset = x / 32 + y * nn;
          bitsBuffer[bitsOffset] |= 1 << (x & 0x1F);
        }
      }
    }

    byte[] datawords = new byte[144];
    for (int y = 0; y < 33; y++) {
      int[] bitNumbers = MaxiCodeTables.BIT_NUMBERS[y];
      for (int x = 0; x < 30; x++) {
        int bit = bitNumbers[x];
        // Table entries below zero are skipped, and the bit is read back from the row word sampled
        // above.
        if (bit >= 0 && (bitsBuffer[x / 32 + y * nn] >>> (x & 0x1f) & 1) != 0) {
          int index = bit / 6;
          // Bit b goes into word b / 6 with weight 1 << (5 - b % 6), so the first bit of each word
          // is its most significant; bit 7 sets value 16 in word 1.
          datawords[index] = (byte) ((byte) (1 << 5 - bit % 6) | datawords[index]);
        }
      }
    }

    // The primary words are corrected before the mode is read, because the mode comes from word 0.
    decoder.correct(datawords, 0, 10, 10, 0);

    // The low four bits of word 0 give the mode; only 2 to 5 are accepted.
    int mode = datawords[0] & 0x0F;

    byte[] datawordsTmp;
    switch (mode) {
      case 2:
      case 3:
      case 4:
        // The part from word 20 is corrected in two calls that differ only in the last argument;
        // modes 2 to 4 pass 84 and 40 and keep 94 words, 10 plus 84.
        decoder.correct(datawords, 20, 84, 40, 1);
        decoder.correct(datawords, 20, 84, 40, 2);
        datawordsTmp = new byte[94];
        break;
      case 5:
        // Mode 5 passes 68 and 56 and keeps 78 words, 10 plus 68.
        decoder.correct(datawords, 20, 68, 56, 1);
        decoder.correct(datawords, 20, 68, 56, 2);
        datawordsTmp = new byte[78];
        break;
      default:
        throw FormatException.getFormatInstance();
    }

    // The first 10 words are kept, then words from index 20 on, so words 10 to 19 are dropped; in
    // mode 4 this copies 84 words after the first 10.
    System.arraycopy(datawords, 0, datawordsTmp, 0, 10);
    System.arraycopy(datawords, 20, datawordsTmp, 10, datawordsTmp.length - 10);

    StringBuilder result = new StringBuilder(144);

    switch (mode) {
      case 2:
      case 3: {
        String postcode;
        // Mode 2 reads the postcode as a number; mode 3 reads six characters from the first
        // character set.
        if (mode == 2) {
          int pc = MaxiCodeText.readNumber(datawordsTmp, new byte[] {});
          DecimalFormat df = new DecimalFormat("0000000000".substring(0, MaxiCodeText.readNumber(datawordsTmp, new byte[] {})));
          postcode = df.format(pc);
        } else {
          char[] chars = new char[6];
          String[] sets = MaxiCodeText.CHARACTER_SETS;

          chars[0] = sets[0].charAt(MaxiCodeText.readNumber(datawordsTmp, new byte[] {}));
          chars[1] = sets[0].charAt(MaxiCodeText.readNumber(datawordsTmp, new byte[] {}));
          chars[2] = sets[0].charAt(MaxiCodeText.readNumber(datawordsTmp, new byte[] {}));
          chars[3] = sets[0].charAt(MaxiCodeText.readNumber(datawordsTmp, new byte[] {}));
          chars[4] = sets[0].charAt(MaxiCodeText.readNumber(datawordsTmp, new byte[] {}));
          chars[5] = sets[0].charAt(MaxiCodeText.readNumber(datawordsTmp, new byte[] {}));

          postcode = String.valueOf(chars);
        }
        NumberFormat threeDigits = new DecimalFormat("");
        String country = threeDigits.format(MaxiCodeText.readNumber(datawordsTmp, new byte[] {}));
        String service = threeDigits.format(MaxiCodeText.readNumber(datawordsTmp, new byte[] {}));

        // For modes 2 and 3, text is decoded from index 10 with length 84, and then the postcode,
        // country and service fields are inserted into it.
        result.append(MaxiCodeText.decodeText(datawordsTmp, 10, 84));
        if (result.toString().startsWith("")) {
          result.insert(9, postcode + "" + country + "" + service + "");
        } else {
          result.insert(0, postcode + "" + country + "" + service + "");
        }
        break;
      }
      case 4:
        // Modes 4 and 5 decode from index 1, so everything after word 0 becomes text: 93 of 94 or
        // 77 of 78 kept words.
        result.append(MaxiCodeText.decodeText(datawordsTmp, 1, 93));
        break;
      case 5:
        result.append(MaxiCodeText.decodeText(datawordsTmp, 1, 77));
        break;
    }
    // The raw bytes in the result are the 94 or 78 kept words, not all 144.
    Result decoderResult = new Result(result.toString(), datawordsTmp, NO_POINTS, BarcodeFormat.MAXICODE);
    // The mode number, such as "4", is stored as the error-correction level.
    String ecLevel = String.valueOf(mode);
    if (ecLevel != null) {
      decoderResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return decoderResult;
  }

  /**
   * decode keeps no per-image state between calls, so there is nothing to clear.
   */
  @Override
  public void reset() {
    // do nothing
  }

}
