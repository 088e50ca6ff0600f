/*
 * Re-runs Slot.renderItems with a stored map, modifier and defaults value. Unlike the map-based
 * blocks here, it passes j_2.e(1) instead of a value derived from a stored change mask.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowIndexedBlock implements Function2 {
    public final Map map;
    public final Modifier modifier;
    public final int defaults;

    /**
     * The changed argument is accepted but not stored, and invoke passes j_2.e(1) regardless.
     */
    public ShowIndexedBlock(int changed, int defaults, Modifier modifier, Map map) {
        this.map = map;
        this.modifier = modifier;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        Slot.renderItems(this.map, this.modifier, composer, com.google.gson.internal.j_2.e(1), this.defaults);
        return Unit.INSTANCE;
    }
}
