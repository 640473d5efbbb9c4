/*
 * A LIST_EVENT_2 event carrying the items and their text form under two keys.
 */
package gallera

internal class MigrationListEvent(items: List<String>, itemsString: String) : EventAttributes(
    Attributes.Kind.LIST_EVENT_2,
    *arrayOf(
        Pair(StringDecryptor.decryptSecond("", '\u00a6', '\u0002'), items),
        Pair(StringDecryptor.decryptFirst("", '\u0004', '.', '\u0001'), itemsString))
) {
  companion object {
    @JvmField
    val itemsKey: String = StringDecryptor.decryptFirst("", '\u0094', '\u0090', '\u0000')
  }
}
