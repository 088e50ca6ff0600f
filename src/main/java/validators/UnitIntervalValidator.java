/*
 * Validates by kind: kind 0 accepts non-negative Long values, and every other kind accepts a
 * Double in the closed range 0 to 1. It also delegates fromBundle to ql2.a and appends a File's
 * string form to a prefix.
 */
package validators;

import android.os.Bundle;

import com.yandex.div.histogram.util.Cancelable;
import com.yandex.div.internal.parser.ValueValidator;

import java.io.File;

import yads.ql2;

public final class UnitIntervalValidator implements ValueValidator, Cancelable, yads.wq_2 {
    public final int kind;

    public UnitIntervalValidator(int kind) {
        this.kind = kind;
    }

    public static String concat(File file, String prefix) {
        // StringBuilder.append(Object) calls toString on the File, so the result is the prefix
        // followed by the file's path string.
        return new StringBuilder(prefix).append(file).toString();
    }

    @Override
    public yads.xq_2 fromBundle(Bundle bundle) {
        return ql2.a(bundle);
    }

    @Override
    public boolean isValid(Object time) {
        switch (kind) {
            case 0:
                return (Long) time >= 0L;
            default: {
                double delta = (Double) time;
                // Both ends are inclusive: 0.0 and 1.0 pass, 1.01 fails, and NaN fails because
                // comparisons with NaN are false.
                return delta >= 0.0 && delta <= 1.0;
            }
        }
    }
}
