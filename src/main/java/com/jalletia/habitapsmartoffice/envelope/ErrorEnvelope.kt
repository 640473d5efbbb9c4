/*
 * Pairs an HTTP status code with an optional error body.
 */
package com.jalletia.habitapsmartoffice.envelope

import com.jalletia.habitapsmartoffice.model.ErrorResponse

data class ErrorEnvelope(
    val httpCode: Int,
    val response: ErrorResponse?
)
