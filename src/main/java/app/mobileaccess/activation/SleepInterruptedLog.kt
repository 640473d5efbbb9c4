package app.mobileaccess.activation

/**
 * Constant message supplier; its text matches ThreadInterruptedLog word for word.
 */
internal object SleepInterruptedLog : () -> Any {
    override fun invoke() = ">>>>HID Interrupted during sleep"
}
