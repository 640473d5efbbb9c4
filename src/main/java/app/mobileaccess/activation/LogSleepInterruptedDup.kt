package app.mobileaccess.activation

/**
 * Returns the same text as LogSleepInterrupted, as a separate object.
 */
internal object LogSleepInterruptedDup : () -> Any {

    override fun invoke(): Any {
        return ">>>>HID Interrupted during sleep"
    }
}
