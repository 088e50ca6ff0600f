/*
 * Parses a JSON element by delegating to JsonTransform.parseEntry, forwards accept to b() on an
 * ok0, and treats a list as valid when it holds at least one element.
 */
package jsonparsers;

import android.util.JsonReader;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

import yads.iz;
import yads.ok0;

public final class ResultListParser implements JsonTransform.ObjectParser, ListValidator, iz {
    @Override
    public Object parseLocalElement(JsonReader reader) {
        return JsonTransform.parseEntry(reader);
    }

    @Override
    public void accept(Object object) {
        ((ok0) object).b();
    }

    @Override
    public boolean isValid(List list) {
        return list.size() >= 1;
    }
}
