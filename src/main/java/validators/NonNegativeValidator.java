/*
 * Accepts non-negative Long values; kind is stored but does not change the result.
 */
package validators;

import com.yandex.div.internal.parser.ValueValidator;

public final class NonNegativeValidator implements ValueValidator {
    public final int kind;

    public NonNegativeValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean isValid(Object time) {
        int kind = this.kind;
        Long dest = (Long) time;
        // Both branches return the same test: 0 passes, -1 fails, and a non-Long argument throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return dest >= 0L;
            default:
                return dest >= 0L;
        }
    }
}
