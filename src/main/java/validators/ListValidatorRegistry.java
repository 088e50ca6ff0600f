/*
 * Validates lists by kind: kinds 0 and 1 require at least one element, and any other kind
 * delegates to JsonParsers.c.
 */
package validators;

import com.yandex.div.internal.parser.JsonParsers;
import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class ListValidatorRegistry implements ListValidator {
    public final int kind;

    public ListValidatorRegistry(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean isValid(List list) {
        switch (kind) {
            case 0:
                return list.size() >= 1;
            case 1:
                return list.size() >= 1;
            default:
                return JsonParsers.c(list);
        }
    }
}
