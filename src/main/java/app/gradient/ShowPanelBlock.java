/*
 * Holds every argument of one StyledBlock.renderPanel call: a style object, a count, two colors as
 * longs, three float sizes and a modifier. Invoke repeats the call with the caller's composer and
 * ignores the flags' value.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import k0.y0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowPanelBlock implements Function2 {
    public final y0_2 style;
    public final int count;
    public final long startColor;
    public final long endColor;
    public final float width;
    public final float height;
    public final float radius;
    public final Modifier modifier;

    /**
     * The trailing changed argument is not kept. Each replay uses j_2.e(1) instead of a stored
     * mask.
     */
    public ShowPanelBlock(y0_2 style, int count, long startColor, long endColor, float width, float height, float radius, Modifier modifier, int changed) {
        this.style = style;
        this.count = count;
        this.startColor = startColor;
        this.endColor = endColor;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // Parameters go through in the same order they were given to the constructor, with the
        // composer inserted before the mask.
        StyledBlock.renderPanel(this.style, this.count, this.startColor, this.endColor, this.width, this.height, this.radius, this.modifier, composer, com.google.gson.internal.j_2.e(1));
        return Unit.INSTANCE;
    }
}
