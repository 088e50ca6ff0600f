package app.nodes

import androidx.compose.ui.Modifier

/**
 * Element whose node is updated when a key it has read changes.
 */
interface InvalidatableNode: Modifier.Element {
    /**
     * Only elements implementing this are collected during ModifierNodeTracker subtree visits.
     */
    fun invalidate()
}
