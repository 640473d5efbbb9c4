package storage

typealias PropertyStore = session.SessionStore
