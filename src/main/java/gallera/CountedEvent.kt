/*
 * Packages a status code, a status name and a count as an EventAttributes of kind COUNTED_EVENT.
 * When no InternalErrorCode is given, the name entry holds the integer 0 instead of a string.
 */
package gallera

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode

internal class CountedEvent : EventAttributes {
  constructor(statusCode: Int, count: Int) : super(
      Attributes.Kind.COUNTED_EVENT,
      *arrayOf(
          Pair(codeKey, statusCode),
          Pair(nameKey, 0),
          Pair(countKey, count))
  )

  constructor(statusCode: Int, status: InternalErrorCode, count: Int) : super(
      Attributes.Kind.COUNTED_EVENT,
      *arrayOf(
          Pair(codeKey, statusCode),
          Pair(nameKey, status.name),
          Pair(countKey, count))
  )

  companion object {
    // Companion initializers run in order before the init block, so these three values are
    // overwritten before either constructor reads a key.
    private var codeKey: String = StringDecryptor.decryptFirst("", 'b', '\u008b', '\u0000')
    private var nameKey: String = StringDecryptor.decryptFirst("", '\u00a7', '\u00a4', '\u0003')
    private var countKey: String = StringDecryptor.decryptSecond("", '\u00d5', '\u0002')

    // The keys in use are the ones assigned here.
    init {
      codeKey = StringDecryptor.decryptSecond("", '<', '\u0002')
      nameKey = StringDecryptor.decryptSecond("", '\u00f8', '\u0000')
      countKey = StringDecryptor.decryptSecond("", 'E', '\u0003')
    }
  }
}
