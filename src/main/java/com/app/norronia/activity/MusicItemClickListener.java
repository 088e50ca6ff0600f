/*
 * Reacts to a tap on a music picker row. It moves the picker's cursor to that row, records the
 * track's content URI and title on the picker, enables the select button and starts loading the
 * track into the picker's media player as a preview.
 */
package com.app.norronia.activity;

import android.content.ContentUris;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

public final class MusicItemClickListener implements AdapterView.OnItemClickListener {

    public final MusicPickerActivity picker;

    public MusicItemClickListener(MusicPickerActivity activity) {
        this.picker = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        this.picker.cursor.moveToPosition(position);
        view.setSelected(true);
        this.picker.selectButton.setEnabled(true);
        Cursor cursor;
        cursor = this.picker.cursor;
        long music_id = cursor.getLong(cursor.getColumnIndex("_id"));
        cursor = this.picker.cursor;
        Uri base_uri = MediaStore.Audio.Media.getContentUriForPath(cursor.getString(cursor.getColumnIndex("_data")));
        // The base URI depends on the file path in _data and the row id is appended to it, so an
        // id of 42 gives that base URI followed by /42.
        this.picker.selectedUri = ContentUris.withAppendedId(base_uri, music_id);
        cursor = this.picker.cursor;
        this.picker.selectedTitle = cursor.getString(cursor.getColumnIndex("title"));
        // The selection fields and button are set before this try, so a failed preview still
        // leaves the track chosen and the button enabled.
        try {
            if (this.picker.mediaPlayer.isPlaying()) {
                this.picker.mediaPlayer.stop();
            }
            // reset returns the player to its idle state, the only state in which setDataSource is
            // allowed, whether or not a track was playing before.
            this.picker.mediaPlayer.reset();
            this.picker.mediaPlayer.setDataSource(this.picker, this.picker.selectedUri);
            this.picker.mediaPlayer.setOnPreparedListener(this.picker);
            this.picker.mediaPlayer.prepareAsync();
            int volume = this.picker.audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            // Sets the alarm stream to its own current level, so the volume stays as it is.
            this.picker.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume,0);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MusicPicker", String.valueOf(e.getLocalizedMessage()));
        }
    }
}
