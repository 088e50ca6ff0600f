/*
 * Source bound to the KeyProviders.RuntimeState provider, keeping its value in a Compose mutable
 * state so that reads of it are observed.
 */
package app.nodes

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import errors.Errors

import keys.KeyProviders

class ExpectedKeyHolder : ReactiveSource(){
    val expected: StateProvider<*> = KeyProviders.RuntimeState
    val state: MutableState<Any?> = mutableStateOf(null)

    override fun matchesKey(key: StateProvider<*>): Boolean {
        // Identity comparison, so only that exact provider instance matches.
        return key === expected
    }

    override fun currentValue(): Any? {
        if (KeyProviders.RuntimeState !== expected) {
            Errors.illegalState("Check failed.")
        }
        return state.value
    }
}
