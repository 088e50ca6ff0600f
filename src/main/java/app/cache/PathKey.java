package app.cache;

import android.text.TextUtils;

import com.applovin.impl.sdk.ad.j_2;

public final class PathKey {
    public final String name;
    public final String prefix;

    public int count;

    // A non-empty prefix gets a "." separator before the name.
    public static String joinKey(String prefix, String name) {
        if (!TextUtils.isEmpty(prefix)) {
            // A non-empty prefix is replaced by the result of j_2.a with "."; an empty or null
            // prefix becomes null.
            prefix = j_2.a(prefix, ".");
        } else {
            prefix = null;
        }
        return j_2.a(prefix, name);
    }

    public PathKey(String str, String str2) {
        this.prefix = str;
        this.name = str2;
    }
}
