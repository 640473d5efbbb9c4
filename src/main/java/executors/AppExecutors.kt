package executors

import java.util.concurrent.Executor
import java.util.concurrent.Executors

import k2.l_2

/**
 * Global executor pools for the whole application.
 */

class AppExecutors(
        diskIO: Executor = Executors.newSingleThreadExecutor(),
        val ioExecutor: Executor= Executors.newFixedThreadPool(3)) {

    val throttle = l_2(2)

    companion object {

        // Created on first access, then the same instance is returned on every later access.
        val instance by lazy { Holder.executors }
    }

    object Holder {
        val executors = AppExecutors()
    }
}
