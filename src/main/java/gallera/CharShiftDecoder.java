/*
 * Shifts each code point of a string forward by three times the seed plus its position, converting
 * through the CodeLookup picked for that code point and rebuilding the string from the results.
 */
package gallera;

/**
 * 逐码点解码：每个码点加上 3×seed 与其位置。
 */
public class CharShiftDecoder extends CharDecoderBase {
    public static int modulus = 2;
    public static int counter = 27;
    public static int step = 1;
    public static int state = 0;

    public static int zeroValue() {
        return 0;
    }

    public static int fallbackValue() {
        return 57;
    }

    @Override
    public String decode(String str, char seed) {
        int n = str.length();
        int[] chars = new int[n];
        CharCursor cursor = new CharCursor(str);
        int pos = 0;

        while (cursor.hasNext()) {
            int index = cursor.nextCodePoint();
            CodeLookup plane = CodeLookup.forCodePoint(index);
            int value = plane.toIndex(index);
            // (27+1)*27 % 2 is 0, matching the initial state, so this branch runs only if the
            // public static fields have been changed.
            if ((((counter + step) * counter) % modulus) != state) {
                counter = 78;
                state = fallbackValue();
            }
            // Example: seed 4 at position 2 adds 4+4+4+2 = 14.
            value += seed + seed + seed + pos;
            chars[pos] = plane.fromIndex(value);
            pos++;
        }

        // Trims the spare slots left when surrogate pairs make the length exceed the code point
        // count.
        return new String(chars, 0, pos);
    }
}
