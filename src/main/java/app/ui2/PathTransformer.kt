/*
 * Builds an outline path for one annotated range and passes it to the w0_2 receiver as a
 * PathShape. It proceeds only when owner.text equals the text of the current layout result, so a
 * stale layout yields nothing. The range is first clipped to that layout, and no shape is set when
 * the layout or the clipped range is missing.
 */
package app.ui2

import android.graphics.Matrix
import androidx.compose.ui.text.AnnotatedString
import k1.b0_2
import k1.w0_2
import l2.y1_2

class PathTransformer(
    val owner: TextLayoutOwner,
    val range: AnnotatedString.Range<*>
) : (Any) -> Unit {

    override fun invoke(other: Any) {
        val v: w0_2 = other as w0_2
        val text: AnnotatedString = owner.text
        val state = owner.layoutResult
        val layoutText: AnnotatedString? = (state.value as y1_2?)?.a?.a
        var path: b0_2? = null
        if (text == layoutText) {
            val layout = state.value as y1_2?
            val clipped = if (layout != null) TextLayoutOwner.clipRange(range, layout) else null
            if (layout != null && clipped != null) {
                val end = clipped.end
                val start = clipped.start
                val result: b0_2 = layout.g(start, end)
                val firstBox = layout.a(start)
                val last = end - 1
                val lastBox = layout.a(last)
                // move the path so that the range starts at the origin
                val left = if (layout.b(start) == layout.b(last)) minOf(lastBox.a, firstBox.a) else 0.0f
                val top = firstBox.b
                val matrix = result.d
                // The Matrix in result.d is reset and reused when present, otherwise created.
                if (matrix == null) {
                    result.d = Matrix()
                } else {
                    matrix.reset()
                }
                result.d!!.setTranslate(-left, -top)
                result.a.transform(result.d!!)
                path = result
            }
        }
        val shape = if (path != null) PathShape(path) else null
        if (shape != null) {
            v.Y(shape)
            v.i(true)
        }
    }
}
