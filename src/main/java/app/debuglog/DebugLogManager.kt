/*
 * Keeps a capped in-memory list of debug log entries, notifies listeners on each change, and
 * exports the list as a CSV file shared through a chooser. Entries arrive through logEvent, which
 * tags each one as a network entry, or directly through addEntry. Both paths drop entries until
 * setEnabled(true) is called. Each entry records whatever screen name setScreenName last set.
 * Nothing here synchronizes access to the entries or the listeners.
 */
package app.debuglog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

class DebugLogManager : DebugLogger, LogSink {
    /**
     * Oldest entry first; addEntry evicts from the head once MAX_LOG_SIZE entries are held.
     */
    private val entries = LinkedList<LogEntry>()
    private var enabled = false
    private val listeners = ArrayList<DataChangeListener>()
    /**
     * Stamped onto each entry built by logEvent; it stays Unknown until setScreenName is called.
     */
    private var screenName = "Unknown"

    override fun removeListener(listener: DataChangeListener) {
        listeners.remove(listener)
    }

    override fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    override fun exportLogs(ctx: Context) {
        val cache = ctx.cacheDir
        // The millisecond timestamp keeps each export's file name distinct within the cache
        // directory.
        val file = File(cache, "debug_mode_logs_${System.currentTimeMillis()}.csv")
        try {
            FileOutputStream(file).use { os ->
                os.write(buildCsv().toByteArray(Charsets.UTF_8))
            }
            val uri = try {
                // FileProvider throws IllegalArgumentException when the authority or the file path
                // does not match a declared provider; that case shows a toast and skips sharing.
                FileProvider.getUriForFile(ctx, "${ctx.packageName}.com.zipoapps.premiumhelper.share", file)
            } catch (e: IllegalArgumentException) {
                Toast.makeText(ctx, "Error sharing file: ${e.message}", Toast.LENGTH_LONG).show()
                null
            }
            uri?.let {
                val shareIntent = Intent().apply {
                    setAction(Intent.ACTION_SEND)
                    putExtra(Intent.EXTRA_STREAM, it)
                    type = "text/csv"
                    // Lets the receiving app read the content URI without direct access to the
                    // file.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                ctx.startActivity(Intent.createChooser(shareIntent, "Share QA Logs").apply {
                    // Needed so startActivity works when ctx is not an Activity, such as an
                    // application context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
        } catch (e: IOException) {
            Toast.makeText(ctx, "Failed to export logs: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    override fun addListener(listener: DataChangeListener) {
        listeners.add(listener)
    }

    override fun logEvent(title: String, details: String, isSuccess: Boolean) {
        val entry = LogEntry(
            time = System.currentTimeMillis(),
            type = EntryType.NETWORK,
            screenName = screenName,
            title = title,
            details = details,
            statusColor = if (isSuccess) null else Color.RED
        )
        addEntry(entry)
    }

    fun addEntry(entry: LogEntry) {
        // Checked before eviction, so a disabled logger neither stores entries nor notifies
        // listeners.
        if (!enabled) return
        // Example: with 1000 entries held, the oldest is polled before the new one is offered, so
        // the size stays at 1000.
        if (entries.size >= MAX_LOG_SIZE) {
            entries.poll()
        }
        entries.offer(entry)
        // Listeners run synchronously on the caller's thread, after the entry is stored.
        for (l in listeners) {
            l.onDataChanged()
        }
    }

    fun buildCsv(): String {
        // Times are formatted in the device's default locale and time zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        val builder = StringBuilder()
        // Every field is wrapped in double quotes so that commas and line breaks inside a value
        // stay in one cell.
        builder.append("\"Date & time\",\"Type\",\"Screen Name\",\"Title\",\"Details\"\n")
        for (e in entries) {
            val date = dateFormat.format(Date(e.time))
            // Embedded quotes are doubled, so a"b is written as "a""b".
            val details = e.details.replace("\"", "\"\"")
            val title = e.title.replace("\"", "\"\"")
            builder.append("\"$date\",")
            builder.append("\"${e.type}\",")
            builder.append("\"${e.screenName}\",")
            builder.append("\"$title\",")
            builder.append("\"$details\"\n")
        }
        return builder.toString()
    }

    override fun setEnabled(enabled: Boolean) {
        // Disabling only stops new entries; entries already held stay until clearLogs is called.
        this.enabled = enabled
    }

    override fun clearLogs() {
        // Clearing still notifies listeners even while logging is disabled.
        entries.clear()
        for (l in listeners) {
            l.onDataChanged()
        }
    }

    companion object {
        /**
         * Upper bound on held entries, enforced in addEntry.
         */
        private const val MAX_LOG_SIZE = 1000
    }
}
