/*
 * Callback that DebugLogManager invokes after its entries are added or cleared.
 */
package app.debuglog

interface DataChangeListener { fun onDataChanged() }
