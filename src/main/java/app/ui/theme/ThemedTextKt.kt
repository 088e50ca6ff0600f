/*
 * Renders plain or annotated text through BasicText after merging the caller's arguments with the
 * ambient content color and the given style. The String and AnnotatedString overloads pass
 * identical settings, and both always turn soft wrapping off. Both build the final TextStyle with
 * mergeThemed. That merge reads LocalContentColor, so a color set by an enclosing provider, such
 * as clickableBorder's, applies whenever no explicit color is given.
 */
package app.ui.theme

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

@Composable
public fun Text(
    text: String,
    modifier: Modifier,
    style: TextStyle,
    textAlign: TextAlign,
    lineHeight: TextUnit,
    fontSize: TextUnit = style.fontSize,
    letterSpacing: TextUnit = style.letterSpacing,
    fontWeight: FontWeight? = style.fontWeight,
    color: Color,
    fontFamily: FontFamily? = style.fontFamily,
    minLines: Int = 1,
    maxLines: Int,
    overflow: TextOverflow,
) {
    // With softWrap off, lines break only at newlines in the text, and maxLines and overflow then
    // decide what is cut.
    BasicText(
        text = text,
        modifier = modifier,
        style = style.mergeThemed(textAlign, fontSize, color, fontWeight, fontFamily, lineHeight, letterSpacing),
        overflow = overflow,
        softWrap = false,
        maxLines = maxLines,
        minLines = minLines,
    )
}

/**
 * Here lineHeight comes after color, unlike in the String overload, so positional calls differ
 * between the two.
 */
@Composable
public fun Text(
    text: AnnotatedString,
    modifier: Modifier,
    style: TextStyle,
    textAlign: TextAlign,
    fontSize: TextUnit = style.fontSize,
    letterSpacing: TextUnit = style.letterSpacing,
    fontWeight: FontWeight? = style.fontWeight,
    color: Color,
    lineHeight: TextUnit,
    fontFamily: FontFamily? = style.fontFamily,
    minLines: Int = 1,
    maxLines: Int,
    overflow: TextOverflow,
) {
    // Color takes the explicit argument, then LocalContentColor, then the style's color, skipping
    // Unspecified. For example, with Unspecified passed, Red provided and Black in the style, the
    // text is Red. Font weight and family replace the style's values directly, so an explicit null
    // clears them.
    BasicText(
        text = text,
        modifier = modifier,
        style = style.mergeThemed(textAlign, fontSize, color, fontWeight, fontFamily, lineHeight, letterSpacing),
        overflow = overflow,
        softWrap = false,
        maxLines = maxLines,
        minLines = minLines,
    )
}

/**
 * Each merged attribute takes the first specified value from the explicit argument,
 * then (for color) the local content color, then the style's own value.
 */
@Composable
@ReadOnlyComposable
public fun TextStyle.mergeThemed(
    textAlign: TextAlign,
    fontSize: TextUnit,
    color: Color,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    lineHeight: TextUnit,
    letterSpacing: TextUnit,
): TextStyle = copy(
    color = listOf(
        color,
        LocalContentColor.current,
        this.color,
    ).firstOrNull { it != Color.Unspecified } ?: Color.Unspecified,
    fontSize = listOf(
        fontSize,
        this.fontSize,
    ).firstOrNull { it.isSpecified } ?: TextUnit.Unspecified,
    fontWeight = fontWeight,
    fontFamily = fontFamily,
    letterSpacing = listOf(
        letterSpacing,
        this.letterSpacing,
    ).firstOrNull { it.isSpecified } ?: TextUnit.Unspecified,
    textAlign = listOf(
        textAlign,
        this.textAlign,
    ).firstOrNull { it != TextAlign.Unspecified } ?: TextAlign.Unspecified,
    lineHeight = listOf(
        lineHeight,
        this.lineHeight,
    ).firstOrNull { it.isSpecified } ?: TextUnit.Unspecified,
)
