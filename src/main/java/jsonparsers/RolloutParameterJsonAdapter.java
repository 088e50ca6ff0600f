/*
 * Reads one JSON object into a RolloutAssignment by filling its builder key by key: parameterKey,
 * templateVersion, a nested rolloutVariant object and parameterValue. Unknown keys at either level
 * are skipped with skipValue, so the keys may come in any order. A nested variant without
 * rolloutId or variantId stops the parse with IllegalStateException. The same instance also serves
 * as a mapper that returns the simple class name of an extractor's underlying extractor, delegates
 * fromBundle to k33.b, and validates non-negative Long values.
 */
package jsonparsers;

import android.os.Bundle;
import android.util.JsonReader;

import com.yandex.div.internal.parser.ValueValidator;

import extractor.Extractor;

import installation.Strings;

import reports.RolloutAssignment;
import reports.RolloutVariant;

import java.io.IOException;

import mapping.Mapper;

import yads.k33;
import yads.wq_2;
import yads.xq_2;

/**
 * JSON отображение {@code RolloutAssignment}.
 */
public final class RolloutParameterJsonAdapter implements JsonTransform.ObjectParser, ValueValidator, Mapper, wq_2 {

    /**
     * Joins the two strings around the separator; for example, ('/', "a", "b") gives "a/b".
     */
    public static String toCanonicalString(char separator, String left, String right) {
        return left + separator + right;
    }

    @Override
    public Object parseLocalElement(JsonReader localElement) throws IOException {
        // The builder collects fields as their keys appear; build() runs only after the outer
        // object is fully consumed.
        RolloutAssignment.Builder assignment = new RolloutAssignment.Builder();
        localElement.beginObject();

        while (localElement.hasNext()) {
            switch (localElement.nextName()) {
                case "parameterKey": {
                    String parameterKey = localElement.nextString();
                    if (parameterKey == null) {
                        throw new NullPointerException("Null parameterKey");
                    }
                    assignment.parameterKey = parameterKey;
                    break;
                }
                case "templateVersion":
                    assignment.templateVersion = localElement.nextLong();
                    // Bit 0 of setFlags records that templateVersion was supplied, because a
                    // primitive long cannot show absence and 0 is a legal version.
                    assignment.setFlags |= 1;
                    break;
                case "rolloutVariant": {
                    // The nested object is opened and closed here, so the outer loop resumes at
                    // the next key of the assignment object.
                    localElement.beginObject();
                    String rolloutId = null;
                    String variantId = null;

                    while (localElement.hasNext()) {
                        switch (localElement.nextName()) {
                            case "rolloutId":
                                rolloutId = localElement.nextString();
                                if (rolloutId == null) {
                                    throw new NullPointerException("Null rolloutId");
                                }
                                break;
                            case "variantId":
                                variantId = localElement.nextString();
                                if (variantId == null) {
                                    throw new NullPointerException("Null variantId");
                                }
                                break;
                            default:
                                localElement.skipValue();
                        }
                    }

                    localElement.endObject();
                    // This break leaves the outer switch after the variant is stored; when either
                    // id is missing, control falls through to the error below.
                    if (rolloutId != null && variantId != null) {
                        assignment.rolloutVariant = new RolloutVariant(rolloutId, variantId);
                        break;
                    }
                    // For example, a variant with only rolloutId produces " variantId" in the
                    // message.
                    StringBuilder missing = new StringBuilder();
                    if (rolloutId == null) {
                        missing.append(" rolloutId");
                    }
                    if (variantId == null) {
                        missing.append(" variantId");
                    }
                    throw new IllegalStateException(Strings.concat("Missing required properties:", missing));
                }
                case "parameterValue": {
                    String parameterValue = localElement.nextString();
                    if (parameterValue == null) {
                        throw new NullPointerException("Null parameterValue");
                    }
                    assignment.parameterValue = parameterValue;
                    break;
                }
                default:
                    // skipValue discards a whole value, including nested arrays or objects, so
                    // unknown keys never desynchronize the reader.
                    localElement.skipValue();
            }
        }

        localElement.endObject();
        return assignment.build();
    }

    @Override
    public Object apply(Object object) {
        // Unwraps the extractor once with getUnderlyingExtractor and reports only the runtime
        // class's simple name, with no package.
        return ((Extractor) object).getUnderlyingExtractor().getClass().getSimpleName();
    }

    @Override
    public xq_2 fromBundle(Bundle bundle) {
        return k33.b(bundle);
    }

    @Override
    public boolean isValid(Object object) {
        // Zero passes; a non-Long argument throws ClassCastException.
        return (Long) object >= 0L;
    }
}
