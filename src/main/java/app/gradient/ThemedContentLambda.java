/*
 * Decides whether the dark theme applies, then hosts a ContentSlotLambda for the same screen
 * state. A non-null Boolean from ThemeHelper.LocalDarkTheme wins. When it is null, the night-mode
 * bits of the current Configuration decide.
 */
package app.gradient;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemedContentLambda implements Function2 {
    public final ScreenState screenState;

    public ThemedContentLambda(ScreenState screenState) {
        this.screenState = screenState;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) flags).intValue();
        // Same flag test as the content slot: bit 0 and whether bits 0-1 differ from 2.
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            r0.q0_2 compositionLocal = ThemeHelper.LocalDarkTheme;
            Boolean bool = (Boolean) composer.B(compositionLocal);
            boolean darkTheme = true;
            if (bool == null) {
                composer.I(448590434);
                // fall back to the system night mode
                if ((((Configuration) composer.B(androidx.compose.ui.platform.d_2.a_5)).uiMode & 48) != 32) {
                    // Reached when uiMode & 48 (UI_MODE_NIGHT_MASK) is not 32 (UI_MODE_NIGHT_YES).
                    // For example, uiMode 33 masks to 32 and stays dark, while uiMode 17 masks to
                    // 16 and becomes light.
                    darkTheme = false;
                }
                composer.E();
            } else {
                composer.I(448589256);
                composer.E();
                darkTheme = bool.booleanValue();
            }
            // The resolved flag, boxed, goes to compositionLocal.a, and the screen content is
            // wrapped via z0.f_2.b under key -293173715. Both are then passed with the composer to
            // r0.c0_2.a.
            r0.c0_2.a(compositionLocal.a(Boolean.valueOf(darkTheme)), z0.f_2.b(-293173715, new ContentSlotLambda(this.screenState), composer), composer, 56);
        } else {
            composer.D();
        }
        return Unit.INSTANCE;
    }
}
