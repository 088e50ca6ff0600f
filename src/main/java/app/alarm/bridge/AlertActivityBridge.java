/*
 * Sets up an AlertActivity for a ringing alarm when subscribed. It reads preferences and the alarm
 * record, copies the alarm's flags onto activity fields and stops AlarmService. It then configures
 * the volume stream and a looping MediaPlayer, optionally adds a shake detector and a volume
 * fader, and finds or builds the dialog fragment. Every result is written straight onto the
 * activity's fields, which the activity reads later; the single emitted item only signals that
 * setup has finished. Order matters: the alarm must be loaded before its flags are copied, and
 * those copies choose the sensor, fader and dialog branches.
 */
package app.alarm.bridge;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.pelvera.ledclock.R;
import com.app.norronia.MathProblemGenerator;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.VolumeFader;
import com.app.norronia.activity.AlertActivity;
import com.app.norronia.dialog.AlertDialogFragment;
import com.app.norronia.dialog.MathProblemDialogFragment;
import com.app.norronia.service.AlarmService;

import alarm.AlarmHandler;
import alarm.SensorEventSource;
import alarm.ShakeDetector;
import com.app.norronia.model.Alarm;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.norronia.listeners.PreparedStartListener;

/**
 * Loads the alert screen's settings and alarm into its AlertActivity target, in the background.
 */
public final class AlertActivityBridge implements ObservableOnSubscribe<Object> {

    /**
     * Held as Object: subscribe casts it to AlertActivity and ContentCommitConnection casts it to
     * ReceivingView, so it must be an instance of whichever type its user expects.
     */
    public final Object target;

    public AlertActivityBridge(Object obj) {
        this.target = obj;
    }

