package app.debuglog

enum class EntryType { NETWORK }
