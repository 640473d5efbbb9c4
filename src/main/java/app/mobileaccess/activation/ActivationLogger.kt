/*
 * Creates one activation logger and exposes it to Java callers as a static field.
 */
package app.mobileaccess.activation

import mu.KotlinLogging

internal val activationLogger = KotlinLogging.logger {}

object ActivationLogger {
    @JvmField
    val logger = activationLogger
}
