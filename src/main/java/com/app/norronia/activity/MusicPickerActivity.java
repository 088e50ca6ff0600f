/*
 * Lists music tracks from shared external storage through MediaStore, sorted by title, in a
 * single-choice list, and returns the chosen track to the caller. The query runs once in onCreate,
 * and its cursor backs the adapter until onDestroy closes it. Row clicks go to a
 * MusicItemClickListener built around this activity. Preview playback uses one MediaPlayer on the
 * alarm stream, started in onPrepared. The select button starts disabled and returns selectedUri
 * and selectedTitle with RESULT_OK.
 */
package com.app.norronia.activity;

import app.alarm.list.MusicListAdapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ListView;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;

import com.app.norronia.activity.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvera.ledclock.R;

import com.app.norronia.preference.PreferencesHelper;

import com.app.norronia.utils.ActivityInjector;

public class MusicPickerActivity extends BaseActivity implements MediaPlayer.OnPreparedListener {

    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.selectButton) Button selectButton;

    public Uri selectedUri;
    public String selectedTitle;
    public Intent resultIntent;
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    public PreferencesHelper preferences;

    public Cursor cursor;

    /**
     * DATA is the file path column, and TITLE is also the sort column passed to the query.
     */
    public final String[] projection = {
            MediaStore.Audio.AudioColumns._ID,
            MediaStore.Audio.AudioColumns.ARTIST,
            MediaStore.Audio.AudioColumns.TITLE,
            MediaStore.Audio.AudioColumns.DATA
    };

    /**
     * The three placeholders are filled in order from selectionArgs: IS_MUSIC = 1, IS_NOTIFICATION
     * = 0, IS_PODCAST = 0. A song flagged as music passes, while a podcast episode is dropped even
     * if it is also flagged as music.
     */
    public final String selection = MediaStore.Audio.Media.IS_MUSIC +" = ? AND "+ MediaStore.Audio.Media.IS_NOTIFICATION +" = ? AND "+ MediaStore.Audio.Media.IS_PODCAST +" = ?";
    public final String[] selectionArgs = new String []{"1", "0", "0"};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_music_picker);
        ActivityInjector.inject(this);
        ButterKnife.bind(this);

        preferences = new PreferencesHelper(this);

        CursorLoader cursorLoader
                = new CursorLoader(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI , projection, selection, selectionArgs, MediaStore.Audio.Media.TITLE);
        // loadInBackground runs the query on the calling thread, here the main thread, and no
        // LoaderManager owns the cursor, which is why onDestroy closes it directly.
        cursor = cursorLoader.loadInBackground();
        // "_id" must be in the projection, or the adapter's getColumnIndexOrThrow throws.
        MusicListAdapter adapter = new MusicListAdapter(this, cursor, 0);
        adapter.inflater = LayoutInflater.from(this);

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MusicItemClickListener(this));
        setTitle(R.string.alarm_tone_custom);

        resultIntent = new Intent();

        // Needed to start/stop playback
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
        setVolumeControlStream(AudioManager.STREAM_ALARM);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int DEFAULT_VALUE = R.color.default_colour; //fallback when no display colour is stored
        if (preferences.getInt("displaycolour", DEFAULT_VALUE) == R.color.color16) {
            ContextCompat.getColor(this, DEFAULT_VALUE);
        } else {
            ContextCompat.getColor(this, preferences.getInt("displaycolour", DEFAULT_VALUE));
        }

        // Select starts disabled, so no result can be returned until other code enables it.
        selectButton.setEnabled(false);
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        mediaPlayer.start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        // Closing the cursor last releases the query results the adapter was reading.
        if (cursor != null) {
            cursor.close();
        }
    }

    @OnClick(R.id.selectButton)
    public void onSelect() {
        resultIntent.setData(selectedUri);
        resultIntent.putExtra("title", selectedTitle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
