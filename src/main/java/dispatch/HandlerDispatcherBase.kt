package dispatch

import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Common base class of the handler-backed dispatchers.
 */
sealed class HandlerDispatcherBase : MainCoroutineDispatcher()
