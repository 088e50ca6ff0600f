/*
 * Full-screen alarm alert that turns the screen on over the lock screen. onCreate subscribes on an
 * io thread to a source built from this activity. On the main thread it then shows the dialog and
 * starts sound, vibration, the volume fader and shake-triggered snooze, reading helper,
 * mediaPlayer, vibrator, timerHelper and sensorHelper at that moment. dismissAlarm returns the
 * alarm id, broadcasts the dismissal, hands completion to a background task and leaves.
 * shutdownServices stops sensors and playback, and onDestroy runs a release callback on an io
 * thread.
 */
package com.app.norronia.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import alarm.AlarmHandler;
import alarm.ShakeDetector;
import alarm.VibrationPattern;

import com.app.norronia.VolumeFader;

import io.reactivex.schedulers.Schedulers;

import com.app.norronia.activity.base.BaseActivity;

import app.alarm.bridge.AlertActivityBridge;

import app.norronia.listeners.AlertReleaseCallback;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.dialog.AlertDialogFragment;

import core.DeferredAction;

import androidx.activity.EdgeToEdge;

import io.reactivex.Scheduler;

import helpers.AlertHelper;

import com.app.norronia.utils.ActivityInjector;

import com.app.norronia.model.Alarm;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.app.norronia.preference.PreferencesHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Callable;

import io.reactivex.disposables.Disposable;

