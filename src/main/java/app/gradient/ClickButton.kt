package app.gradient

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

// Click handler made available to nested elements
val LocalClickable = staticCompositionLocalOf<(String) -> Unit> { DefaultClickHandler() }

// Provides clickHandler through LocalClickable to everything inside slotContent
@Composable
fun ClickHandlerProvider(clickHandler: (String) -> Unit, slotContent: @Composable () -> Unit) {
    // Inner providers override this for their subtree; changing a static local recomposes all of
    // slotContent.
    CompositionLocalProvider(LocalClickable provides clickHandler) { slotContent() }
}
