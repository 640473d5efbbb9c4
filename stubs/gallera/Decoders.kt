/* Stand-in for the mobile-keys SDK (not served): what the tree's char decoders (CharOffsetDecoder,
 * CharShiftDecoder, GuardedCharDecoder) walk. They decode nothing (DEVELOPERS.md): the cursor yields
 * no code points, so every decoder returns "". */
package gallera

abstract class StringDecoderBase {
    abstract fun decode(encoded: String, seed: Char, count: Char): String
}

abstract class CharDecoderBase {
    abstract fun decode(str: String, seed: Char): String
}

class CharCursor(text: String) {
    fun hasNext(): Boolean = false
    fun nextCodePoint(): Int = throw NoSuchElementException()
}

/** The plane of a code point, and a code point's index in it. */
enum class CodeLookup {
    BASIC, SUPPLEMENTARY;

    fun toIndex(codePoint: Int): Int = if (this == BASIC) codePoint else codePoint - 0x10000
    fun fromIndex(index: Int): Int = if (this == BASIC) index else index + 0x10000

    companion object {
        @JvmStatic fun forCodePoint(codePoint: Int) = if (codePoint < 0x10000) BASIC else SUPPLEMENTARY
    }
}
