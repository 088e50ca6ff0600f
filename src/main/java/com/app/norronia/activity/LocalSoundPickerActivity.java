/*
 * Shows a single-choice list of ringtone titles read from a string-array resource and hands a
 * chosen tone back to the caller. Row clicks go to a SoundItemClickListener built around this
 * activity, and the public fields are what such collaborators can reach. Preview playback uses one
 * MediaPlayer on the alarm stream: onPrepared starts it once preparation completes, and onDestroy
 * stops and releases it. The select button returns selectedUri and selectedTitle with RESULT_OK
 * and finishes.
 */
package com.app.norronia.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ListView;

import androidx.activity.EdgeToEdge;

import com.app.norronia.activity.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvera.ledclock.R;
import com.app.norronia.adapter.CustomSoundAdapater;

import app.norronia.listeners.SoundItemClickListener;

import com.app.norronia.utils.ActivityInjector;

public class LocalSoundPickerActivity extends BaseActivity implements MediaPlayer.OnPreparedListener {

    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.selectButton) Button selectButton;

    public String[] ringtoneFilenames;
    public String[] ringtoneTitles;

    /**
     * Created once in onCreate and released in onDestroy, so any use after onDestroy is invalid
     * because a released player cannot be restarted.
     */
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;

    public String selectedTitle;
    public Uri selectedUri;
    public String selectedFilename;
    public Intent resultIntent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_music_picker);
        ActivityInjector.inject(this);
        ButterKnife.bind(this);

        ringtoneFilenames = getResources().getStringArray(R.array.ringtone_filenames);
        ringtoneTitles = getResources().getStringArray(R.array.ringtone_titles);

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The adapter receives the titles through its constructor and again through its public
        // fields, and the inflater is set before the list is attached.
        CustomSoundAdapater adapter = new CustomSoundAdapater(this, R.layout.music_list_item, ringtoneTitles);
        adapter.inflater = LayoutInflater.from(this);
        adapter.soundTitles = ringtoneTitles;
        adapter.itemLayoutResId = R.layout.music_list_item;

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SoundItemClickListener(this));

        resultIntent = new Intent();

        mediaPlayer = new MediaPlayer();
        // Playback and the hardware volume keys both use the alarm stream, so the keys change the
        // loudness of the preview being heard.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
        setVolumeControlStream(AudioManager.STREAM_ALARM);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
        mediaPlayer.release();
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        mediaPlayer.start();
    }

    @OnClick(R.id.selectButton)
    public void selectTone() {
        // Nothing in this class assigns selectedUri or selectedTitle, so the result carries
        // whatever other code stored there, or null data and a null title.
        resultIntent.setData(selectedUri);
        resultIntent.putExtra("title", selectedTitle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
