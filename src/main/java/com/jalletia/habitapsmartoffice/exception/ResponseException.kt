package com.jalletia.habitapsmartoffice.exception

import retrofit2.Response

/**
 * Throwable wrapper for responses that indicate an error occurred.
 */
open class ResponseException(val response: Response<*>):RuntimeException()
