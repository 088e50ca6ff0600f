/*
 * Reads a JSON object with a "filename" string and a base64 "contents" string into a ReportFile,
 * and skips any other keys. If either field is absent it throws IllegalStateException naming what
 * is missing. As a value validator it accepts non-negative Long values.
 */
package jsonparsers;

import android.util.Base64;
import android.util.JsonReader;

import com.yandex.div.internal.parser.ValueValidator;

import installation.Strings;

import reports.ReportFile;

import java.io.IOException;

public final class FileDataJsonAdapter implements JsonTransform.ObjectParser, ValueValidator {

    @Override
    public Object parseLocalElement(JsonReader jsonReader) throws IOException {
        String name = null;
        byte[] content = null;

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Keys may come in any order; if one repeats, the later value replaces the earlier
            // one.
            switch (jsonReader.nextName()) {
                case "filename":
                    name = jsonReader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null filename");
                    }
                    break;
                case "contents":
                    String base64 = jsonReader.nextString();
                    // NO_WRAP decoding expects the base64 text with no line breaks; Base64.decode
                    // throws IllegalArgumentException on malformed input.
                    content = Base64.decode(base64, Base64.NO_WRAP);
                    if (content == null) {
                        throw new NullPointerException("Null contents");
                    }
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();

        if (name != null && content != null) {
            return new ReportFile(name, content);
        }
        // Each missing field adds its name with a leading space, so an object with neither key
        // yields " filename contents" after the prefix.
        StringBuilder missing = new StringBuilder();
        if (name == null) {
            missing.append(" filename");
        }
        if (content == null) {
            missing.append(" contents");
        }
        throw new IllegalStateException(Strings.concat("Missing required properties:", missing));
    }

    @Override
    public boolean isValid(Object object) {
        // Zero passes; a non-Long argument throws ClassCastException.
        return (Long) object >= 0L;
    }
}
