/*
 * Wraps a list of strings as the single attribute of a KEY_LIST event; the public listKey constant
 * is not used by the constructor.
 */
package gallera

class ListEvent(list: List<String>) : EventAttributes(
            Attributes.Key.KEY_LIST, *arrayOf(
        Pair(
            StringDecryptor.decryptB("", 41.toChar(), 231.toChar(), 0.toChar()),
            list
        )
    )) {
    companion object {
        @JvmField
        val listKey = StringDecryptor.decryptB("", 141.toChar(), 48.toChar(), 1.toChar())
    }
}