    /**
     * Runs on whatever scheduler the Observable is subscribed on; an exception thrown outside the
     * try block leaves subscribe, and Observable.create reports it to the subscriber through
     * onError.
     */
    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        AlertActivity alertActivity = (AlertActivity) this.target;
        int i = AlertActivity.DEFAULT_STATE;
        alertActivity.getClass();
        NorroNiaApplication.log("AleetActivity - init()");
        alertActivity.alarmService = AlarmHandler.getInstance(alertActivity);
        if (Build.VERSION.SDK_INT >= 31) {
            // From API 31 the vibrator is reached through VibratorManager; older versions get the
            // Vibrator service directly.
            alertActivity.vibrator = ((VibratorManager) alertActivity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
        } else {
            alertActivity.vibrator = (Vibrator) alertActivity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // When 8_switchdaymode is on (default true), daytimeon is forced to true; when it is off,
        // daytimeon keeps whatever value is stored.
        if (alertActivity.preferences.getBoolean("8_switchdaymode", true)) {
            alertActivity.preferences.setBoolean("daytimeon", true);
        }
        alertActivity.vibrating = alertActivity.alarmService.preferences.getBoolean("cVolume", false);
        AlarmHandler alarmHandler = alertActivity.alarmService;
        // Falls back to the device's current alarm-stream volume when no volume is stored, so
        // ringMode always gets a value.
        alertActivity.ringMode = alarmHandler.preferences.getInt("volume", ((AudioManager) alarmHandler.context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_ALARM));
        alertActivity.alarmSoundUri = Uri.parse(alertActivity.alarmService.getDefaultSound());
        // startVolume receives the math problem count (default 1) and endVolume the difficulty
        // derived from mathDiff; both go to the math dialog below as problemCount and difficulty.
        alertActivity.startVolume = alertActivity.alarmService.preferences.getInt("mathProblemCount", 1);
        alertActivity.endVolume = MathProblemGenerator.getDifficulty(alertActivity.alarmService.preferences.getInt("mathDiff", 1));
        alertActivity.alarmService.preferences.getBoolean("weatherAlarm", false);
        Bundle extras = alertActivity.getIntent().getExtras();
        // getLong returns 0 when the key is absent; the intent must carry extras, since
        // getExtras() can return null.
        alertActivity.alarm = alertActivity.alarmService.getAlarm(extras.getLong("alarmId"));
        if (alertActivity.alarm == null) {
            // Fall back to the alarm id kept in the default shared preferences
            Context applicationContext = alertActivity.getApplicationContext();
            // The stored id also defaults to 0 when absent; the lines that follow use the alarm
            // directly, so one of the two ids must resolve to an alarm.
            alertActivity.alarm = alertActivity.alarmService.getAlarm(applicationContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(applicationContext), 0).getLong("alarmId", 0));
        }
        alertActivity.alertUri = Uri.parse(alertActivity.alarm.getSoundUri());
        alertActivity.alarmTitle = alertActivity.alarm.getLabel();
        Alarm alarm = alertActivity.alarm;
        // Each flag is copied into an activity field with a different name, e.g.
        // mathProblemEnabled into wasStopped and shakeToSnooze into wakeLockHeld; the later
        // branches read these copies.
        alertActivity.vibrateEnabled = alarm.vibrationEnabled;
        alertActivity.soundEnabled = alarm.soundEnabled;
        alertActivity.wasStopped = alarm.mathProblemEnabled;
        alertActivity.alarmStarted = alarm.autoIncreaseVolume;
        alertActivity.wakeLockHeld = alarm.shakeToSnooze;
        alertActivity.snoozed = alarm.holdToDismiss;
        alertActivity.stopRequested = alarm.snoozeEnabled;
        alertActivity.alarmIndex = alarm.snoozeTime;
        NotificationManagerCompat.from(alertActivity.getApplicationContext()).cancel(6352);
        AlarmHandler alarmHandler2 = alertActivity.alarmService;
        // Stops AlarmService through the handler's context rather than the activity's.
        alarmHandler2.context.stopService(new Intent(alarmHandler2.context, AlarmService.class));
        alertActivity.audioManager = (AudioManager) alertActivity.getSystemService(Context.AUDIO_SERVICE);
        // The same preference, read again below, picks the music stream (3) or the alarm stream
        // for the volume reading, the hardware volume keys, the player's audio attributes and the
        // fader.
        if (alertActivity.preferences.getBoolean(alertActivity.getString(R.string.prefkey_forcemediastreamforalarm), false)) {
            alertActivity.alarmVolume = alertActivity.audioManager.getStreamVolume(3);
            alertActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } else {
            alertActivity.alarmVolume = alertActivity.audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            alertActivity.setVolumeControlStream(AudioManager.STREAM_ALARM);
        }
        alertActivity.mediaPlayer = new MediaPlayer();
        if (alertActivity.preferences.getBoolean(alertActivity.getString(R.string.prefkey_forcemediastreamforalarm), false)) {
            // With the music stream the player is tagged as media usage; otherwise it uses alarm
            // usage, which the system plays on the alarm stream.
            alertActivity.mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            alertActivity.audioManager.setStreamVolume(3, alertActivity.alarmVolume, 0);
        } else {
            alertActivity.mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            alertActivity.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alertActivity.alarmVolume, 0);
        }
        // Any exception here is logged and setup continues with the player in whatever state it
        // reached.
        try {
            // reset returns the player to idle so setDataSource is allowed; the alarm's own sound
            // URI is used, and the default sound only when it is null.
            alertActivity.mediaPlayer.reset();
            MediaPlayer mediaPlayer = alertActivity.mediaPlayer;
            Uri uri = alertActivity.alertUri;
            if (uri == null) {
                uri = alertActivity.alarmSoundUri;
            }
            mediaPlayer.setDataSource(alertActivity, uri);
            alertActivity.mediaPlayer.setLooping(true);
            // Nothing here calls prepare, so this listener fires only once the player is prepared
            // elsewhere.
            alertActivity.mediaPlayer.setOnPreparedListener(new PreparedStartListener(alertActivity));
        } catch (Exception e) {
            NorroNiaApplication.log("AlertActivity - alarm sound setup failed: " + e);
        }
        // This gate reads shakeToSnooze both on the alarm and on the activity's copy of it
        // (wakeLockHeld); the same flag is passed to the dialog as "shakeSnooze".
        if (!alertActivity.wasStopped && alertActivity.alarm.shakeToSnooze && alertActivity.wakeLockHeld) {
            ShakeDetector shakeDetector = new ShakeDetector();
            SensorManager sensorManager = (SensorManager) alertActivity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            shakeDetector.sensorManager = sensorManager;
            // Sensor type 10: linear acceleration
            List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_LINEAR_ACCELERATION);
            // With no linear acceleration sensor, shakes is never set, but the detector is still
            // stored as sensorHelper.
            if (sensorList != null && !sensorList.isEmpty()) {
                // Only the first listed linear acceleration sensor is used.
                Sensor sensor = sensorList.get(0);
                SensorEventSource eventSource = new SensorEventSource(shakeDetector, sensorManager, sensor);
                Observable<SensorEvent> events = Observable.create(eventSource);
                events.subscribeOn(Schedulers.computation());
                events.observeOn(AndroidSchedulers.mainThread());
                // Strong sideways pushes are kept, pairs of them that change direction count as
                // turns, every run of 6 turns is a shake, and at most one shake a second is taken.
                shakeDetector.shakes = events.filter(event -> Math.abs(event.values[0]) > 13f)
                        .map(event -> event.values[0])
                        .buffer(2, 1)
                        .map(pair -> pair.get(0) * pair.get(1) < 0)
                        .filter(turned -> turned)
                        .buffer(6, 1)
                        .map(List::size)
                        .throttleFirst(1, TimeUnit.SECONDS, Schedulers.computation());
            }
            // Stored whenever the gate passed, even when shakes stayed unset, so users of
            // sensorHelper cannot count on shakes being present.
            alertActivity.sensorHelper = shakeDetector;
        }
        // Fading applies only when autoIncreaseVolume (copied to alarmStarted) is set; the last
        // argument is the stream number, 3 for music or 4 for alarm, matching the branch chosen
        // above.
        if (alertActivity.alarmStarted) {
            if (alertActivity.preferences.getBoolean(alertActivity.getString(R.string.prefkey_forcemediastreamforalarm), false)) {
                alertActivity.timerHelper = new VolumeFader(alertActivity, alertActivity.alarmVolume, 3);
            } else {
                alertActivity.timerHelper = new VolumeFader(alertActivity, alertActivity.alarmVolume, 4);
            }
        }
        FragmentManager supportFragmentManager = alertActivity.getSupportFragmentManager();
        if (alertActivity.wasStopped) {
            // A fragment kept under this tag from an earlier instance is reused as it is; only
            // when none exists is a new one built with arguments and activity links.
            MathProblemDialogFragment mathProblemDialogFragment = (MathProblemDialogFragment) supportFragmentManager.findFragmentByTag("RetainedFragment");
            alertActivity.helper = mathProblemDialogFragment;
            if (mathProblemDialogFragment == null) {
                int problemCount = alertActivity.startVolume;
                int difficulty = alertActivity.endVolume;
                MathProblemDialogFragment mathProblemDialogFragment2 = new MathProblemDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("problemCount", problemCount);
                bundle.putInt("difficulty", difficulty);
                mathProblemDialogFragment2.setArguments(bundle);
                mathProblemDialogFragment2.alarmActivity = alertActivity;
                mathProblemDialogFragment2.dismissActivity = alertActivity;
                alertActivity.helper = mathProblemDialogFragment2;
            }
        } else {
            AlertDialogFragment alertDialogFragment = (AlertDialogFragment) supportFragmentManager.findFragmentByTag("RetainedFragment");
            alertActivity.helper = alertDialogFragment;
            // snoozeActivity is set afterwards on both a reused and a new fragment, while
            // dismissActivity is set only on a new one.
            if (alertDialogFragment == null) {
                String label = alertActivity.alarmTitle;
                boolean snoozed = alertActivity.snoozed;
                boolean stopRequested = alertActivity.stopRequested;
                boolean previewMode = alertActivity.previewMode;
                boolean wakeLockHeld = alertActivity.wakeLockHeld;
                int alarmIndex = alertActivity.alarmIndex;
                boolean alarmStarted = alertActivity.alarmStarted;
                AlertDialogFragment alertDialogFragment2 = new AlertDialogFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("label", label);
                // The keys map from the copied fields: HtD gets holdToDismiss, hSnooze gets
                // snoozeEnabled, shakeSnooze gets shakeToSnooze and fadein gets
                // autoIncreaseVolume.
                bundle2.putBoolean("HtD", snoozed);
                bundle2.putBoolean("hSnooze", stopRequested);
                bundle2.putBoolean("shakeSnooze", wakeLockHeld);
                bundle2.putInt("snoozetime", alarmIndex);
                bundle2.putBoolean("ispreview", previewMode);
                bundle2.putBoolean("fadein", alarmStarted);
                alertDialogFragment2.setArguments(bundle2);
                alertDialogFragment2.dismissActivity = alertActivity;
                alertActivity.helper = alertDialogFragment2;
            }
            ((AlertDialogFragment) alertActivity.helper).snoozeActivity = alertActivity;
        }
        // Emits 0 as a finished signal once every field is set; the value carries no data and no
        // onComplete follows.
        emitter.onNext(0);
    }
}
