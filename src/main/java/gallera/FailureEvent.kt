/*
 * Builds a FAILURE attribute event from an exception's description and the reader's name.
 */
package gallera

class FailureEvent(
    reader: ReaderCallbacks,
    t: Exception
): EventAttributes(Attributes.Kind.FAILURE, *arrayOf(
    errorKey to ErrorMessages.describe(t),
    messageKey to reader.getName()
)) {
    companion object {
        private var errorKey: String = StringDecoder.decode("", '\u008e', '\u0003');
        private var messageKey: String = StringDecoder.decodeKeyed("", 'd', 'e', '\u0002');

        /**
         * Runs after the initializers above, so these reassigned keys are the ones the constructor
         * uses.
         */
        init {
            errorKey = StringDecoder.decode("", '\u0013', '\u0003');
            messageKey = StringDecoder.decodeKeyed("", '\u00df', '\u00a2', '\u0001');
        }
    }
}
