/*
 * Turns a property map describing a Container node into a ClickableBorderBox whose children come
 * from ChildrenContent. RenderContainer reads each property through a typed helper. Each helper
 * calls resolveProp, which looks up the key, applies the default, evaluates a brace-wrapped string
 * against the map's "variables" entry and coerces the type through convertValue. The result then
 * goes to resolveValue, along with a flag saying whether the key starts with "gradient". The
 * resulting strings are then mapped to Compose shapes, arrangements, alignments and
 * theme-dependent colors.
 */
package app.gradient

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import color.parseColor
import components.ClickableBorderBox
import variables.lookupVariable

/**
 * Renders a "Container" node — a box laying out its children with an optional click action.
 *
 * - Reads backgroundColor, contentColor, borderColor, borderWidth, shape, cornerRadius,
 *   horizontalArrangement, verticalAlignment, contentPadding, enabled from the props
 * - Renders children via ChildrenContent
 * - Passes the onClick value to the current action handler when clicked
 */
@Composable
fun RenderContainer(props: LinkedHashMap<String, Any?>, modifier: Modifier) {
    // A null id is allowed; the click lambda below then does nothing, even while the box is
    // enabled.
    val onClickActionId = resolveOnClick(props)
    val isEnabled = resolveEnabled(props)

    val backgroundColor = resolveString(props, "backgroundColor", null)
    val contentColor = resolveString(props, "contentColor", null)
    val borderColor = resolveString(props, "borderColor", null)
    val borderWidth = resolveFloat(props, "borderWidth", 0f)
    val shape = resolveString(props, "shape", "Rectangle")
    val cornerRadius = resolveFloat(props, "cornerRadius", 8f)
    val horizontalArrangement = resolveString(props, "horizontalArrangement", "Center")
    val verticalAlignment = resolveString(props, "verticalAlignment", "CenterVertically")
    val children = resolveChildren(props)

    // Missing sides fall back one by one, so {"top": 4} gives start 16, top 4, end 16, bottom 12.
    // An absent map gives 16 dp horizontal and 12 dp vertical. Brace expressions inside this map
    // are looked up in its own "variables" entry, because the helpers receive the inner map.
    val contentPadding = resolveMap(props, "contentPadding")
    val paddingValues = contentPadding?.let {
        PaddingValues(
            start = resolveFloat(it, "start", 16f).dp,
            top = resolveFloat(it, "top", 12f).dp,
            end = resolveFloat(it, "end", 16f).dp,
            bottom = resolveFloat(it, "bottom", 12f).dp,
        )
    } ?: PaddingValues(horizontal = 16.dp, vertical = 12.dp)

    val isDark = isDarkTheme()
    // An absent color key skips parseColor and passes Color.Unspecified on to ClickableBorderBox.
    val resolvedBg = backgroundColor?.let { parseColor(it, isDark) } ?: Color.Unspecified
    val resolvedContent = contentColor?.let { parseColor(it, isDark) } ?: Color.Unspecified
    val resolvedBorderCol = borderColor?.let { parseColor(it, isDark) } ?: Color.Unspecified

    // Any unrecognised shape name becomes RectangleShape, and cornerRadius (8 dp by default) is
    // read only for "RoundedCorner".
    val composeShape = when (shape) {
        "Circle" -> CircleShape
        "RoundedCorner" -> RoundedCornerShape(cornerRadius.dp)
        else -> RectangleShape
    }
    // A null or unknown name falls back to Arrangement.Center, just as verticalAlignment falls
    // back to CenterVertically.
    val horizontal = when (horizontalArrangement) {
        "Start" -> Arrangement.Start
        "End" -> Arrangement.End
        "SpaceBetween" -> Arrangement.SpaceBetween
        "SpaceAround" -> Arrangement.SpaceAround
        "SpaceEvenly" -> Arrangement.SpaceEvenly
        else -> Arrangement.Center
    }
    val vertical = when (verticalAlignment) {
        "Top" -> Alignment.Top
        "Bottom" -> Alignment.Bottom
        else -> Alignment.CenterVertically
    }

    // Remembered so that the same interaction source survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val actionHandler = LocalActionHandler.current
    // Keyed on the id and the handler so the lambda is rebuilt only when either of them changes.
    val onClick: () -> Unit = remember(onClickActionId, actionHandler) {
        { if (onClickActionId != null) actionHandler(onClickActionId) }
    }

    // Children are cast to a list of maps without a check; resolveChildren guarantees only a List.
    ClickableBorderBox(
        onClick = onClick,
        enabled = isEnabled,
        shape = composeShape,
        containerColor = resolvedBg,
        contentColor = resolvedContent,
        paddingValues = paddingValues,
        borderColor = resolvedBorderCol,
        borderWidth = borderWidth,
        modifier = applyNodeModifier(modifier, props),
        rippleEffect = LocalIndication.current,
        interactionSource = interactionSource,
        horizontalArrangement = horizontal,
        verticalAlignment = vertical,
        content = { ChildrenContent(children as List<Map<String, Any?>>).invoke(this) },
    )
}

