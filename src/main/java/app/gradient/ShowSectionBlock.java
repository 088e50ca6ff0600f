/*
 * Keeps a click callback and a content lambda and replays ClickButton.render with them on each
 * invoke. The flags are unboxed and ignored.
 */
package app.gradient;

import androidx.compose.runtime.Composer;

import z0.e_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShowSectionBlock implements Function2 {
    public final Function1 onClick;
    public final e_2 content;

    /**
     * The int argument is not stored.
     */
    public ShowSectionBlock(Function1 function1, e_2 composableLambda, int i) {
        this.onClick = function1;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).intValue();
        // The mask comes from a fixed 49 rather than from any stored value.
        ClickButton.render(this.onClick, this.content, composer, com.google.gson.internal.j_2.e(49));
        return Unit.INSTANCE;
    }
}
