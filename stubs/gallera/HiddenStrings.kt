/* Stand-in for the mobile-keys SDK (not served): the front ends that hide its strings. Every hidden
 * string in the tree is given as "", and these decode nothing (DEVELOPERS.md): each returns "". */
package gallera

/**
 * Every method here ignores both its string and its char arguments, so calls with different inputs
 * give equal results, and none of them throws or keeps any state.
 */
object StringDecryptor {
    @JvmStatic fun decrypt(s: String, a: Char, b: Char) = ""
    @JvmStatic fun decrypt(s: String, a: Char, b: Char, c: Char) = ""
    @JvmStatic fun decryptExtended(s: String, a: Char, b: Char, c: Char) = ""
    @JvmStatic fun decryptKeyed(s: String, a: Char, b: Char, c: Char) = ""
    @JvmStatic fun decryptFirst(s: String, a: Char, b: Char, c: Char) = ""
    @JvmStatic fun decryptSecond(s: String, a: Char, b: Char) = ""
    @JvmStatic fun decryptA(s: String, a: Char, b: Char) = ""
    @JvmStatic fun decryptB(s: String, a: Char, b: Char, c: Char) = ""
    @JvmStatic fun decode(s: String, a: Char, b: Char) = ""
    @JvmStatic fun decodeExtended(s: String, a: Char, b: Char, c: Char) = ""
}

object StringDecoder {
    @JvmStatic fun decode(s: String, a: Char, b: Char) = ""
    @JvmStatic fun decodeKeyed(s: String, a: Char, b: Char, c: Char) = ""
    @JvmStatic fun decodeWithKey(s: String, a: Char, b: Char, c: Char) = ""
}

object NameDecryptor {
    @JvmStatic fun decryptName(s: String, a: Char, b: Char) = ""
    @JvmStatic fun decryptNameWide(s: String, a: Char, b: Char, c: Char) = ""
}

object TextResources {
    @JvmStatic fun decode(s: String, a: Char, b: Char) = ""
    @JvmStatic fun decodeWithKey(s: String, a: Char, b: Char, c: Char) = ""
    @JvmStatic fun decodeLiteral(s: String, a: Char, b: Char) = ""
    @JvmStatic fun decodeLiteralKeyed(s: String, a: Char, b: Char, c: Char) = ""
}

@Suppress("ClassName")
object jtjttt {
    @JvmStatic fun b006400640064d006400640064(s: String, a: Char, b: Char) = ""
    @JvmStatic fun bd00640064d006400640064(s: String, a: Char, b: Char, c: Char) = ""
}
