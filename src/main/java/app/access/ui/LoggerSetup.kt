/*
 * Does nothing when invoked; AppLogger takes its class name as the logger name.
 */
package app.access.ui

object LoggerSetup : () -> Unit {
    override fun invoke() {
    }
}
