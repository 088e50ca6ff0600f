/*
 * Three unrelated deferred actions selected by kind: kind 0 fills a Bundle from a
 * BundleStateHolder, kind 1 notifies an optional callback, and other kinds pick a helper object
 * for a PHSplashActivity.
 */
package app.saver;

import android.os.Build;
import android.os.Bundle;

import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

import d0.w1_2;

import gq.x_2;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

public final class MultiTaskAction implements Function0 {
    public final int kind;
    public final Object target;

    public MultiTaskAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
        case 0: {
            final BundleStateHolder task = (BundleStateHolder) target;
            // t3.c_2.a gets zero Pairs, and task.c.b writes into the result; an empty Bundle is
            // returned as null.
            Bundle out = t3.c_2.a(Arrays.copyOf(new kotlin.Pair[0], 0));
            task.c.b(out);
            return out.isEmpty() ? null : out;
        }
        case 1: {
            final x_2 cb = ((w1_2) target).v;
            // A null v makes this a no-op that still returns Unit.
            if (cb != null) cb.g(d0.o_2.a_2.a);
            return kotlin.Unit.INSTANCE;
        }
        default: {
            final PHSplashActivity activity = (PHSplashActivity) target;
            kotlin.reflect.KProperty<Object>[] props = PHSplashActivity.i;
            int sdk = Build.VERSION.SDK_INT;
            boolean needsTrampoline = sdk == 32 || sdk == 31;
            boolean xiaomi = "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
            // Manufacturer wins over SDK level: Xiaomi devices get pk.l; on others, SDK 33 and up
            // gets pk.k_2, SDK 31 or 32 gets pk.l, and anything lower gets pk.h_2.
            if (xiaomi) {
                return new pk.l(activity);
            } else if (sdk >= 33) {
                return new pk.k_2(activity);
            } else if (needsTrampoline) {
                return new pk.l(activity);
            } else {
                return new pk.h_2(activity);
            }
        }
        }
    }
}
