package app.cache;

import android.text.TextUtils;

public final class PathKey {
    public final String name;
    public final String prefix;

    public int count;

    // A non-empty prefix gets a "." separator before the name.
    public static String joinKey(String prefix, String name) {
        if (!TextUtils.isEmpty(prefix)) {
            // A non-empty prefix gets "." appended; an empty or null prefix becomes null.
            prefix = prefix + ".";
        } else {
            prefix = null;
        }
        return prefix + name;
    }

    public PathKey(String str, String str2) {
        this.prefix = str;
        this.name = str2;
    }
}
