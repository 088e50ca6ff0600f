/*
 * Control surface for the debug log: listener registration, screen tagging, enabling, clearing and
 * CSV export.
 */
package app.debuglog

import android.content.Context

interface DebugLogger {
    fun removeListener(listener: DataChangeListener)
    fun setScreenName(screenName: String)
    fun exportLogs(context: Context)
    fun addListener(listener: DataChangeListener)
    fun setEnabled(enabled: Boolean)
    fun clearLogs()
}
