/*
 * Delegates extractor creation to tv0.a, and in invoke only casts the listener to EventListener.
 * isValid accepts non-negative Long values for every kind. The three-argument constructor sets
 * kind to 2 and stores none of its arguments.
 */
package validators;

import analytics.EventListener;

import com.yandex.div.internal.parser.ValueValidator;

import loading.LoadData;
import loading.LoadInfo;

import mediacommon.Listeners;

import yads.mq0;
import yads.rq0;
import yads.tv0;

public final class ExtractorProvider implements ValueValidator, Listeners.Event, rq0 {
    public final int kind;

    public ExtractorProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public mq0[] createExtractors_3() {
        return tv0.a();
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

    public ExtractorProvider(EventListener.EventInfo eventInfo, LoadInfo loadInfo, LoadData loadData) {
        kind = 2;
    }
}
