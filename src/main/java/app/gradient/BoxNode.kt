/*
 * Renders a node map as a Compose Box. It reads the node's children list and its contentAlignment
 * name. Either value can be a brace-wrapped token that is resolved from the node's variables. It
 * falls back to an empty list or "Center" when a value is missing or of the wrong type. Both
 * values then pass through ValueResolver.resolveGenModeBlock before use. The modifier is built in
 * two ThemeHelper steps, common modifiers first and dimensions second. Each child is then drawn
 * through Slot inside the Box.
 */
package app.gradient

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.variables.VariableLookup

@Composable
fun BoxNode(node: LinkedHashMap<String, Any?>, modifier: Modifier) {
    val childrenRaw =
            try {
                // If the lookup throws, the error is printed and the value is treated as null,
                // which leads to an empty child list.
                node["children"]
            } catch (e: Throwable) {
                println("Error: ${e.message} - children"); null
            }
    // Values written as "{...}" are tokens resolved against the node's variables
    val children: List<Map<String, Any?>> =
            when {
                // A missing key and a key holding null both give an empty list, the latter through
                // the else branch.
                childrenRaw == null && !node.containsKey("children") -> emptyList()
                childrenRaw is String &&
                        childrenRaw.startsWith("{") &&
                        childrenRaw.endsWith("}") -> {
                    // Strips the braces, so "{items}" gives "items". A "#" in the token sends it
                    // to ValueResolver.extractValue; otherwise VariableLookup resolves it. Both
                    // use node["variables"], or an empty map if that is absent or not a map.
                    val tokenContent = childrenRaw.substring(1, childrenRaw.length - 1)
                    val resolved =
                            if (tokenContent.contains("#")) {
                                ValueResolver.extractValue(
                                        tokenContent,
                                        node["variables"] as? Map<String, Any?> ?: emptyMap()
                                )
                            } else {
                                val vars = node["variables"] as? Map<String, Any?> ?: emptyMap()
                                VariableLookup.resolveVariableToken(tokenContent, vars)
                            }
                    // A resolved value that is not a List becomes an empty list; this cast does
                    // not check element types.
                    resolved as? List<Map<String, Any?>> ?: emptyList()
                }
                else -> childrenRaw as? List<Map<String, Any?>> ?: emptyList()
            }
    val children_gen =
            ValueResolver.resolveGenModeBlock(children, node, "children".startsWith("gradient"))
    val contentAlignmentRaw =
            try {
                node["contentAlignment"]
            } catch (e: Throwable) {
                println("Error: ${e.message} - contentAlignment"); null
            }
    val contentAlignment =
            when {
                contentAlignmentRaw == null && !node.containsKey("contentAlignment") -> "Center"
                contentAlignmentRaw is String &&
                        contentAlignmentRaw.startsWith("{") &&
                        contentAlignmentRaw.endsWith("}") -> {
                    val tokenContent =
                            contentAlignmentRaw.substring(1, contentAlignmentRaw.length - 1)
                    val resolved =
                            if (tokenContent.contains("#")) {
                                ValueResolver.extractValue(
                                        tokenContent,
                                        node["variables"] as? Map<String, Any?> ?: emptyMap()
                                )
                            } else {
                                val vars = node["variables"] as? Map<String, Any?> ?: emptyMap()
                                VariableLookup.resolveVariableToken(tokenContent, vars)
                            }
                    // Same token handling as for children; a non-String result falls back to
                    // "Center".
                    resolved as? String ?: "Center"
                }
                else -> contentAlignmentRaw as? String ?: "Center"
            }
    val contentAlignment_gen =
            ValueResolver.resolveGenModeBlock(
                    contentAlignment,
                    node,
                    "contentAlignment".startsWith("gradient")
            )
    // Matching is exact and case-sensitive, so "topStart" or any unknown name maps to
    // Alignment.Center.
    val contentAlignment_alignment =
            when (contentAlignment_gen) {
                "TopStart" -> Alignment.TopStart
                "TopCenter" -> Alignment.TopCenter
                "TopEnd" -> Alignment.TopEnd
                "CenterStart" -> Alignment.CenterStart
                "Center" -> Alignment.Center
                "CenterEnd" -> Alignment.CenterEnd
                "BottomStart" -> Alignment.BottomStart
                "BottomCenter" -> Alignment.BottomCenter
                "BottomEnd" -> Alignment.BottomEnd
                else -> Alignment.Center
            }
    // Both scroll states are remembered in this fixed order on every composition and are passed to
    // ThemeHelper as lambdas rather than values.
    val verticalScrollState = rememberScrollState()
    val horizontalScrollState = rememberScrollState()
    // The dimension step takes this common-modifier result as its base.
    val BoxNode_base = ThemeHelper.resolveCommonModifiers(modifier, node)
    val BoxNode_withDimens =
            ThemeHelper.resolveDimensionsAndAdjust(
                    BoxNode_base,
                    node,
                    { verticalScrollState },
                    { horizontalScrollState }
            )
    // Children are drawn in list order, so later ones are stacked above earlier ones in the Box.
    Box(
            modifier = BoxNode_withDimens,
            contentAlignment = contentAlignment_alignment
    ) { children_gen.forEach { _child_ -> Slot(_child_) } }
}
