package events

import mu.KotlinLogging

/**
 * MainActivity's event log.
 */
object EventBus {
    val instance = KotlinLogging.logger {}
}
