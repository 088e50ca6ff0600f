/*
 * Draws a button-like column: the content is clipped to a shape, filled, made clickable with a
 * button role, optionally outlined, and inset by padding. The caller's modifier wraps all of that
 * from outside. The chosen content color is passed down through LocalContentColor, so themed text
 * inside picks it up.
 */
package app.ui.theme

import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
public fun clickableBorder(
    onClick: () -> Unit,
    enabled: Boolean,
    shape: Shape,
    fillColor: Color,
    contentColor: Color,
    contentPadding: PaddingValues,
    borderColor: Color,
    borderWidth: Dp,
    modifier: Modifier,
    indication: Indication?,
    interactionSource: MutableInteractionSource?,
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Modifiers run in list order, and clip comes first so the fill and the click indication stay
    // inside the shape.
    val array = buildList {
        add(
            Modifier.clip(shape)
                .background(fillColor)
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = enabled,
                    role = Role.Button,
                    onClick = onClick,
                )
        )
        // The border is only drawn when it is both visible and has a color.
        if (borderWidth > 0.dp && borderColor != Color.Unspecified) {
            // The outline follows the same shape as the clip and is drawn over the fill.
            add(Modifier.border(borderWidth, SolidColor(borderColor), shape))
        }
        if (enabled) {
            add(Modifier.pointerHoverIcon(PointerIcon.Hand))
        }
        // Padding is added last so it insets the content while the fill, border and click area
        // cover the full padded size.
        add(Modifier.padding(contentPadding))
    }
    var combined: Modifier = Modifier
    // Folding from an empty Modifier keeps the list order, which is the same as chaining the parts
    // directly.
    for (part in array) combined = combined.then(part)
    Column(
        modifier = modifier.then(combined),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            content()
        }
    }
}
