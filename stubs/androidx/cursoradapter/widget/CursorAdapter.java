// Stand-in for androidx.cursoradapter's CursorAdapter (AAR-only): the platform android.widget.CursorAdapter.
package androidx.cursoradapter.widget;

import android.content.Context;
import android.database.Cursor;

public abstract class CursorAdapter extends android.widget.CursorAdapter {

    public CursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }
}
