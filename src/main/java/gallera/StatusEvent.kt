/*
 * Packages a status code and a status name as an EventAttributes of kind STATUS_EVENT. Without an
 * InternalErrorCode, the name entry is the integer 0.
 */
package gallera

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode

internal class StatusEvent : EventAttributes {
  constructor(statusCode: Int) : super(
      Attributes.Kind.STATUS_EVENT,
      *arrayOf(
          Pair(statusCodeKey, statusCode),
          Pair(statusNameKey, 0))
  )

  constructor(statusCode: Int, status: InternalErrorCode) : super(
      Attributes.Kind.STATUS_EVENT,
      *arrayOf(
          Pair(statusCodeKey, statusCode),
          Pair(statusNameKey, status.name))
  )

  companion object {
    // These initial values are replaced by the init block, which Kotlin runs after the property
    // initializers.
    private var statusCodeKey: String = StringDecryptor.decryptFirst("", '_', '\u0086', '\u0000')
    private var statusNameKey: String = StringDecryptor.decryptSecond("", '\u009b', '\u0003')

    // The keys in use are the ones assigned here.
    init {
      statusCodeKey = StringDecryptor.decryptSecond("", '\u009f', '\u0000')
      statusNameKey = StringDecryptor.decryptSecond("", '?', '\u0003')
    }
  }
}
