/*
 * Composable slot body for a screen's items. Depending on what composer.p returns for the flag
 * bits, it either renders the screen's variables merged with a map read from the composer, or
 * calls composer.D() instead.
 */
package app.gradient;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import maps.MapUtils;
import variables.VariableLookup;

public final class ContentSlotLambda implements Function2 {
    /**
     * The variables of this state are the base map for every render.
     */
    public final ScreenState screenState;

    public ContentSlotLambda(ScreenState screenState) {
        this.screenState = screenState;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) flags).intValue();
        // Bit 0 of the flags and whether bits 0-1 differ from 2 go to composer.p. For example,
        // flags 2 give (0, false) and flags 3 give (1, true).
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            Slot.renderItems(MapUtils.merge(this.screenState.variables, (Map) composer.B(VariableLookup.LocalVariables)), Modifier.a_2.b, composer, 0, 0);
        } else {
            composer.D();
        }
        return Unit.INSTANCE;
    }
}
