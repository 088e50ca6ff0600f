package com.app.norronia.service;

import android.app.Notification;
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
import android.util.Log;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.activity.AlertActivity;
import com.app.norronia.receiver.AlarmDismissedBroadcastReceiver;
import com.app.norronia.receiver.AlarmSnoozeBroadcastReceiver;

import alarm.AlarmHandler;

import notification.ForegroundHelper;
import notification.NotificationBuilder;
import notification.NotificationHelper;

import compat.ContextCompat;

import prefs.PreferenceNames;

import model.Alarm;

import listener.AlarmListener;

import util.ForegroundUtils;
import util.RingtonePlayer;

import ui.ActivityInjector;
import ui.ThemedContext;

/**
 * Foreground service that rings an alarm: it posts the alarm notification, plays the sound and
 * opens the alert screen.
 */
public class AlarmService extends Service implements AlarmListener.Listener {
    public long alarmId;
    public AlarmHandler alarmRepository;
    public Uri alarmSound;

    public NotificationBuilder notificationBuilder;
    public NotificationHelper notificationHelper;

    public RingtonePlayer ringtonePlayer;

    public SharedPreferences preferences;
    public ThemedContext themedContext;

    public PowerManager.WakeLock wakeLock;

    public AlarmListener updateReceiver;

    public boolean receiverRegistered, dismissReceiverRegistered;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.receiverRegistered = false;
        AlarmListener alarmListener = this.updateReceiver;
        if (alarmListener != null) {
            unregisterReceiver(alarmListener);
        }
        this.updateReceiver = null;
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("serviceRunning", false).apply();
        }
        PowerManager.WakeLock lock = this.wakeLock;
        if (lock != null && lock.isHeld()) {
            this.wakeLock.release();
        }
        this.wakeLock = null;
        if (alarmRepository != null) {
            // Release is called only when this instance obtained the handler during setup in
            // onStartCommand.
            AlarmHandler.release();
        }
        stopForeground(STOP_FOREGROUND_REMOVE);
        NotificationHelper helper = this.notificationHelper;

        if (helper != null) {
            // This is the same id 6352 used for the foreground notification, so the ringing
            // notification is removed too.
            helper.notificationManager.cancel(null, 6352);
        }
    }

    @Override
    public final void onAlarmDismissed() {
    }

    @Override
    public final void onAlarmUpdated(Alarm alarm) {
        int status = alarm.status;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart, leaves the id at -1, and the service stops
        // further down after going foreground.
        this.alarmId = intent != null ? intent.getLongExtra("alarmId", -1L) : -1L;

        this.notificationHelper = new NotificationHelper(this);

        if (this.themedContext == null) {
            this.themedContext = new ThemedContext(this, Color.GREEN);
        }
        notificationBuilder = new NotificationBuilder(this.themedContext.getApplicationContext(), "com.bralalio.norronia.C1");

        // Promotion comes first because a service started with startForegroundService must call
        // startForeground promptly.
        try {
            Notification notificationAlarm = buildAlarmNotification();
            ForegroundHelper.startForegroundCompat(this, 6352, notificationAlarm, Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? 1024 : 0);
        } catch (RuntimeException exception) {
            // When the system refuses foreground promotion, the service stops quietly. Any other
            // runtime exception is rethrown.
            if (exception instanceof SecurityException || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ForegroundUtils.isForegroundRejection(exception))) {
                Log.w("AlarmService", "Foreground promotion rejected", exception);
                stopSelf();
                return START_NOT_STICKY;
            }
            throw exception;
        }

        if (intent != null && intent.hasExtra("alarmId")) {

            // Setup runs once per service instance, keyed on preferences being null. Later starts
            // reuse the handler, player, wake lock and receivers.
            if (this.preferences == null) {
                this.preferences = getSharedPreferences(PreferenceNames.getPreferencesName(this), Context.MODE_PRIVATE);
                this.preferences.edit().putBoolean("serviceRunning", true).apply();
                this.alarmRepository = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
                this.ringtonePlayer = RingtonePlayer.getInstance(getApplicationContext());
                SharedPreferences.Editor edit = getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();
                edit.putBoolean("dontshowagain7", true);
                edit.apply();
                this.wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.app.norronia.WAKELOCK");
                // Acquired without a timeout and held until onDestroy.
                this.wakeLock.acquire();

                if (!this.receiverRegistered) {
                    if (this.updateReceiver == null) {
                        this.updateReceiver = new AlarmListener(this);
                    }
                    IntentFilter intentFilter = new IntentFilter();
                    // Priority 1000 puts this listener at the top of ordered delivery for the
                    // action.
                    intentFilter.setPriority(1000);
                    intentFilter.addAction("com.app.norronia.action.ALARM_UPDATED");
                    ContextCompat.registerReceiver(this, this.updateReceiver, intentFilter, 4);
                    this.receiverRegistered = true;
                }

                if (!this.dismissReceiverRegistered) {
                    IntentFilter intentFilter2 = new IntentFilter();
                    intentFilter2.setPriority(1000);
                    intentFilter2.addAction("com.app.norronia.action.ALARM_DISMISSED");
                    ContextCompat.registerReceiver(this, null, intentFilter2, 4);
                    this.dismissReceiverRegistered = true;
                }
            }

            NorroNiaApplication.log("AlarmService onStartCommand");

            Alarm alarm = this.alarmRepository.getAlarm(this.alarmId);
            // An unknown alarm ends only this start request. stopSelfResult keeps the service if a
            // newer start has arrived.
            if (alarm == null) {
                stopSelfResult(startId);
                return START_NOT_STICKY;
            }

            this.alarmSound = Uri.parse(alarm.getSoundUri());

            // A bad-weather check only needs the sound set. No actions, ringing or alert screen
            // follow.
            if ("com.app.norronia.action.BAD_WEATHER_CHECK".equals(intent.getAction())) {
                NorroNiaApplication.log("onBadWeather()");
                return START_NOT_STICKY;
            }

            // When ActivityInjector reports injection, the notification actions and ringing are
            // skipped and only the alert screen is shown.
            if (!ActivityInjector.isInjected(getApplicationContext())) {
                long id = this.alarmId;
                int pendingFlagsImmutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT;

                Intent intent2 = new Intent(getApplicationContext(), AlarmDismissedBroadcastReceiver.class);
                intent2.putExtra("alarmId", id);
                // Request codes 100 and 101 keep dismiss and snooze as distinct PendingIntents.
                // Before S, FLAG_UPDATE_CURRENT refreshes the alarmId extra on reuse.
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
                // Reposting under 6352 replaces the foreground notification with one that carries
                // the actions.
                this.notificationHelper.notify(6352, this.notificationBuilder.build());

                if (this.alarmSound != null) {
                    this.ringtonePlayer.play(this.alarmSound);
                }
            }

            // Reached on every path except bad weather, whether or not the notification was
            // updated.
            this.alarmRepository.showAlertActivity(this.alarmId);
            return START_NOT_STICKY;
        }

        // Reached for a null intent or one without an alarmId extra.
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }

    /**
     * Builds the ringing notification. Tapping it or the full-screen intent opens AlertActivity
     * for the current alarmId.
     */
    public final Notification buildAlarmNotification() {
        Intent intent = new Intent(this, AlertActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("alarmId", this.alarmId);
        intent.putExtra("notification", true);

        // Request code 0 with FLAG_UPDATE_CURRENT means each build overwrites the extras of an
        // earlier matching PendingIntent, so the latest alarmId wins.
        PendingIntent activity = PendingIntent.getActivity(
                this,
                0,
                intent,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT
        );

        this.notificationBuilder.setContentTitle(getString(R.string.alarm_notification_title));
        this.notificationBuilder.setContentText(getString(R.string.alarm_notification_text));
        this.notificationBuilder.contentIntent = activity;

        // The full-screen intent is only set where the system still allows it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null && notificationManager.canUseFullScreenIntent()) {
                this.notificationBuilder.fullScreenIntent = activity;
                this.notificationBuilder.setFlag(128, true);
            }
        } else {
            this.notificationBuilder.fullScreenIntent = activity;
            this.notificationBuilder.setFlag(128, true);
        }

        this.notificationBuilder.notification.icon = R.drawable.ic_add_alarm_24dp;
        this.notificationBuilder.priority = Notification.PRIORITY_MAX;
        this.notificationBuilder.visibility = Notification.VISIBILITY_PUBLIC;
        this.notificationBuilder.defaults = 0;
        this.notificationBuilder.category = Notification.CATEGORY_ALARM;
        return this.notificationBuilder.build();
    }
}
