/*
 * Fixed message that SessionHolder logs at debug level each time one is constructed.
 */
package app.mobileaccess.activation

internal object InitCallLog : () -> Any {
    override fun invoke() = ".init()"
}
