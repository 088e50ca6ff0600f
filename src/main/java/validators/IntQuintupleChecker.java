/*
 * Forwards a five-int predicate to iv1.a and accepts non-negative Long values; zero passes.
 */
package validators;

import com.yandex.div.internal.parser.ValueValidator;

import yads.iv1;
import yads.s21;

public final class IntQuintupleChecker implements ValueValidator, s21 {

    @Override
    public boolean a(int first, int second, int third, int fourth, int fifth) {
        return iv1.a(first, second, third, fourth, fifth);
    }

    @Override
    public boolean isValid(Object time) {
        final Long dest = (Long) time;
        return dest >= 0L;
    }
}