public class AlertActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    public PreferencesHelper preferences;
    /**
     * Vibration starts only when this is true and a vibrator exists.
     */
    public boolean vibrateEnabled;
    /**
     * When true, the emission handler calls prepareAsync on mediaPlayer.
     */
    public boolean soundEnabled;
    public boolean wasStopped;
    public AudioManager audioManager;
    public boolean snoozed;
    public Alarm alarm;
    public VolumeFader timerHelper;
    public ShakeDetector sensorHelper;
    /**
     * Set to true when shutdownServices begins, and never reset in this class.
     */
    public boolean shuttingDown = false;
    public boolean wakeLockHeld;
    /**
     * Stays false unless the launching intent carries the "prreview" extra. When true, finishing
     * does not open the clock screen.
     */
    public boolean previewMode;
    public int alarmIndex;
    public int endVolume;
    public int ringMode;
    public int startVolume;
    public Vibrator vibrator;
    public Uri alertUri;
    public MediaPlayer mediaPlayer;
    public String alarmTitle;

    public AlertHelper helper;
    public int alarmVolume;
    /**
     * When true, the emission handler sets the volume of the activity's volume-control stream to
     * ringMode before starting playback.
     */
    public boolean vibrating;
    public AlarmHandler alarmService;
    public boolean alarmStarted;
    public Uri alarmSoundUri;
    /**
     * Created on the thread that constructs the activity, which is the main thread. onPause uses
     * it to cancel timeoutRunnable.
     */
    public final Handler handler = new Handler();
    public boolean stopRequested;
    /**
     * Holds the onCreate subscription.
     */
    public Disposable subscription;
    /**
     * onPause removes any pending post of this action from handler.
     */
    public final DeferredAction timeoutRunnable = new DeferredAction(this, 1);

    /**
     * Set when the shake stream is subscribed, and disposed in shutdownServices.
     */
    public Disposable sensorSubscription;
    public static final int DEFAULT_STATE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        // Registering with this activity as lifecycle owner ties the callback to the activity's
        // lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
        // requestWindowFeature must come before setContentView, because Android throws once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = this.getWindow();
        // These flags let the window show above the lock screen and dismiss a non-secure keyguard.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // These flags turn the screen on and keep it on while the window is visible.
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        preferences = new PreferencesHelper(this);
        setContentView(R.layout.activity_blank);
        ActivityInjector.inject(this);
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // -1 is MATCH_PARENT for both sizes, so the window fills the screen.
        attributes.height = -1;
        attributes.width = -1;
        getWindow().setAttributes(attributes);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("prreview")) {
            this.previewMode = extras.getBoolean("prreview");
        }
        AlertActivityBridge alertActivityBridge = new AlertActivityBridge(this);
        // The source's work runs on an io thread. The handler runs on the main thread because it
        // touches fragments, audio and media.
        subscription = Observable.create(alertActivityBridge)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ready -> {
                    // Once everything is loaded, the dialog shows and the sound, vibration, set
                    // volume or fade-in, and shake detection start.
                    if (getSupportFragmentManager().findFragmentByTag("RetainedFragment") == null) {
                        // Checking the tag first keeps a second copy of the dialog from being
                        // added when one is already attached.
                        helper.show(getSupportFragmentManager(), "RetainedFragment");
                    }
                    if (vibrating) {
                        audioManager.setStreamVolume(getVolumeControlStream(), ringMode, 0);
                    }
                    if (soundEnabled) {
                        // A sound that could not be set as the data source leaves the player
                        // unprepared; the alert goes on without it.
                        try {
                            mediaPlayer.prepareAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (vibrateEnabled && vibrator != null) {
                        // Repeat index 1 makes the pattern loop from its second element until
                        // vibrator.cancel() in shutdownServices.
                        vibrator.vibrate(VibrationPattern.PATTERN, 1);
                    }
                    if (timerHelper != null) {
                        timerHelper.start();
                    }
                    if (sensorHelper != null && sensorHelper.shakes != null) {
                        // Each shake calls snooze on the dialog. helper must be an
                        // AlertDialogFragment, or the cast throws.
                        sensorSubscription = sensorHelper.shakes.subscribe(shake -> ((AlertDialogFragment) helper).snooze());
                    }
                });
    }

    @Override
    public final void onDestroy() {
        NorroNiaApplication.log("AlertActivity: onDestroy()");

        final AlertReleaseCallback callback = new AlertReleaseCallback(this);
        // The callback runs on subscription, and subscribeOn puts it on an io thread, so
        // super.onDestroy does not wait for it.
        final Single<Object> task = Single.fromCallable(callback);
        final Scheduler s = Schedulers.io();
        task.subscribeOn(s).observeOn(s).subscribe();

        super.onDestroy();
    }

    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        NorroNiaApplication.log("AlertActivity: onError()");
        // Returning false reports the error as unhandled, so MediaPlayer then calls its completion
        // listener if one is set.
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Only the item with id 16908332 is consumed here, with no action. Every other item goes
        // to the superclass.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removing the pending timeoutRunnable keeps it from firing while the alert is paused.
        this.handler.removeCallbacks(this.timeoutRunnable);
        NorroNiaApplication.log("AlarmAlertActivity - onPause");
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        NorroNiaApplication.log("AlertActivity: onPrepared()");
        // This runs once the prepareAsync call from the emission handler completes, so playback
        // starts only on a prepared player.
        this.mediaPlayer.start();
    }

    public final void finishAndShowClock() {
        // Show day clock screen after alarm ends (if enabled)
        if (preferences.getBoolean("8_switchdaymode", true) && !this.previewMode) {
            // The setting defaults to true, so the clock screen opens unless it is turned off. It
            // is started before finish so that it replaces the alert.
            startActivity(new Intent(this, ClockDisplay.class));
        }
        finish();
    }

    public final void dismissAlarm() {
        NorroNiaApplication.log("AlarmActivity: onDismiss()");

        Intent intent = new Intent();
        // alarm must be set by this point, because its id tells the caller which alarm was
        // dismissed.
        intent.putExtra("alarmId", alarm.id);
        setResult(RESULT_OK, intent);

        // send the "alarm dismissed" broadcast
        final Intent local = new Intent();
        // The broadcast carries only the action, with no extras or target package.
        local.setAction("com.app.norronia.action.ALARM_DISMISSED");
        sendBroadcast(local);

        // The task disables a one-time alarm or schedules the next repeat, on the background
        // scheduler. Finishing does not wait for it.
        final Callable<Object> task = () -> {
            alarmService.onAlarmComplete(alarm);
            return 0;
        };
        final Single<Object> rxTask = Single.fromCallable(task);
        final Scheduler s = Schedulers.io();
        rxTask.subscribeOn(s).observeOn(s).subscribe();

        // Show the day time clock if so configured
        finishAndShowClock();
    }

    /**
     * Stops the sensor listener, timers, vibration and sound playback.
     */
    public final void shutdownServices() {
        NorroNiaApplication.log("shutdownservices");
        // Set before any teardown step runs.
        this.shuttingDown = true;
        // Exceptions from the sensor teardown are swallowed so that the timer, vibration and
        // playback are still stopped.
        try {
            if (this.sensorHelper != null) {
                sensorHelper.sensorManager.unregisterListener(this.sensorHelper.listener);
                if (this.sensorSubscription != null && !sensorSubscription.isDisposed()) {
                    sensorSubscription.dispose();
                }
            }
        } catch (Exception e) {
        }
        if (this.timerHelper != null) {
            this.timerHelper.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (this.mediaPlayer != null) {
            try {
                // stop() is called only while playing. reset and release follow either way, and
                // any exception is ignored.
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.reset();
                this.mediaPlayer.release();
            } catch (Exception e3) {
            }
        }
        // Runs last, after the player has been released, even if earlier steps failed.
        AlarmHandler.release();
    }

    static {
        DEFAULT_STATE = 0;
    }
}
