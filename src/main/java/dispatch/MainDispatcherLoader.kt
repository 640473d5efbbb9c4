package dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Constructor

/**
 * Creates the main-thread dispatcher when loaded; it is null if creation fails.
 */
internal object MainDispatcherLoader {
    val dispatcher: HandlerDispatcherBase? =
        runCatching {
            HandlerDispatcher(
                handler = createHandler(Looper.getMainLooper(), async = true),
                name = null,
                invokeImmediately = false,
            )
        }.getOrNull()

    /**
     * Creates a handler for [looper]. When [async] is set, an asynchronous handler is
     * obtained through Handler.createAsync or the hidden constructor, falling back to a plain one.
     */
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            // API 28 and above provide Handler.createAsync, which is reached here through
            // reflection.
            if (Build.VERSION.SDK_INT >= 28) {
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            // Below 28 the hidden constructor with an async flag is used. If it does not exist, a
            // plain synchronous handler is returned instead.
            val constructor: Constructor<Handler> = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                )
            } catch (ignored: NoSuchMethodException) {
                return Handler(looper)
            }
            // Passes a null callback and true for the async flag.
            return constructor.newInstance(looper, null, true)
        }
        return Handler(looper)
    }
}
