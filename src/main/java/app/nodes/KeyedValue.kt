/*
 * Modifier element pairing a key provider with its value.
 */
package app.nodes

import androidx.compose.ui.Modifier

interface KeyedValue<T > : Modifier.Element {

    val key: KeyProvider<T>

    val value: T

}
