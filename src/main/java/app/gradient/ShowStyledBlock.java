/*
 * Stores a progress value, an enabled flag, two colors as longs, a stroke width and a change
 * value. On each invoke it replays StyledBlock.renderStyled with the caller's composer, ignoring
 * the value of the flags argument.
 */
package app.gradient;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowStyledBlock implements Function2 {

    public final float progress;
    public final boolean enabled;
    public final long activeColor;
    public final long inactiveColor;
    public final float strokeWidth;
    public final int changed;

    public ShowStyledBlock(float progress, boolean enabled, long activeColor, long inactiveColor, float strokeWidth, int changed) {
        this.progress = progress;
        this.enabled = enabled;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.strokeWidth = strokeWidth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // Bit 0 is set on changed before j_2.e, so 0 becomes 1 and 3 stays 3. No modifier is
        // passed to this overload.
        StyledBlock.renderStyled(this.progress, this.enabled, this.activeColor, this.inactiveColor, this.strokeWidth, composer, com.google.gson.internal.j_2.e(this.changed | 1));
        return Unit.INSTANCE;
    }
}
