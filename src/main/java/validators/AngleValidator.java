/*
 * Accepts Long values in the closed range 0 to 360, reports its check condition as never met, and
 * appends an int to a prefix.
 */
package validators;

import checks.Checks;

import com.yandex.div.internal.parser.ValueValidator;

public final class AngleValidator implements ValueValidator, Checks.Condition {
    public static String concat(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    @Override
    public boolean isMet() {
        return false;
    }

    @Override
    public boolean isValid(Object object) {
        long degrees = (Long) object;
        // Both ends are inclusive: 0 and 360 pass, while -1 and 361 fail.
        return degrees >= 0L && degrees <= 360L;
    }
}
