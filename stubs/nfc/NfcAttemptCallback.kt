/* Stand-in for the mobile-keys SDK (not served): the same NFC predicate under its other name. */
package nfc

typealias NfcAttemptCallback = AttemptNfcPredicate
