/*
 * Shifts each code point forward by twice the seed plus its position, mapping it through the
 * CodeLookup picked for it and rebuilding the string from the collected code points.
 */
package gallera;

/**
 * 逐码点解码：每个码点加上 2×seed 与其位置。
 */
public class GuardedCharDecoder extends CharDecoderBase {
    public static int modulus = 2;
    public static int counter = 58;
    public static int state = 0;
    public static int step = 1;

    public static int fallbackValue() {
        return 86;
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
            // Example: seed 5 at position 3 gives offset 13, so index 100 becomes 113.
            int offset = seed + seed + pos;
            // (58+1)*58 % 2 is 0, so with the initial fields neither check fires; if state is
            // moved to 86, the later check keeps resetting counter to 43 on each pass.
            if ((((counter + step) * counter) % modulus) != 0) {
                counter = fallbackValue();
                state = fallbackValue();
            }
            value += offset;
            chars[pos] = plane.fromIndex(value);
            if ((((counter + step) * counter) % modulus) != state) {
                counter = 43;
                state = fallbackValue();
            }
            pos++;
        }

        // Cuts the array to the number of code points read.
        return new String(chars, 0, pos);
    }
}
