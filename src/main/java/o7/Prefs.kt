package o7

typealias Prefs = session.SessionStore
