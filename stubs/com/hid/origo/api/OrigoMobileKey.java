/* Stand-in for the mobile-keys SDK (not served): a mobile key the endpoint holds; its card
 * number is empty until the key server has issued the key. */
package com.hid.origo.api;

public class OrigoMobileKey {
    private final String identifier;
    private final String cardNumber;

    public OrigoMobileKey(String identifier, String cardNumber) {
        this.identifier = identifier;
        this.cardNumber = cardNumber;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
