/*
 * Each invoke returns null as the provided value.
 */
package app.gradient;

import kotlin.jvm.functions.Function0;

public final class NullLocalProvider implements Function0 {
    @Override
    public final Object invoke() {
        r0.q0_2 compositionLocal = ThemeHelper.LocalThemeOverride;
        return null;
    }
}
