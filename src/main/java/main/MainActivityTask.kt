package main

import com.jalletia.habitapsmartoffice.view.MainActivity

/**
 * A step on MainActivity's screen; action 0 shows its progress dialog.
 */
class MainActivityTask(private val activity: MainActivity, private val action: Int) : Runnable {
    override fun run() {
        if (action == 0 && !activity.isFinishing) {
            activity.progressDialog?.show()
        }
    }
}
