/*
 * Marker interface with no members, used as the type of ErrorEnvelope's error body.
 */
package com.jalletia.habitapsmartoffice.model

interface ErrorResponse
