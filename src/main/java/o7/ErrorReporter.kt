package o7

import mu.KotlinLogging

enum class ReportLevel { WARN, ERROR }

/**
 * Reports a caught error at a level.
 */
object ErrorReporter {
    private val logger = KotlinLogging.logger {}

    fun report(e: Throwable, level: ReportLevel) {
        if (level == ReportLevel.ERROR) logger.error(e) { "Reported error" } else logger.warn(e) { "Reported warning" }
    }
}
