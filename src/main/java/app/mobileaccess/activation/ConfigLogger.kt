/*
 * Creates one configuration logger and exposes it to Java callers as a static field.
 */
package app.mobileaccess.activation

import mu.KotlinLogging

internal val configLogger = KotlinLogging.logger {}

object ConfigLogger {
    @JvmField
    val logger = configLogger
}
