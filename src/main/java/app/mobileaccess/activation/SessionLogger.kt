/*
 * Creates the session logger used by SessionHolder and LogUploadCallback, exposed as a Java static
 * field.
 */
package app.mobileaccess.activation

import mu.KotlinLogging

internal val sessionLogger = KotlinLogging.logger {}

object SessionLogger {
    @JvmField
    val logger = sessionLogger
}
