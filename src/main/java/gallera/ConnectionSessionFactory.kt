/*
 * Builds every reader connection as a BleAdvertiser, passing the context, executor, config and
 * callback through unchanged.
 */
package gallera

import android.content.Context

class ConnectionSessionFactory {
    companion object {
        @JvmStatic
        fun createConnection(context: Context, identify: TaskExecutor,
                             config: ReaderConfig, callback: ReaderCallback): ReaderConnection {
            return BleAdvertiser(context, identify, config, callback)
        }

    }
}
