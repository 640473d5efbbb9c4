/*
 * Builds an error event under the ERROR key that carries two string attributes, a message and a
 * code, taken from an optional ApiException and an optional integer. The pairs are computed in the
 * companion before the EventAttributes superclass is constructed, and getNumbers reports a fixed
 * count of 1 for every such event.
 */
package gallera

import com.assaabloy.mobilekeys.api.internal.util.ApiException
import java.util.Collections

class ErrorEvent(e: ApiException?, integer: Int?) :
        EventAttributes(
            Attributes.Key.ERROR,
            *buildPairs(e, integer)
        ) {

    constructor(e: ApiException?) : this(e, null as Int?)

    override fun getNumbers(): Map<String, Number> {
        return Collections.singletonMap(countKey, 1)
    }



    companion object {
        private val codeKey = StringDecryptor.decryptB("", 27.toChar(), 235.toChar(), 0.toChar())
        private val messageKey = StringDecryptor.decryptA("", 221.toChar(), 4.toChar())
        private val countKey = StringDecryptor.decryptB(
            "",
            45.toChar(),
            79.toChar(),
            2.toChar()
        )
        /**
         * The message is the optional integer prefix followed by the exception description, and
         * the code is the error code's enum name. With both inputs null, message and code are both
         * empty strings, but both pairs are still returned.
         */
        private fun buildPairs(
            e: ApiException?,
            integer: Int?
        ): Array<Pair<String, String>> {
            val prefix = integer?.let {
                StringDecryptor.decryptB(
                    "",
                    240.toChar(),
                    19.toChar(),
                    1.toChar()
                ) + it + StringDecryptor.decryptA("", 240.toChar(), 2.toChar())
            } ?: ""

            val prefix_error = e?.let { ErrorMessages.describe(it) } ?: ""

            val message = prefix + prefix_error

            val code = e?.errorCode?.name ?: ""

            return arrayOf(
                Pair(messageKey, message),
                Pair(codeKey, code)
            )
        }

    }

}
