/*
 * Bundles small stateless bodies for seven interfaces in one class: c returns its float unchanged,
 * the two isValid methods check a Long and a List, b does nothing, a and apply hand off to
 * TransportRegistrar.b and hn_2.b, and d reports the app's minSdkVersion as text.
 */
package app.convert;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.firebase.datatransport.TransportRegistrar;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.hn_2;

import java.util.List;

public final class SdkValidator implements FloatMapping, ValueValidator, ListValidator,
        FunctionWithThrowable, f5.k_2.b_2, yd.d_2, jf.f_2.a_2 {

    /**
     * Appends the decimal digits of number after prefix; for example, appendLong(42, "id") gives
     * "id42".
     */
    public static String appendLong(long number, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(number);
        return sb.toString();
    }

    @Override
    public Object a(yd.s_2 message) {
        return TransportRegistrar.b(message);
    }

    @Override
    public Object apply(Object activity) {
        return hn_2.b((Activity) activity);
    }

    @Override
    public void b(Object value, c5.o_2 attached) {
        // nothing to do
    }

    @Override
    public float c(float value) {
        return value;
    }

    @Override
    public String d(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // A null ApplicationInfo gives an empty string instead of throwing.
        return info != null ? String.valueOf(info.minSdkVersion) : "";
    }

    @Override
    public boolean isValid(Object value) {
        // Accepts zero and positive longs; a value that is not a Long fails the cast.
        return (Long) value >= 0;
    }

    @Override
    public boolean isValid(List values) {
        // Only an empty list fails.
        return values.size() >= 1;
    }
}
