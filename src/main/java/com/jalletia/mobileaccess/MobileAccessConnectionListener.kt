package com.jalletia.mobileaccess

import com.assaabloy.mobilekeys.api.ble.OpeningResult

/**
 * Told by MobileAccessManager when a reader (BLE) or NFC (HCE) connection opens, and with what
 * result it closes.
 */
interface MobileAccessConnectionListener {
    enum class ConnectionEvtType { BLE, HCE }

    fun onConnectionOpened(evtType: ConnectionEvtType)

    fun onConnectionClosed(evtType: ConnectionEvtType, result: OpeningResult?)
}
