package com.jalletia.mobileaccess

object MobileAccessConstants {
    /**
     * The status of the access card shown on the card screen.
     */
    enum class MOBILE_CARD_STATUS(val status: String) {
        NOT_ACTIVATED("Not Activated"),
        PENDING("Pending"),
        ACTIVATED("Activated")
    }
}
