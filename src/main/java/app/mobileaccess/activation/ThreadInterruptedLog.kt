package app.mobileaccess.activation

/**
 * Constant message supplier; its text matches SleepInterruptedLog word for word.
 */
internal object ThreadInterruptedLog : () -> Any {
    override fun invoke() = ">>>>HID Interrupted during sleep"
}
