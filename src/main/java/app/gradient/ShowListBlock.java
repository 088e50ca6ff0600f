/*
 * Captures a screen state, a variables map, a modifier, a callback and a change value, then
 * replays Slot.renderList with them. Invoke unboxes the flags and ignores them, supplying only the
 * composer from the call.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShowListBlock implements Function2 {
    public final ScreenState screenState;
    public final Map variables;
    public final Modifier modifier;
    public final Function1 callback;
    public final int changed;

    public ShowListBlock(ScreenState screenState, Map map, Modifier modifier, Function1 function1, int i) {
        this.screenState = screenState;
        this.variables = map;
        this.modifier = modifier;
        this.callback = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // Arguments go through in constructor order except that the composer comes before the
        // adjusted change value. changed | 1 turns 10 into 11.
        Slot.renderList(this.screenState, this.variables, this.modifier, this.callback, composer, com.google.gson.internal.j_2.e(this.changed | 1));
        return Unit.INSTANCE;
    }
}
