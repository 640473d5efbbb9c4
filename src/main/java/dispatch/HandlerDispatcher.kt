package dispatch

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * A dispatcher that posts blocks to the given [handler].
 *
 * @param handler   - A handler used to run the dispatched blocks.
 * @param name      - An optional name for debugging
 * @param invokeImmediately - When set, no dispatch is needed while already running on the handler's looper
 */
class HandlerDispatcher(
    val handler: Handler,
    val name: String?,
    private val invokeImmediately: Boolean,
) : HandlerDispatcherBase() {

    @Volatile
    private var _immediate: HandlerDispatcher? =
        if (invokeImmediately) this else null

    val immediateDispatcher: HandlerDispatcher =
        _immediate ?: HandlerDispatcher(handler, name, true).also {
            _immediate = it
        }

    // Posts the block to the handler's queue
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    // A dispatch is needed unless this is the immediate dispatcher already on the handler's looper
    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // A non-immediate dispatcher always posts. The immediate one runs the block inline when
        // called on the handler's looper thread.
        return !invokeImmediately || Looper.myLooper() != handler.looper
    }

    override val immediate: MainCoroutineDispatcher get() = immediateDispatcher

    override fun equals(other: Any?): Boolean {
        // Equality depends only on handler identity, so a dispatcher and its immediate counterpart
        // compare equal. hashCode matches this.
        return other is HandlerDispatcher && other.handler === handler
    }

    override fun hashCode(): Int = System.identityHashCode(handler)

    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override fun toString(): String {
        return this.toStringInternalImpl()
            ?: (this.name ?: handler.toString()).let {
                if (this.invokeImmediately) "$it.immediate" else it
            }
    }
}
