/*
 * Wraps an xv into a kb0 in apply, and in invoke only casts the listener to EventListener, which
 * throws ClassCastException for any other type. isValid accepts non-negative Long values whatever
 * the kind. The second constructor sets kind to 2 and stores none of its arguments.
 */
package validators;

import analytics.EventListener;

import com.yandex.div.internal.parser.ValueValidator;

import mediacommon.Listeners;

import yads.kb0;
import yads.wy0;
import yads.xv;

public final class ByteBufferMapper implements ValueValidator, Listeners.Event, wy0 {
    public final int kind;

    public ByteBufferMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object source) {
        return new kb0((xv) source);
    }

    @Override
    public void invoke(Object listener) {
        ((EventListener) listener).getClass();
    }

    @Override
    public boolean isValid(Object time) {
        int kind = this.kind;
        Long dest = (Long) time;
        // Both branches apply the same rule, so kind 0, 2 or any other value gives the same
        // result.
        switch (kind) {
            case 0:
                return dest >= 0L;
            default:
                return dest >= 0L;
        }
    }

    public ByteBufferMapper(int id, long timestamp, EventListener.EventInfo eventInfo) {
        kind = 2;
    }
}
