/*
 * Function object returning a fixed message that a sleep was interrupted.
 */
package app.mobileaccess.activation

internal object LogSleepInterrupted : () -> Any {

    override fun invoke(): Any {
        return ">>>>HID Interrupted during sleep"
    }
}
