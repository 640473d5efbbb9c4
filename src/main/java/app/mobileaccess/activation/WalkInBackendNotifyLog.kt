/*
 * Fixed log message for telling the backend that walk-in-type seosid setup is done.
 */
package app.mobileaccess.activation

internal object WalkInBackendNotifyLog : () -> Any {
    override fun invoke() =
        ">>>>HID TYPE_WALK_IN calling backend to inform of seosid setup is done"
}
