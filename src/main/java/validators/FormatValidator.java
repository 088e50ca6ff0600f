/*
 * Provides two string helpers for "prefix first separator second" text, forwards a to kb0.a with
 * the source cast to af_2, and in invoke only casts the listener to EventListener. isValid accepts
 * non-negative Long values for every kind. The three-argument constructor sets kind to 2 and
 * stores none of its arguments.
 */
package validators;

import analytics.EventListener;

import com.yandex.div.internal.parser.ValueValidator;

import mediacommon.Listeners;

import yads.dw0;
import yads.kb0;
import yads.nf1;

public final class FormatValidator implements ValueValidator, Listeners.Event, nf1 {
    public final int kind;

    public FormatValidator(int kind) {
        this.kind = kind;
    }

    /**
     * For example, (3, 4, "size ", "x") gives "size 3x4".
     */
    public static String concat(int first, int second, String prefix, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    /**
     * Returns the builder instead of a String so callers can keep appending; ("(", 1, ",", 2, ")")
     * holds "(1,2)".
     */
    public static StringBuilder concatBuilder(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    @Override
    public void a(Object source, dw0 output) {
        kb0.a((yads.af_2) source, output);
    }

    @Override
    public void invoke(Object listener) {
        ((EventListener) listener).getClass();
    }

    @Override
    public boolean isValid(Object time) {
        int kind = this.kind;
        Long dest = (Long) time;
        // Both branches return the same test, so kind does not affect the result.
        switch (kind) {
            case 0:
                return dest >= 0L;
            default:
                return dest >= 0L;
        }
    }

    public FormatValidator(EventListener.EventInfo eventInfo, boolean flag, int value) {
        kind = 2;
    }
}
