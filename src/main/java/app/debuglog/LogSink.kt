/*
 * Single entry point for recording a titled event with a success flag.
 */
package app.debuglog

interface LogSink {
    fun logEvent(title: String, details: String, isSuccess: Boolean)
}
