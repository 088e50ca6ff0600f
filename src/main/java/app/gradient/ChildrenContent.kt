package app.gradient

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Button content that renders each child node
class ChildrenContent(
    val children: List<Map<String, Any?>>
) {
    /**
     * Draws each child through Slot, in list order, within the caller's row.
     */
    @Composable
    fun invoke(scope: RowScope) {
        children.forEach { _child_ -> Slot(_child_) }
    }
}
