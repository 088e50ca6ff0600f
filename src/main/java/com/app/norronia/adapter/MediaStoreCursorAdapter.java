/*
 * Binds rows of a cursor to list rows built from the music_list_item layout. newView inflates an
 * empty row, and bindView fills its artist and title text from the cursor's current position, so
 * the cursor must carry columns named artist and title.
 */
package com.app.norronia.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.pelvera.ledclock.R;

public class MediaStoreCursorAdapter extends CursorAdapter {

    LayoutInflater inflater;

    public MediaStoreCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.music_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView artistTextView = (TextView) view.findViewById(R.id.artistTextView);
        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        // getColumnIndex returns -1 when the query's projection lacks the column, so whoever
        // builds the cursor must select both names.
        String artist = cursor.getString(cursor.getColumnIndex("artist"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        artistTextView.setText(artist);
        titleTextView.setText(title);

    }
}
