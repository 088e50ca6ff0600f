/*
 * Renders annotation ranges whose items are composables. Each range gets its own Layout, whose
 * content calls the item with the substring the range covers, and ItemsMeasurePolicy sizes that
 * Layout. defaultItems is a pair of two empty lists.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Constraints

object ListRenderer {
    val defaultItems: Pair<List<AnnotatedString.Range<l2.v_2>>, List<AnnotatedString.Range<@Composable (String) -> Unit>>> = Pair(
        first = emptyList(),
        second = emptyList()
    )

    @Composable
    fun renderItems(annotatedString: AnnotatedString, items: List<AnnotatedString.Range<@Composable (String) -> Unit>>) {
        // Destructuring yields item, start and end, so a range from 3 to 7 hands characters 3 to 6
        // to its composable.
        items.forEach { (content, start, end) ->
            Layout(
                content = {
                    val text = annotatedString.subSequence(start, end).text
                    content(text)
                },
                modifier = Modifier,
                measurePolicy = ItemsMeasurePolicy
            )
        }
    }

    object ItemsMeasurePolicy : MeasurePolicy {
        /**
         * Each child is measured with the incoming constraints and placed at the origin, so
         * children overlap, and the layout takes the maximum allowed width and height.
         */
        override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
            val placeables = measurables.map { m -> m.measure(constraints) }
            val width = constraints.maxWidth
            val height = constraints.maxHeight
            return layout(width, height, emptyMap()) {
                placeables.forEach { it.placeRelative(0, 0) }
            }
        }
    }
}
