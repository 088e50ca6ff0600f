// Stand-in for androidx.core's ContextCompat (served only as an AAR): the members this app calls, handed on to the platform.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
