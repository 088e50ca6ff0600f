// Stand-in for androidx.loader's CursorLoader (AAR-only): the platform android.content.CursorLoader, which does the query.
package androidx.loader.content;

import android.content.Context;
import android.net.Uri;

public class CursorLoader extends android.content.CursorLoader {

    public CursorLoader(Context context, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
