/*
 * Builds a Compose Row from a loosely typed map. It reads children, horizontalArrangement and
 * verticalAlignment, resolves brace-wrapped references through ValueResolver or VariableLookup,
 * and maps the resulting strings onto Compose arrangement and alignment constants. ThemeHelper
 * first builds the modifier from the data and then binds it to two remembered scroll states. Each
 * map-typed child is rendered by ComposableFactory inside a composition local that exposes the row
 * scope.
 */
package app.gradient

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import variables.VariableLookup

/**
 * Renders a Row composable with the specified arrangements and alignments.
 */
@Composable
fun renderRow(
    data: LinkedHashMap<String, Any?>,
    modifier: Modifier
) {
    // A missing key yields an empty list; a key present with a null value stays null here and
    // becomes an empty list after the cast below.
    val childrenData = runCatching { data["children"] }.onFailure { println("Error: ${it.message} - children") }.getOrNull() ?: if (data.containsKey("children")) null else emptyList<Any?>()
    // A string such as "{items}" has its braces stripped. Inner text containing "#" is evaluated
    // as an expression, which requires data["variables"] to be a map. Other inner text is looked
    // up by name, with absent variables treated as an empty map. Any non-list result becomes an
    // empty list.
    val childrenList = (if (childrenData is String && childrenData.startsWith("{") && childrenData.endsWith("}")) { val inner = childrenData.substring(1, childrenData.length - 1); if (inner.contains("#")) {
    ValueResolver.resolveExpression(inner, data["variables"] as Map<String, Any?>)
} else { val variables = data["variables"] as? Map<String, Any?>; VariableLookup.find(inner, variables ?: emptyMap()) } } else { childrenData }) as? List<Any?> ?: emptyList()
    // The third argument is always false, since "children" does not start with "gradient".
    val resolvedChildren = ValueResolver.resolve(childrenList, data, "children".startsWith("gradient")) as List<Any>
    
    val horizontalArrangementData = runCatching { data["horizontalArrangement"] }.onFailure { println("Error: ${it.message} - horizontalArrangement") }.getOrNull() ?: if (data.containsKey("horizontalArrangement")) null else "Start"
    // Resolved the same way as children; a null or non-string result falls back to "Start".
    val horizontalArrangementRaw = (if (horizontalArrangementData is String && horizontalArrangementData.startsWith("{") && horizontalArrangementData.endsWith("}")) { val inner = horizontalArrangementData.substring(1, horizontalArrangementData.length - 1); if (inner.contains("#")) {
    ValueResolver.resolveExpression(inner, data["variables"] as Map<String, Any?>)
} else { val variables = data["variables"] as? Map<String, Any?>; VariableLookup.find(inner, variables ?: emptyMap()) } } else { horizontalArrangementData }) as? String ?: "Start"
    val horizontalArrangement = ValueResolver.resolve(horizontalArrangementRaw, data, "horizontalArrangement".startsWith("gradient")) as String
    
    val verticalAlignmentData = runCatching { data["verticalAlignment"] }.onFailure { println("Error: ${it.message} - verticalAlignment") }.getOrNull() ?: if (data.containsKey("verticalAlignment")) null else "Top"
    // Same resolution, falling back to "Top" for null or non-string values.
    val verticalAlignmentRaw = (if (verticalAlignmentData is String && verticalAlignmentData.startsWith("{") && verticalAlignmentData.endsWith("}")) { val inner = verticalAlignmentData.substring(1, verticalAlignmentData.length - 1); if (inner.contains("#")) {
    ValueResolver.resolveExpression(inner, data["variables"] as Map<String, Any?>)
} else { val variables = data["variables"] as? Map<String, Any?>; VariableLookup.find(inner, variables ?: emptyMap()) } } else { verticalAlignmentData }) as? String ?: "Top"
    val verticalAlignment = ValueResolver.resolve(verticalAlignmentRaw, data, "verticalAlignment".startsWith("gradient")) as String
    
    // Matching is exact and case-sensitive, so "spaceBetween" falls through to Arrangement.Start.
    val horizontalArrangementValue = when (horizontalArrangement) {
        "Center" -> Arrangement.Center
        "End" -> Arrangement.End
        "SpaceBetween" -> Arrangement.SpaceBetween
        "SpaceAround" -> Arrangement.SpaceAround
        "SpaceEvenly" -> Arrangement.SpaceEvenly
        "Start" -> Arrangement.Start
        else -> Arrangement.Start
    }
    
    // "Center" is not recognized here; only "CenterVertically" centers, and anything else yields
    // Top.
    val verticalAlignmentValue = when (verticalAlignment) {
        "Top" -> Alignment.Top
        "Bottom" -> Alignment.Bottom
        "CenterVertically" -> Alignment.CenterVertically
        else -> Alignment.Top
    }
    
    // Remembered so scroll positions survive recomposition; bindModifier receives both states
    // through lambdas.
    val horizontalScrollState = rememberScrollState()
    val verticalScrollState = rememberScrollState()
    val modifierFromData = ThemeHelper.buildModifier(modifier, data)
    val modifierWithBound = ThemeHelper.bindModifier(
        modifierFromData,
        data,
        { horizontalScrollState },
        { verticalScrollState }
    )
    
    Row(
        modifier = modifierWithBound,
        horizontalArrangement = horizontalArrangementValue,
        verticalAlignment = verticalAlignmentValue
    ) {
        // Children can read the enclosing row scope through this local
        CompositionLocalProvider(ThemeHelper.LocalRowScope provides this) {
            // Children that are not maps are skipped without any message.
            resolvedChildren.forEach { childItem ->
                if (childItem is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    val childData = childItem as Map<String, Any>
                    ComposableFactory.Render(childItem = childData)
                }
            }
        }
    }
}
