/*
 * Captures a map, a modifier and an int so that ContainerRenderer.RenderContainer can be re-run
 * with them. Invoke requires the flags to be an Integer but ignores their value.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowEntryBlock implements Function2 {
    public final LinkedHashMap map;
    public final Modifier modifier;
    public final int changed;

    public ShowEntryBlock(LinkedHashMap linkedHashMap, Modifier modifier, int i) {
        this.map = linkedHashMap;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // OR-ing 1 into changed always sets bit 0. For example, 2 becomes 3, and an odd value
        // stays unchanged.
        ContainerRenderer.RenderContainer(this.map, this.modifier, composer, com.google.gson.internal.j_2.e(this.changed | 1));
        return Unit.INSTANCE;
    }
}
