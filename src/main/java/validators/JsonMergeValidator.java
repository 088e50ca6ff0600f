/*
 * Merges two JSON objects through yo_2.a, wraps EventFlags in a new EventSet, and in invoke only
 * casts the listener to EventListener. As a list validator it accepts any list holding at least
 * one element.
 */
package validators;

import analytics.EventListener;
import analytics.EventSet;

import com.yandex.div.internal.parser.ListValidator;

import io.appmetrica.analytics.impl.Ao;

import java.util.List;

import mapping.Mapper;

import mediacommon.EventFlags;
import mediacommon.Listeners;

import org.json.JSONObject;

public final class JsonMergeValidator implements ListValidator, Ao, Mapper, Listeners.Event {
    @Override
    public JSONObject a(JSONObject first, JSONObject second) {
        return io.appmetrica.analytics.impl.yo_2.a(first, second);
    }

    @Override
    public Object apply(Object flags) {
        return new EventSet((EventFlags) flags);
    }

    @Override
    public void invoke(Object listener) {
        ((EventListener) listener).getClass();
    }

    @Override
    public boolean isValid(List list) {
        return list.size() >= 1;
    }
}
