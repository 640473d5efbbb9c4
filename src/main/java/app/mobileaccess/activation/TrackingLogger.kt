/*
 * Creates one tracking logger and exposes it to Java callers as a static field.
 */
package app.mobileaccess.activation

import mu.KotlinLogging

internal val trackingLogger = KotlinLogging.logger {}

object TrackingLogger {
    @JvmField
    val logger = trackingLogger
}
