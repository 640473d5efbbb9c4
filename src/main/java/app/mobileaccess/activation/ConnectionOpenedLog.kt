/*
 * Fixed log message supplier naming the onConnectionOpened callback.
 */
package app.mobileaccess.activation

internal object ConnectionOpenedLog : () -> Any {
    override fun invoke() = ".onConnectionOpened()"
}
