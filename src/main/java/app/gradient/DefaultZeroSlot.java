/*
 * Wraps one content lambda and invokes it with a fixed flag value of 0 when composer.p accepts the
 * incoming flag bits. Otherwise it calls composer.D(), and it returns Unit either way.
 */
package app.gradient;

import androidx.compose.runtime.Composer;

import z0.e_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DefaultZeroSlot implements Function2 {
  public final e_2 content;

    public DefaultZeroSlot(e_2 composableLambda) {
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object intValue) {
        Composer composer = (Composer) obj;
        int intValue2 = (Integer) intValue;
        if (composer.p(intValue2 & 1, (intValue2 & 3) != 2)) {
            // The wrapped content always sees 0, whatever flags this lambda received.
            Integer zero = 0;
            content.invoke(composer, zero);
        } else {
            composer.D();
        }
        return Unit.INSTANCE;
    }
}
