package lifecycle

import mu.KotlinLogging

/**
 * Told how deep the activity's fragment back stack is after each change.
 */
class FragmentLifeCycleMR {
    private val logger = KotlinLogging.logger {}

    fun onBackStackChanged(entryCount: Int) = logger.debug { "Fragment back stack: $entryCount" }
}
