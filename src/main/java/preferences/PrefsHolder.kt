package preferences

typealias PrefsHolder = session.SessionStore
