/* Stand-in for the mobile-keys SDK (not served): reads the length-type-value structures of a BLE
 * advertisement (a length byte that counts the type byte, the type, then the value). */
package gallera

class TlvEntry(private val tag: Byte, private val value: ByteArray) {
    fun getTag(): Byte = tag
    fun getValue(): ByteArray = value
}

class TlvReader(private val bytes: ByteArray) {
    private var position = 0

    /** The next structure, or null at the end (or at a zero length, which pads the rest). */
    fun readObject(): TlvEntry? {
        if (position >= bytes.size) return null
        val length = bytes[position].toInt() and 0xFF
        if (length == 0 || position + 1 + length > bytes.size) return null
        val entry = TlvEntry(bytes[position + 1], bytes.copyOfRange(position + 2, position + 1 + length))
        position += 1 + length
        return entry
    }
}
