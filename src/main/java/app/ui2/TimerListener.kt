/*
 * Callbacks for a timer's start, each tick, cancel and stop; start and tick carry a Long ms value.
 */
package app.ui2

interface TimerListener {
    fun onStart(ms: Long)
    fun onTick(ms: Long)
    fun onCancel()
    fun onStop()
}
