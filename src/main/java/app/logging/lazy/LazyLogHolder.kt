/*
 * Provides one shared mu KLogger plus logLazy, which logs a lambda-built message at debug level.
 * The logger's name is UnitLambda's JVM class name with its nested-class suffix removed.
 */
package app.logging.lazy

import mu.KotlinLogging
import org.slf4j.LoggerFactory
import org.slf4j.spi.LocationAwareLogger

object LazyLogHolder {

    object UnitLambda : () -> Any {
        override fun invoke(): Any {
            return Unit
        }
    }

    fun logLazy(message: () -> Any?) = log.debug(message)

    @JvmField
    val log: mu.KLogger = run {
        val name: String = UnitLambda::class.java.name

        // Example: app.logging.lazy.LazyLogHolder$UnitLambda has no "Kt$", so the second branch
        // cuts at "$" and yields app.logging.lazy.LazyLogHolder.
        val className: String = if (name.contains("Kt\$")) {
            name.substringBefore("Kt\$")
        } else if (name.contains("\$")) {
            name.substringBefore("\$")
        } else {
            name
        }

        val sl4jLog: org.slf4j.Logger = LoggerFactory.getLogger(className)

        if (sl4jLog is LocationAwareLogger) {
            KotlinLogging.logger(sl4jLog)
        } else {
            KotlinLogging.logger(sl4jLog)
        }
    }
}
