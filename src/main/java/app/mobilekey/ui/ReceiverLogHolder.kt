/*
 * Builds an SLF4J logger named after the object holding an empty lambda, and wraps it with
 * KotlinLogging for the broadcast receiver's messages.
 */
package app.mobilekey.ui

import mu.KotlinLogging
import org.slf4j.LoggerFactory
import org.slf4j.spi.LocationAwareLogger

object ReceiverLogHolder {
    private val func = {}
    private val cls = func::class.java
    private val cname = cls.name
    /**
     * For example, app.mobilekey.ui.ReceiverLogHolder$func$1 becomes
     * app.mobilekey.ui.ReceiverLogHolder.
     */
    private val className = when {
        cname.contains("Kt$") -> cname.substringBefore("Kt$")
        cname.contains("$") -> cname.substringBefore("$")
        else -> cname
    }
    private val logger = LoggerFactory.getLogger(className)
    val log = if (logger is LocationAwareLogger) KotlinLogging.logger(logger) else KotlinLogging.logger(
        logger
    )
}
