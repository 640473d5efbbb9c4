/*
 * Supplies one process-wide AppExecutors through instance, which the nested Holder creates lazily
 * on first access. It carries a fixed pool of three threads for I/O and a MainThreadExecutor
 * exposed as throttle.
 */
package executors

import java.util.concurrent.Executor
import java.util.concurrent.Executors


/**
 * Global executor pools for the whole application.
 */

class AppExecutors(
        diskIO: Executor = Executors.newSingleThreadExecutor(),
        @JvmField val ioExecutor: Executor= Executors.newFixedThreadPool(3)) {

    @JvmField val throttle = MainThreadExecutor()

    companion object {

        @JvmStatic val instance by lazy { Holder.executors }

        @JvmName("instanceOf") fun getInstance() = instance
    }

    object Holder {
        val executors = AppExecutors()
    }
}
