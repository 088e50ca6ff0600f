/*
 * Composition locals for content color, which defaults to Unspecified, and content alpha, which
 * defaults to 1.
 */
package app.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * While this is Unspecified, themed Text falls back to its style's color.
 */
public val LocalContentColor: ProvidableCompositionLocal<Color> = staticCompositionLocalOf { Color.Unspecified }

public val LocalContentAlpha: ProvidableCompositionLocal<Float> = staticCompositionLocalOf { 1f }
