/*
 * Delegates fromBundle to r63.a and only casts listeners in invoke. It validates single Long
 * values that are strictly positive and lists that hold at least one element.
 */
package validators;

import analytics.EventListener;

import android.os.Bundle;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

import mediacommon.Listeners;

import yads.r63;

public final class CompositeValidator implements ListValidator, ValueValidator, Listeners.Event, yads.wq_2 {
    @Override
    public yads.xq_2 fromBundle(Bundle bundle) {
        return r63.a(bundle);
    }

    @Override
    public void invoke(Object listener) {
        ((EventListener) listener).getClass();
    }

    @Override
    public boolean isValid(Object time) {
        // The comparison is strict, so 0 is rejected here, unlike the non-negative checks in the
        // sibling validators.
        return (Long) time > 0L;
    }

    @Override
    public boolean isValid(List list) {
        return list.size() >= 1;
    }
}
