/*
 * Source variant tied to the runtime-state provider; both overridden members throw
 * NullPointerException.
 */
package app.nodes

import keys.KeyProviders

class ExpectedKeyState : ReactiveSource() {
    override fun matchesKey(key: StateProvider<*>): Boolean {
        throw NullPointerException()
    }

    override fun currentValue(): Any? {
        val expectedKey = KeyProviders.RuntimeState
        throw NullPointerException()
    }


}
