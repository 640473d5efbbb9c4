/*
 * Posts work to the main thread's Handler, at once or after a delay, and can withdraw it before it
 * runs.
 */
package executors

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs work on the main looper, now or after a delay.
 */
class MainThreadExecutor : Executor {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }

    fun executeDelayed(command: Runnable, delayMillis: Long) {
        handler.postDelayed(command, delayMillis)
    }

    fun run(command: () -> Unit, delayMillis: Long) {
        handler.postDelayed(command, delayMillis)
    }

    fun cancel(command: Runnable) {
        // Removes only pending posts of this same Runnable object; a run already in progress is
        // not stopped.
        handler.removeCallbacks(command)
    }
}
