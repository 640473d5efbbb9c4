package com.jalletia.habitapsmartoffice.exception

import com.jalletia.habitapsmartoffice.envelope.ErrorEnvelope
import retrofit2.Response

/**
 * Throwable wrapper for API responses that indicate an error occurred.
 */
class ApiException(val errorEnvelope: ErrorEnvelope, response: Response<*>):ResponseException(response)
