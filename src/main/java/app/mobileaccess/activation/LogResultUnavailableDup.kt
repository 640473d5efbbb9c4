package app.mobileaccess.activation

/**
 * Returns the same text as LogResultUnavailable, as a separate object.
 */
internal object LogResultUnavailableDup : () -> Any {

    override fun invoke(): Any {
        return ">>>>HID Unable to show result. This is due to fragment going away. Use hard-coded string"
    }
}
