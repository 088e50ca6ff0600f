/*
 * Foreground service that rings an alarm. Every start reads the alarm id from the intent and
 * promotes the service with an alarm notification. The first start that carries an id also sets up
 * preferences, AlarmHandler, the media player, a partial wake lock and receivers. The service then
 * loads the alarm and returns early for an unknown alarm or a bad-weather check; otherwise it adds
 * dismiss and snooze actions, starts the sound unless ActivityInjector reports injection, and
 * opens the alert screen. onDestroy undoes that state and cancels notification 6352, the id that
 * startForeground, notify and cancel all share.
 */
package com.app.norronia.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.activity.AlertActivity;
import com.app.norronia.receiver.AlarmDismissedBroadcastReceiver;
import com.app.norronia.receiver.AlarmSnoozeBroadcastReceiver;
import com.app.norronia.receiver.AlarmUpdateReceiver;

import alarm.AlarmHandler;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;

import androidx.core.content.ContextCompat;

import com.app.norronia.model.Alarm;

import com.app.norronia.utils.ActivityInjector;

public class AlarmService extends Service implements AlarmUpdateReceiver.OnAlarmUpdateListener {
    /**
     * Set at the top of every onStartCommand, and -1 for a null intent or a missing extra.
     * buildAlarmNotification reads it, so it must be set before that call.
     */
    public long alarmId;
    /**
     * Null until a start carries an alarmId; onDestroy calls AlarmHandler.release only when it was
     * set.
     */
    public AlarmHandler alarmRepository;
    public Uri alarmSound;

    public NotificationCompat.Builder notificationBuilder;
    public NotificationManagerCompat notificationHelper;

    /**
     * Taken from PlayMediaController.getInstance, the same accessor the dismiss and snooze
     * receivers use to close the player.
     */
    public PlayMediaController ringtonePlayer;

    /**
     * Also marks first setup: onStartCommand runs its one-time block only while this is null, and
     * onDestroy writes serviceRunning=false only when it was set.
     */
    public SharedPreferences preferences;
    public ContextThemeWrapper themedContext;

    /**
     * Acquired without a timeout in the first setup and released only in onDestroy.
     */
    public PowerManager.WakeLock wakeLock;

    public AlarmUpdateReceiver updateReceiver;

