/*
 * IOException that ConnectivityInterceptor throws when no connected network is active.
 */
package com.jalletia.habitapsmartoffice.apiservice

import java.io.IOException

/**
 * No internet connection exceptions.
 * */
class NoConnectivityException : IOException() {

    override val message: String?
        get() = super.message
}
