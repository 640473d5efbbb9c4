package storage

typealias SessionStore = session.SessionStore
