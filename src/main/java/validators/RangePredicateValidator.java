/*
 * Forwards a five-int predicate to u21.b, and in invoke only casts the listener to EventListener.
 * isValid accepts non-negative Long values for every kind. The three-argument constructor sets
 * kind to 2 and stores none of its arguments, so instances built that way differ from others only
 * in the stored kind.
 */
package validators;

import analytics.EventListener;

import com.yandex.div.internal.parser.ValueValidator;

import loading.LoadData;
import loading.LoadInfo;

import mediacommon.Listeners;

import yads.s21;
import yads.u21;

public final class RangePredicateValidator implements ValueValidator, Listeners.Event, s21 {
    public final int kind;

    public RangePredicateValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean a(int first, int second, int third, int fourth, int fifth) {
        return u21.b(first, second, third, fourth, fifth);
    }

    @Override
    public void invoke(Object listener) {
        ((EventListener) listener).getClass();
    }

    @Override
    public boolean isValid(Object time) {
        int kind = this.kind;
        Long dest = (Long) time;
        // Both branches return the same test, so a time of 0 passes and -1 fails whatever the
        // kind.
        switch (kind) {
            case 0:
                return dest >= 0L;
            default:
                return dest >= 0L;
        }
    }

    public RangePredicateValidator(EventListener.EventInfo eventInfo, LoadInfo loadInfo, LoadData loadData) {
        kind = 2;
    }
}
