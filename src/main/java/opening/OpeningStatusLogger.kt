package opening

import mu.KotlinLogging

/**
 * Logs the outcome of door openings.
 */
object OpeningStatusLogger {
    @JvmField
    val logger = KotlinLogging.logger {}
}
