package dispatch

import ca.n0_2

/**
 * Common base class of the handler-backed dispatchers.
 */
sealed class HandlerDispatcherBase : n0_2()
