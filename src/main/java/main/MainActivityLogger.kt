/*
 * A shared logger, and a supplier that yields one fixed message.
 */
package main

import mu.KotlinLogging

object MainActivityLogger {
    @JvmField
    val logger = KotlinLogging.logger {}
}

object DelayedMessageLog : () -> Any {
    override fun invoke() = "showDelayedMessage()"
}