private fun resolveOnClick(props: Map<String, Any?>): String? =
    resolveString(props, "onClick", null)

private fun resolveEnabled(props: Map<String, Any?>): Boolean =
    resolveBoolean(props, "enabled", true)

/**
 * When the key is absent and the default is null, resolveProp returns null and resolveValue is
 * skipped, so the result is null.
 */
private fun resolveString(props: Map<String, Any?>, key: String, default: String?): String? =
    resolveProp(props, key, default)?.let { resolveValue(it, props, key.startsWith("gradient")) }

private fun resolveFloat(props: Map<String, Any?>, key: String, default: Float): Float =
    resolveValue(resolveProp(props, key, default) ?: default, props, key.startsWith("gradient"))

private fun resolveBoolean(props: Map<String, Any?>, key: String, default: Boolean): Boolean =
    resolveValue(resolveProp(props, key, default) ?: default, props, key.startsWith("gradient"))

/**
 * A missing or non-list "children" entry resolves to an empty list.
 */
private fun resolveChildren(props: Map<String, Any?>): List<*> =
    resolveValue(
        resolveProp<List<*>>(props, "children", emptyList<Any?>()) ?: emptyList<Any?>(),
        props,
        "children".startsWith("gradient"),
    )

@Suppress("UNCHECKED_CAST")
private fun resolveMap(props: Map<String, Any?>, key: String): Map<String, Any?>? =
    resolveProp<Map<String, Any?>>(props, key, null)?.let { resolveValue(it, props, key.startsWith("gradient")) }

/**
 * Reads [key] from [props], falling back to [default] when the key is absent or the value
 * has the wrong type. A string wrapped in braces is an expression evaluated against the
 * "variables" map of [props].
 */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Any> resolveProp(props: Map<String, Any?>, key: String, default: T?): T? {
    // An exception from the map lookup is printed together with the key and then treated like a
    // null value.
    val result = runCatching { props[key] }
    result.exceptionOrNull()?.let { println("Error: ${it.message} - $key") }
    var raw = result.getOrNull()
    // The default is substituted only for an absent key; an explicit null still ends in the
    // default through the final fallback.
    if (raw == null && !props.containsKey(key)) {
        raw = default
    }
    // "{primary}" calls lookupVariable("primary", variables), while an expression containing "#"
    // goes to evaluateExpression instead.
    val value = if (raw is String && raw.startsWith("{") && raw.endsWith("}")) {
        val expression = raw.substring(1, raw.length - 1)
        val evaluated = if (expression.contains("#")) {
            evaluateExpression(expression, props["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            lookupVariable(expression, props["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        convertValue<T>(evaluated)
    } else {
        convertValue<T>(raw)
    }
    // A value of the wrong type becomes null in convertValue and yields the default, so a
    // borderWidth of "thick" resolves to 0f.
    return value ?: default
}

/** Converts numbers to the requested numeric type; anything else is cast or dropped. */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Any> convertValue(value: Any?): T? = when (T::class) {
    // Any Number is coerced, so an Int 2 becomes 2.0f, but the String "2" is neither a Number nor
    // a Float and yields null.
    Float::class -> if (value is Number) value.toFloat() as T else value as? T
    Double::class -> if (value is Number) value.toDouble() as T else value as? T
    Int::class -> if (value is Number) value.toInt() as T else value as? T
    Long::class -> if (value is Number) value.toLong() as T else value as? T
    else -> value as? T
}
