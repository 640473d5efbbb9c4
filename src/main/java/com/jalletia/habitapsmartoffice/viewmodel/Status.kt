/*
 * Result states for the viewmodel layer: success, error, loading, or connection failure.
 */
package com.jalletia.habitapsmartoffice.viewmodel

enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    CONNECTION_FAILURE
}
