package home

typealias HomeFragment = fragments.MobileKeysFragment
