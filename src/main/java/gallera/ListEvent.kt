package gallera

import k9.d_2

class ListEvent(list: List<String>) : EventPayload(
            Attributes.Key.KEY_LIST, *arrayOf(
        d_2(
            StringDecryptor.decryptB("", 41.toChar(), 231.toChar(), 0.toChar()),
            list
        )
    )) {
    companion object {
        @JvmField
        val listKey = StringDecryptor.decryptB("", 141.toChar(), 48.toChar(), 1.toChar())
    }
}
