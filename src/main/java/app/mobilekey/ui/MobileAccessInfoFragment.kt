package app.mobilekey.ui

/**
 * The card screen gives way to this one while no key exists: the no-key screen.
 */
typealias MobileAccessInfoFragment = fragments.MobileKeysFragment
