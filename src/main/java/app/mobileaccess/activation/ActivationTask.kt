package app.mobileaccess.activation

import android.content.res.Resources
import android.widget.FrameLayout
import androidx.core.view.isVisible
import executors.AppExecutors

/**
 * ActivationTask
 *
 * A [Runnable] that runs one step of the activation screen: showing the error,
 * progress or finished state, waiting before another attempt, or sending the
 * activation update.
 *
 * @param owner The MobileAccessActivationFragment that owns this task.
 * @param invitationCode The invitation code, or the message shown by the UI steps.
 * @param mode Which step to run.
 */
class ActivationTask(
    val owner: MobileAccessActivationFragment,
    val invitationCode: String?,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Error state: hide the progress and show the message with an error icon
                owner.progressBar?.isVisible = false
                // The cast requires the message view to have FrameLayout params; anything else
                // throws.
                val params = owner.messageView?.layoutParams as FrameLayout.LayoutParams
                params.topMargin = 0
                owner.messageView?.layoutParams = params
                owner.messageView?.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_error_outline, 0, 0)
                owner.messageView?.text = invitationCode
                owner.okButton?.text = owner.getString(R.string.ok)
                owner.okButton?.isEnabled = true

                // Invoke the failure callback
                owner.activationCallback?.onActivationResult(false, invitationCode ?: "Unknown")
            }

            1 -> {
                // In progress: show the progress bar below the message
                owner.progressBar?.isVisible = true
                val params = owner.messageView?.layoutParams as FrameLayout.LayoutParams
                // 70dp in pixels using the system density; for example, 2.0 gives a 140 px top
                // margin.
                params.topMargin = (70 * Resources.getSystem().displayMetrics.density).toInt()
                owner.messageView?.layoutParams = params
                owner.messageView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                owner.messageView?.text = invitationCode
                // Stays disabled until an error or finished step enables it again.
                owner.okButton?.isEnabled = false
            }

            2 -> {
                // Finished: show the message, close the dialog and report success
                owner.progressBar?.isVisible = false
                val params = owner.messageView?.layoutParams as FrameLayout.LayoutParams
                params.topMargin = 0
                owner.messageView?.layoutParams = params
                owner.messageView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                owner.messageView?.text = invitationCode
                owner.okButton?.text = owner.getString(R.string.ok)
                owner.okButton?.isEnabled = true
                // A failed dismiss is only logged, and the success callback still runs.
                try {
                    owner.dismiss()
                } catch (e: IllegalStateException) {
                    activationLogger.error(e, DismissFailedLog)
                }

                // Invoke the success callback
                owner.activationCallback?.onActivationResult(true, invitationCode)
            }

            3 -> {
                // Wait longer with every attempt, then send the update
                val code = invitationCode!!
                // Blocks this thread for attemptCount × 3 s: 0 means no wait, 3 waits 9000 ms, and a
                // negative count throws.
                Thread.sleep(owner.attemptCount * 3000L)
                // The update runs as a separate mode 4 task on the throttle executor.
                AppExecutors.getInstance().throttle.execute(
                    ActivationTask(
                        owner,
                        code,
                        4
                    )
                )
            }

            else -> {
                // Call the backend to update the mobile access activation status
                owner.updateMobileAccessActivation(invitationCode!!, owner.getSeosId())
            }
        }
    }
}
