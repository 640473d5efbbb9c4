package app.access.ui

import mu.KotlinLogging
import org.slf4j.LoggerFactory
import org.slf4j.spi.LocationAwareLogger

object AppLogger {
    @JvmField
    val log: mu.KLogger

    init {
        // logger name is derived from the class name of the setup function
        var name = LoggerSetup.javaClass.name
        // For this object the name has no $ and stays as is. A name like FooKt$bar would become
        // Foo.
        if (name.contains("Kt$")) {
            name = name.substringBefore("Kt$")
        } else if (name.contains("$")) {
            name = name.substringBefore("$")
        }
        val logger = LoggerFactory.getLogger(name)
        log = if (logger is LocationAwareLogger) KotlinLogging.logger(logger) else KotlinLogging.logger(logger)
    }
}