    /**
     * Keep repeated starts from registering the update and dismiss filters a second time.
     */
    public boolean receiverRegistered, dismissReceiverRegistered;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.receiverRegistered = false;
        AlarmUpdateReceiver alarmListener = this.updateReceiver;
        // Skipped when no start ever created the receiver, such as a start whose intent had no
        // alarmId.
        if (alarmListener != null) {
            unregisterReceiver(alarmListener);
        }
        this.updateReceiver = null;
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("serviceRunning", false).apply();
        }
        PowerManager.WakeLock lock = this.wakeLock;
        // The isHeld check avoids the RuntimeException that WakeLock.release throws for a lock
        // that is no longer held.
        if (lock != null && lock.isHeld()) {
            this.wakeLock.release();
        }
        this.wakeLock = null;
        // The sound this service started stops with it; AlertActivity plays its own.
        if (this.ringtonePlayer != null) {
            this.ringtonePlayer.closeMediaPlayer();
        }
        if (alarmRepository != null) {
            AlarmHandler.release();
        }
        // Removes the foreground notification. The cancel below also removes id 6352 when notify
        // reposted it with the actions.
        stopForeground(STOP_FOREGROUND_REMOVE);
        NotificationManagerCompat helper = this.notificationHelper;

        if (helper != null) {
            helper.cancel(null, 6352);
        }
    }

    @Override
    public final void onNoAlarmsSet() {
    }

    @Override
    public final void onAlarmUpdated(Alarm alarm) {
        int status = alarm.type;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Read before the foreground promotion because buildAlarmNotification puts this id into
        // the tap intent.
        this.alarmId = intent != null ? intent.getLongExtra("alarmId", -1L) : -1L;

        this.notificationHelper = NotificationManagerCompat.from(this);
        NotificationChannel channel = new NotificationChannel("com.bralalio.norronia.C1",
                getString(R.string.alarm_notification_title), NotificationManager.IMPORTANCE_HIGH);
        // The app plays the alarm sound itself, so the channel stays silent.
        channel.setSound(null, null);
        this.notificationHelper.createNotificationChannel(channel);

        if (this.themedContext == null) {
            this.themedContext = new ContextThemeWrapper(this, Color.GREEN);
        }
        // A fresh builder on each start keeps dismiss and snooze actions from an earlier start
        // from being appended a second time, since addAction accumulates.
        notificationBuilder = new NotificationCompat.Builder(this.themedContext.getApplicationContext(), "com.bralalio.norronia.C1");

        // Promotion happens before any alarm lookup, because a service launched with
        // startForegroundService must call startForeground soon or the system raises an error.
        // From UPSIDE_DOWN_CAKE on a foreground service type is passed; older versions pass 0.
        try {
            Notification notificationAlarm = buildAlarmNotification();
            ServiceCompat.startForeground(this, 6352, notificationAlarm, Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? 1024 : 0);
        } catch (RuntimeException exception) {
            // Only a SecurityException, or from S on a ForegroundServiceStartNotAllowedException,
            // ends the service quietly; any other runtime exception is rethrown.
            if (exception instanceof SecurityException || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && exception instanceof ForegroundServiceStartNotAllowedException)) {
                Log.w("AlarmService", "Foreground promotion rejected", exception);
                stopSelf();
                return START_NOT_STICKY;
            }
            throw exception;
        }

        // A start without an alarmId extra does nothing more and ends its own start request at the
        // bottom of the method.
        if (intent != null && intent.hasExtra("alarmId")) {

            // Later starts with an id reuse the repository, player, wake lock and receivers set up
            // here.
            if (this.preferences == null) {
                this.preferences = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE);
                this.preferences.edit().putBoolean("serviceRunning", true).apply();
                this.alarmRepository = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
                this.ringtonePlayer = PlayMediaController.getInstance(getApplicationContext());
                SharedPreferences.Editor edit = getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();
                edit.putBoolean("dontshowagain7", true);
                edit.apply();
                this.wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.app.norronia.WAKELOCK");
                this.wakeLock.acquire();

                if (!this.receiverRegistered) {
                    if (this.updateReceiver == null) {
                        this.updateReceiver = new AlarmUpdateReceiver(this);
                    }
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.setPriority(1000);
                    intentFilter.addAction("com.app.norronia.action.ALARM_UPDATED");
                    // Registered as not exported, so other apps cannot deliver ALARM_UPDATED to
                    // it; onDestroy unregisters it.
                    ContextCompat.registerReceiver(this, this.updateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                    this.receiverRegistered = true;
                }

                if (!this.dismissReceiverRegistered) {
                    IntentFilter intentFilter2 = new IntentFilter();
                    intentFilter2.setPriority(1000);
                    intentFilter2.addAction("com.app.norronia.action.ALARM_DISMISSED");
                    ContextCompat.registerReceiver(this, null, intentFilter2, Context.RECEIVER_NOT_EXPORTED);
                    this.dismissReceiverRegistered = true;
                }
            }

            NorroNiaApplication.log("AlarmService onStartCommand");

            // The lookup runs synchronously on the service's main thread. stopSelfResult(startId)
            // stops the service only if no newer start request has arrived, so a later alarm's
            // start keeps it alive.
            Alarm alarm = this.alarmRepository.getAlarm(this.alarmId);
            if (alarm == null) {
                stopSelfResult(startId);
                return START_NOT_STICKY;
            }

            this.alarmSound = Uri.parse(alarm.getSoundUri());

            // A bad-weather check only needs the sound set. No actions, ringing or alert screen
            // follow, and like an unknown alarm it ends only this start request.
            if ("com.app.norronia.action.BAD_WEATHER_CHECK".equals(intent.getAction())) {
                NorroNiaApplication.log("onBadWeather()");
                stopSelfResult(startId);
                return START_NOT_STICKY;
            }

            // When ActivityInjector reports injection, the actions, the notification repost and
            // the sound are all skipped, and only the alert screen opens below.
            if (!ActivityInjector.isInjected(getApplicationContext())) {
                long id = this.alarmId;
                // From S on every PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
                // added there.
                int pendingFlagsImmutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT;

                Intent intent2 = new Intent(getApplicationContext(), AlarmDismissedBroadcastReceiver.class);
                intent2.putExtra("alarmId", id);
                // Request codes 100 and 101 keep dismiss and snooze as distinct PendingIntents.
                // FLAG_UPDATE_CURRENT refreshes the alarmId extra on reuse.
                PendingIntent broadcast = PendingIntent.getBroadcast(
                        getApplicationContext(),
                        100,
                        intent2,
                        pendingFlagsImmutable
                );

                this.notificationBuilder.addAction(
                        R.drawable.ic_close,
                        getString(R.string.alarm_button_dismiss),
                        broadcast
                );

                // The snooze intent carries no extra; AlarmSnoozeBroadcastReceiver reads the id
                // that AlarmAlertReceiver stored in preferences.
                Intent intent3 = new Intent(getApplicationContext(), AlarmSnoozeBroadcastReceiver.class);
                PendingIntent broadcast2 = PendingIntent.getBroadcast(
                        getApplicationContext(),
                        101,
                        intent3,
                        pendingFlagsImmutable
                );

                this.notificationBuilder.addAction(
                        R.drawable.ic_snooze,
                        getString(R.string.alarm_button_snooze),
                        broadcast2
                );
                // Reposting under the foreground id replaces the shown notification with this
                // version, which has both actions.
                this.notificationHelper.notify(6352, this.notificationBuilder.build());

                if (this.alarmSound != null) {
                    this.ringtonePlayer.setUpMediaPlayer(this.alarmSound);
                }
            }

            // Runs in both branches. The service is not stopped here and keeps running until a
            // dismiss or snooze receiver calls stopService.
            this.alarmRepository.showAlertActivity(this.alarmId);
            return START_NOT_STICKY;
        }

        // Reached only for a null intent or one without alarmId, right after the foreground
        // promotion.
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }

    /**
     * Fills the current builder with title, text and a tap intent that opens AlertActivity for the
     * current alarmId with notification=true, then builds it. Callers must first create
     * notificationBuilder and set alarmId, as onStartCommand does.
     */
    public final Notification buildAlarmNotification() {
        Intent intent = new Intent(this, AlertActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("alarmId", this.alarmId);
        intent.putExtra("notification", true);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap always carries the latest alarmId.
        PendingIntent activity = PendingIntent.getActivity(
                this,
                0,
                intent,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT
        );

        this.notificationBuilder.setContentTitle(getString(R.string.alarm_notification_title));
        this.notificationBuilder.setContentText(getString(R.string.alarm_notification_text));
        this.notificationBuilder.setContentIntent(activity);

        // The full-screen intent is only set where the system still allows it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null && notificationManager.canUseFullScreenIntent()) {
                this.notificationBuilder.setFullScreenIntent(activity, true);
            }
        } else {
            this.notificationBuilder.setFullScreenIntent(activity, true);
        }

        this.notificationBuilder.setSmallIcon(R.drawable.ic_add_alarm_24dp);
        this.notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        this.notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        // setDefaults(0) turns off the default sound, vibration and lights, matching the silent
        // channel.
        this.notificationBuilder.setDefaults(0);
        this.notificationBuilder.setCategory(Notification.CATEGORY_ALARM);
        return this.notificationBuilder.build();
    }
}
