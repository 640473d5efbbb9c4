/*
 * Routes networking debug text to one logger through a single shared instance.
 */
package b5

import mu.KotlinLogging

/**
 * Debug messages of the networking code.
 */
class DebugLog private constructor() {
    private val logger = KotlinLogging.logger {}

    fun log(message: String) = logger.debug { message }

    companion object {
        private val instance = DebugLog()

        fun instance() = instance
    }
}
