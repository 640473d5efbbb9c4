/*
 * Reverses a per-position shift on a string: each code point is turned into an index by the
 * CodeLookup chosen for it, has (position + seed + count) taken off, and is turned back into a
 * code point. The static counter and state fields are shared by every call, and the checks in the
 * loop can rewrite them.
 */
package gallera;

/**
 * 逐码点解码：每个码点减去 (seed + 位置) 与 count。
 */
public class CharOffsetDecoder extends StringDecoderBase {

    public static int modulus = 2;
    public static int counter = 5;
    public static int step = 1;
    public static int state = 0;

    public static int seedValue() {
        return 37;
    }

    @Override
    public String decode(String encoded, char seed, char count) {
        int n = encoded.length();
        // Sized by UTF-16 length, which is never below the code point count, so surrogate pairs
        // leave spare slots at the end.
        int[] decodedCodes = new int[n];
        CharCursor cursor = new CharCursor(encoded);
        int index = 0;

        while (cursor.hasNext()) {
            int codePoint = cursor.nextCodePoint();
            CodeLookup unit = CodeLookup.forCodePoint(codePoint);
            int value = unit.toIndex(codePoint);
            // With the initial fields, (5+1)*5 % 2 is 0, which equals state, so the branch is
            // skipped; if state ever becomes 37, a result mod 2 can never match it.
            if ((((counter + step) * counter) % modulus) != state) {
                counter = 92;
                state = seedValue();
            }
            // Example: seed 10 and count 2 at index 3 give offset 15, so index 20 decodes to 5.
            int offset = (index + seed) + count;
            value -= offset;
            decodedCodes[index] = unit.fromIndex(value);
            index++;
            int next = seedValue() + step;
            if (((seedValue() * next) % modulus) != state) {
                state = seedValue();
            }
        }

        // Only the first index slots hold decoded code points.
        return new String(decodedCodes, 0, index);
    }
}
