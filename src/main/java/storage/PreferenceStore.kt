package storage

typealias PreferenceStore = session.SessionStore
