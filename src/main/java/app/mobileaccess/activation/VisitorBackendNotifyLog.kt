/*
 * Fixed log message for telling the backend that visitor-type seosid setup is done.
 */
package app.mobileaccess.activation

internal object VisitorBackendNotifyLog : () -> Any {
    override fun invoke() =
        ">>>>HID TYPE_VISITOR calling backend to inform of seosid setup is done"
}
