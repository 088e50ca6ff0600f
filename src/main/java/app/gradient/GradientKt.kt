/*
 * Turns a map of gradient properties into a brush and paints it as the background of a themed
 * modifier. Each property goes through the same steps: it is read from props, a "{...}" string is
 * resolved against the "variables" map, the value is cast or given a default, and the result is
 * passed through ValueResolver.processValue. The brush is chosen by type only after all nine
 * values are settled, so every property is resolved even when the chosen type ignores it.
 */
package app.gradient

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.datastore.preferences.protobuf.j1_2
import h0.e_2
import k1.b1_2
import k1.j0_2
import k1.p0_2
import k1.p1_2
import variables.VariableLookup

@Composable
fun drawGradient(props: LinkedHashMap<String, Any>, modifier: Modifier) {
    // A failed read is printed with the property name and then treated like a missing key.
    val colorsRaw = runCatching { props["colors"] }
    colorsRaw.exceptionOrNull()?.let { println("Error: ${it.message} - colors") }
    // Both branches give null, so a missing or null "colors" entry leaves the colours null, and
    // the fixed fallback list is used further down.
    val colorsE = colorsRaw.getOrNull() ?: if ("colors" in props) null else null
    // A string wrapped in braces is a reference. For example, "{theme.stops}" becomes
    // "theme.stops" and goes to VariableLookup, while inner text holding "#" goes to
    // ValueResolver.resolveExpression instead. The "variables" entry is passed only if it is a
    // Map; otherwise an empty map is used. Any other value is used as it stands.
    val colors = ((if (colorsE is String && colorsE.startsWith("{") && colorsE.endsWith("}")) {
        val e = colorsE.substring(1, colorsE.length - 1)
        if (e.contains("#")) {
            ValueResolver.resolveExpression(e, props["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            VariableLookup.lookup(e, props.get("variables") as? Map<String, Any?> ?: emptyMap())
        }
    } else {
        colorsE
    }) as? List<*>).let {
        // The third argument is false here and for every property below, since none of the keys
        // begins with "gradient".
        if (it != null) ValueResolver.processValue(it, props, "colors".startsWith("gradient")) as List<String>? else null
    }

    val typeRaw = runCatching { props["type"] }
    typeRaw.exceptionOrNull()?.let { println("Error: ${it.message} - type") }
    // An absent key defaults to "Vertical". A key present with a null value gives null, which
    // still becomes "Vertical" at the cast below, so both cases end the same.
    val typeE = typeRaw.getOrNull() ?: if ("type" in props) null else "Vertical"
    val type: String = (if (typeE is String && typeE.startsWith("{") && typeE.endsWith("}")) {
        val e = typeE.substring(1, typeE.length - 1)
        if (e.contains("#")) {
            ValueResolver.resolveExpression(e, props["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            VariableLookup.lookup(e, props.get("variables") as? Map<String, Any?> ?: emptyMap())
        }
    } else {
        typeE
    }).let {
        // A non-string value falls back to "Vertical". processValue must return a String, or the
        // cast throws.
        ValueResolver.processValue((it as? String) ?: "Vertical", props, "type".startsWith("gradient")) as String
    }

    val startXRaw = runCatching { props["startX"] }
    startXRaw.exceptionOrNull()?.let { println("Error: ${it.message} - startX") }
    // Numeric properties follow the same path, and an absent key gives 0f.
    val startXE = startXRaw.getOrNull() ?: if ("startX" in props) null else 0f
    val startX: Float = (if (startXE is String && startXE.startsWith("{") && startXE.endsWith("}")) {
        val e = startXE.substring(1, startXE.length - 1)
        if (e.contains("#")) {
            ValueResolver.resolveExpression(e, props["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            VariableLookup.lookup(e, props.get("variables") as? Map<String, Any?> ?: emptyMap())
        }
    } else {
        startXE
    }).let {
        // Any Number is converted, so the Int 10 becomes 10f. An unbraced string such as "10" is
        // not a Number and becomes 0f.
        ValueResolver.processValue((it as? Number)?.toFloat() ?: 0f, props, "startX".startsWith("gradient")) as Float
    }

    val startYRaw = runCatching { props["startY"] }
    startYRaw.exceptionOrNull()?.let { println("Error: ${it.message} - startY") }
    val startYE = startYRaw.getOrNull() ?: if ("startY" in props) null else 0f
    val startY: Float = (if (startYE is String && startYE.startsWith("{") && startYE.endsWith("}")) {
        val e = startYE.substring(1, startYE.length - 1)
        if (e.contains("#")) {
            ValueResolver.resolveExpression(e, props["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            VariableLookup.lookup(e, props.get("variables") as? Map<String, Any?> ?: emptyMap())
        }
    } else {
        startYE
    }).let {
        ValueResolver.processValue((it as? Number)?.toFloat() ?: 0f, props, "startY".startsWith("gradient")) as Float
    }

    val endXRaw = runCatching { props["endX"] }
    endXRaw.exceptionOrNull()?.let { println("Error: ${it.message} - endX") }
    val endXE = endXRaw.getOrNull() ?: if ("endX" in props) null else 0f
    val endX: Float = (if (endXE is String && endXE.startsWith("{") && endXE.endsWith("}")) {
        val e = endXE.substring(1, endXE.length - 1)
        if (e.contains("#")) {
            ValueResolver.resolveExpression(e, props["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            VariableLookup.lookup(e, props.get("variables") as? Map<String, Any?> ?: emptyMap())
        }
    } else {
        endXE
    }).let {
        ValueResolver.processValue((it as? Number)?.toFloat() ?: 0f, props, "endX".startsWith("gradient")) as Float
    }

    val endYRaw = runCatching { props["endY"] }
    endYRaw.exceptionOrNull()?.let { println("Error: ${it.message} - endY") }
    // Unlike the other coordinates, endY defaults to positive infinity, both when the key is
    // absent and when the value is not numeric.
    val endYE = endYRaw.getOrNull() ?: if ("endY" in props) null else Float.POSITIVE_INFINITY
    val endY: Float = (if (endYE is String && endYE.startsWith("{") && endYE.endsWith("}")) {
        val e = endYE.substring(1, endYE.length - 1)
        if (e.contains("#")) {
            ValueResolver.resolveExpression(e, props["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            VariableLookup.lookup(e, props.get("variables") as? Map<String, Any?> ?: emptyMap())
        }
    } else {
        endYE
    }).let {
        ValueResolver.processValue((it as? Number)?.toFloat() ?: Float.POSITIVE_INFINITY, props, "endY".startsWith("gradient")) as Float
    }

    val centerXRaw = runCatching { props["centerX"] }
    centerXRaw.exceptionOrNull()?.let { println("Error: ${it.message} - centerX") }
    // Centre coordinates default to 0.5f and radius to 100f, again both when absent and when not
    // numeric.
    val centerXE = centerXRaw.getOrNull() ?: if ("centerX" in props) null else 0.5f
    val centerX: Float = (if (centerXE is String && centerXE.startsWith("{") && centerXE.endsWith("}")) {
        val e = centerXE.substring(1, centerXE.length - 1)
        if (e.contains("#")) {
            ValueResolver.resolveExpression(e, props["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            VariableLookup.lookup(e, props.get("variables") as? Map<String, Any?> ?: emptyMap())
        }
    } else {
        centerXE
    }).let {
        ValueResolver.processValue((it as? Number)?.toFloat() ?: 0.5f, props, "centerX".startsWith("gradient")) as Float
    }

    val centerYRaw = runCatching { props["centerY"] }
    centerYRaw.exceptionOrNull()?.let { println("Error: ${it.message} - centerY") }
    val centerYE = centerYRaw.getOrNull() ?: if ("centerY" in props) null else 0.5f
    val centerY: Float = (if (centerYE is String && centerYE.startsWith("{") && centerYE.endsWith("}")) {
        val e = centerYE.substring(1, centerYE.length - 1)
        if (e.contains("#")) {
            ValueResolver.resolveExpression(e, props["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            VariableLookup.lookup(e, props.get("variables") as? Map<String, Any?> ?: emptyMap())
        }
    } else {
        centerYE
    }).let {
        ValueResolver.processValue((it as? Number)?.toFloat() ?: 0.5f, props, "centerY".startsWith("gradient")) as Float
    }

    val radiusRaw = runCatching { props["radius"] }
    radiusRaw.exceptionOrNull()?.let { println("Error: ${it.message} - radius") }
    val radiusE = radiusRaw.getOrNull() ?: if ("radius" in props) null else 100f
    val radius: Float = (if (radiusE is String && radiusE.startsWith("{") && radiusE.endsWith("}")) {
        val e = radiusE.substring(1, radiusE.length - 1)
        if (e.contains("#")) {
            ValueResolver.resolveExpression(e, props["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            VariableLookup.lookup(e, props.get("variables") as? Map<String, Any?> ?: emptyMap())
        }
    } else {
        radiusE
    }).let {
        ValueResolver.processValue((it as? Number)?.toFloat() ?: 100f, props, "radius".startsWith("gradient")) as Float
    }

    // Theme modifiers are applied first, and the background is appended after them. In the brush
    // choice that follows, type must match "Linear", "Vertical", "Radial", "Horizontal" or "Sweep"
    // exactly. Any other string, including "vertical", takes the last branch with 0f and 0f. Each
    // branch reads only its own values; Radial, for example, uses the centre and radius. The low
    // half of a packed offset is masked because a negative float's bits sign-extend in toLong and
    // would overwrite the high half. A centre of 0.5f, 0.5f packs to 0x3F0000003F000000.
    val modTheme = ThemeHelper.applyModifiers(modifier, props)
    // Colour strings that fail to parse are dropped one by one rather than discarding the whole
    // list. When fewer than two colours remain, a fixed two-colour list is used.
    val hexColors = colors?.mapNotNull { cs -> ThemeHelper.parseColor(cs) }?.takeIf { it.size >= 2 } ?: j1_2.m(p0_2.a_2.c(), p0_2.a_2.e())
    // Offsets are passed as a long holding the raw bits of x (high half) and y (low half).
    val brush = when (type) {
        "Linear" -> b1_2(hexColors, null, (startX.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xffffffffL), (endX.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xffffffffL))
        "Vertical" -> j0_2.a_2.d(hexColors, startY, endY, 8)
        "Radial" -> j0_2.a_2.c(hexColors, (centerX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL), radius)
        "Horizontal" -> j0_2.a_2.a(hexColors, startX, endX)
        "Sweep" -> p1_2((centerX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL), hexColors)
        else -> j0_2.a_2.d(hexColors, 0f, 0f, 14)
    }

    // The themed modifier, with the gradient background last in its chain, is passed to e_2.a. The
    // function itself returns nothing.
    e_2.a(modTheme.background(brush))
}
