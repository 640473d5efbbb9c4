package logging

import mu.KotlinLogging

/**
 * The application's general logger.
 */
val log = KotlinLogging.logger {}
