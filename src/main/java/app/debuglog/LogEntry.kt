package app.debuglog

/**
 * One debug log line; a null statusColor keeps the default colour.
 */
data class LogEntry(
    val time: Long,
    val type: EntryType,
    val screenName: String,
    val title: String,
    val details: String,
    val statusColor: Int?
)
