/*
 * Plays an alarm sound in a loop through one MediaPlayer. getInstance keeps a single process-wide
 * instance. setUpMediaPlayer picks the alarm or media stream from a preference, sets that stream's
 * volume, and starts asynchronous preparation that begins playback once ready. closeMediaPlayer
 * stops and releases the player, and isMediaPlaying reports its state without throwing.
 */
package com.app.norronia.service;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import alarm.AlarmHandler;
import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.preference.PreferencesHelper;

public class PlayMediaController implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener
{

    /**
     * Built on the first getInstance call with that call's context and returned after that,
     * whatever context is passed.
     */
    private static PlayMediaController instance;

    public static PlayMediaController getInstance(Context context)
    {
        if(instance != null) return instance;
        else {
            instance = new PlayMediaController(context);
            return instance;
        }
    }

    private MediaPlayer mediaPlayer;
    private Uri defaultSoundUri;
    private int maxStreamVolume;
    private PreferencesHelper prefsHelper;
    private AudioManager audioManager;
    private Context context;
    private AlarmHandler alarmHandler;
    /**
     * Set only when the context is an Activity, so the hardware volume keys control the chosen
     * stream.
     */
    private Activity activity;

    public PlayMediaController(Context context)
    {
        this.context = context;
        if(context instanceof Activity) activity = (Activity) context;
        prefsHelper = new PreferencesHelper(context);
        alarmHandler = AlarmHandler.getInstance(context);
    }

    void setUpMediaPlayer(Uri alarmSoundUri)
    {
        //Audio Manager
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // With the preference on, the media stream is used; otherwise the alarm stream.
        // maxStreamVolume holds that stream's current level as read here.
        if(prefsHelper.getBoolean(context.getString(R.string.prefkey_forcemediastreamforalarm), false)) {
            maxStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (activity != null) activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } else {
            maxStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            if (activity != null) activity.setVolumeControlStream(AudioManager.STREAM_ALARM);
        }

        mediaPlayer = new MediaPlayer();

        // On Lollipop and later the stream is chosen through the AudioAttributes usage; older
        // versions use setAudioStreamType instead.
        if(prefsHelper.getBoolean(context.getString(R.string.prefkey_forcemediastreamforalarm), false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mediaPlayer.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build());
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

            // Sets the stream to the level read above, with flag 0 so no volume UI appears.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxStreamVolume, 0);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mediaPlayer.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build());
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            }

            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, maxStreamVolume, 0);
        }

        try {
            // Parsed on every call, but used only when alarmSoundUri is null.
            defaultSoundUri = Uri.parse(alarmHandler.getDefaultSound());
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, (alarmSoundUri == null ? defaultSoundUri : alarmSoundUri));
            mediaPlayer.setLooping(true);
            // This lambda, not the class's onPrepared, is the prepared listener, so play() starts
            // the looping sound once preparation ends.
            mediaPlayer.setOnPreparedListener(player -> play());
            // prepareAsync returns at once, so failures during preparation are not caught by the
            // surrounding try.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            NorroNiaApplication.log("PlayMediaController: setUpMediaPlayer() failed: " + e);
            // If the given sound cannot be used, the default alarm sound is tried instead.
            if (alarmSoundUri != null) {
                closeMediaPlayer();
                setUpMediaPlayer(null);
            }
        }
    }


    public void closeMediaPlayer()
    {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // Any exception, for example from a player in an illegal state, is swallowed so
                // that closing never throws to the caller.
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
            }
        }
    }

    public boolean isMediaPlaying()
    {
        try {
            // isPlaying may throw in some player states; that case reports false, as a null player
            // does.
            return (mediaPlayer != null && mediaPlayer.isPlaying());
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player)
    {
        NorroNiaApplication.log("AlertActivity: onPrepared()");
        mediaPlayer.start();
    }

    @Override
    public boolean onError(MediaPlayer player, int i, int s)
    {
        NorroNiaApplication.log("AlertActivity: onError()");
        return false;
    }



    private void play()
    {
        mediaPlayer.start();
    }
}
