/*
 * Shows cursor rows as music list items with an artist and a title. newView inflates the item
 * layout and bindView fills it from the cursor's current row. The constructor never sets inflater,
 * so it must be assigned before the first newView call.
 */
package app.alarm.list;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvera.ledclock.R;

import androidx.cursoradapter.widget.CursorAdapter;

public final class MusicListAdapter extends CursorAdapter {
    public LayoutInflater inflater;

    public MusicListAdapter(final Context context, final Cursor cursor, final int flags) {
        super(context, cursor, flags);
    }

    @Override
    public final void bindView(final View view, final Context context, final Cursor cursor) {
        final TextView textView = (TextView) view.findViewById(R.id.artistTextView);
        final TextView textView2 = (TextView) view.findViewById(R.id.titleTextView);
        // getColumnIndex returns -1 when the cursor lacks the named column, and reading index -1
        // then fails.
        final String string = cursor.getString(cursor.getColumnIndex("artist"));
        final String string2 = cursor.getString(cursor.getColumnIndex("title"));
        textView.setText(string);
        textView2.setText(string2);
    }

    @Override
    public final View newView(final Context context, final Cursor cursor, final ViewGroup viewGroup) {
        // attachToRoot is false because the list view adds the returned row itself.
        return this.inflater.inflate(R.layout.music_list_item, viewGroup, false);
    }
}
