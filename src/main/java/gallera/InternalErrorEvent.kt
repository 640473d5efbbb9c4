/*
 * Builds an error event of kind ERROR_EVENT_2 with two attributes, a numeric code and a name. The
 * name attribute is the enum constant's name when one is given, else 0.
 */
package gallera

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode

internal class InternalErrorEvent : EventAttributes {
  /**
   * With no error constant, the name attribute holds the number 0 rather than a string.
   */
  constructor(errorCode: Int) : super(
      Attributes.Kind.ERROR_EVENT_2,
      *arrayOf(
          Pair(errorCodeKey, errorCode),
          Pair(errorNameKey, 0))
  )

  constructor(errorCode: Int, error: InternalErrorCode) : super(
      Attributes.Kind.ERROR_EVENT_2,
      *arrayOf(
          Pair(errorCodeKey, errorCode),
          Pair(errorNameKey, error.name))
  )

  companion object {
    // Companion initializers and init run in textual order when the class first loads, before any
    // constructor reads the keys.
    private var errorCodeKey: String = StringDecryptor.decryptFirst("", 'E', '|', '\u0001')
    private var errorNameKey: String = StringDecryptor.decryptSecond("", '\u00f5', '\u0003')

    // The keys in use are the ones assigned here.
    init {
      errorCodeKey = StringDecryptor.decryptSecond("", '$', '\u0000')
      errorNameKey = StringDecryptor.decryptSecond("", '\u000e', '\u0001')
    }
  }
}
