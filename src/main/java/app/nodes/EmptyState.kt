/*
 * Shared source that matches no key and throws if read.
 */
package app.nodes

class EmptyState : ReactiveSource() {
    override fun matchesKey(key: StateProvider<*>): Boolean {
        return false
    }

    override fun currentValue(): Any? {
       throw IllegalStateException("")
    }
    companion object {
        val EMPTY = EmptyState()
    }
}
