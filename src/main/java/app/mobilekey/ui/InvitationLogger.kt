/*
 * Module-wide logger that the invitation fragment uses to record code submissions.
 */
package app.mobilekey.ui

import mu.KotlinLogging

internal val LOG = KotlinLogging.logger {}
