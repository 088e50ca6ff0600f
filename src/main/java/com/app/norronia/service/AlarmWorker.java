/*
 * WorkManager worker that rings an alarm without starting a foreground service. Its constructor
 * does the setup AlarmService does on its first start: preferences, AlarmHandler, media player, a
 * partial wake lock, receivers, the silent C1 channel, and a notification whose tap opens
 * AlertActivity. doWork rereads the alarm id that AlarmAlertReceiver stores in the default
 * preferences. Unless ActivityInjector reports injection, it starts the sound, adds dismiss and
 * snooze actions and posts notification 6352; in every case it then opens the alert screen.
 * releaseHeld undoes the receiver and wake lock at each exit of doWork and in onStopped.
 */
package com.app.norronia.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.activity.AlertActivity;
import com.app.norronia.receiver.AlarmDismissedBroadcastReceiver;
import com.app.norronia.receiver.AlarmSnoozeBroadcastReceiver;
import com.app.norronia.receiver.AlarmUpdateReceiver;

import permissions.PermissionUtils;

import alarm.AlarmHandler;

import androidx.core.content.ContextCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.app.norronia.model.Alarm;

import com.app.norronia.utils.ActivityInjector;

public class AlarmWorker extends Worker implements AlarmUpdateReceiver.OnAlarmUpdateListener {
    public final Context context;
    /**
     * Read in the constructor for the tap intent and reread in doWork, so the tap intent carries
     * whichever id was stored when the worker was built.
     */
    public long alarmId;
    public final AlarmHandler alarmRepository;
    public Uri alarmUri;
    public final NotificationCompat.Builder notificationBuilder;
    public final NotificationManagerCompat notificationHelper;
    public final PlayMediaController ringtonePlayer;
    public final SharedPreferences preferences;
    public PowerManager.WakeLock wakeLock;
    public AlarmUpdateReceiver updateReceiver;
    /**
     * These start false in each new worker, so the constructor always registers both filters.
     */
    public boolean receiverRegistered, dismissReceiverRegistered;

    public AlarmWorker(
            Context context,
            WorkerParameters workerParameters
    ) {
        super(context, workerParameters);

        this.context = context;

        this.preferences = this.context.getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(this.context),
                Context.MODE_PRIVATE
        );

        this.alarmRepository = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
        // A missing id gives -1, which goes into the tap intent unchanged.
        alarmId = this.preferences.getLong("alarmId", -1);
        this.notificationHelper = NotificationManagerCompat.from(this.context);

        ContextThemeWrapper themedContext = new ContextThemeWrapper(this.context, Color.GREEN);
        this.notificationBuilder = new NotificationCompat.Builder(
                themedContext.getApplicationContext(), "com.bralalio.norronia.C1"
        );

        this.ringtonePlayer = PlayMediaController.getInstance(getApplicationContext());
        SharedPreferences.Editor edit = this.context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();
        edit.putBoolean("dontshowagain7", true);
        // commit writes synchronously, unlike the apply in AlarmService, so the constructor waits
        // for the write.
        edit.commit();
        this.wakeLock = ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.app.norronia.WORKER_WAKELOCK");
        // Acquired without a timeout and released when doWork finishes or in onStopped.
        this.wakeLock.acquire();

        if (!this.receiverRegistered) {
            if (this.updateReceiver == null) {
                this.updateReceiver = new AlarmUpdateReceiver(this);
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.setPriority(1000);
            intentFilter.addAction("com.app.norronia.action.ALARM_UPDATED");
            // The receiver is registered on the worker's context, so releaseHeld must unregister
            // it or it stays registered after the work ends.
            ContextCompat.registerReceiver(this.context, this.updateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            this.receiverRegistered = true;
        }

        if (!this.dismissReceiverRegistered) {
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.setPriority(1000);
            intentFilter2.addAction("com.app.norronia.action.ALARM_DISMISSED");
            ContextCompat.registerReceiver(this.context, null, intentFilter2, Context.RECEIVER_NOT_EXPORTED);
            this.dismissReceiverRegistered = true;
        }

        Intent intent = new Intent(this.context, AlertActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("alarmId", this.alarmId);
        intent.putExtra("notification", true);

        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent identity as
        // AlarmService's tap intent, so whichever builds last sets the alarmId a tap delivers.
        PendingIntent activity = PendingIntent.getActivity(
                this.context,
                0,
                intent,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT
        );

        this.notificationBuilder.setContentTitle(getApplicationContext().getString(R.string.alarm_notification_title));
        this.notificationBuilder.setContentText(getApplicationContext().getString(R.string.alarm_notification_text));
        this.notificationBuilder.setContentIntent(activity);

        // The full-screen intent is only set where the system still allows it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null && notificationManager.canUseFullScreenIntent()) {
                this.notificationBuilder.setFullScreenIntent(activity, true);
            }
        } else {
            this.notificationBuilder.setFullScreenIntent(activity, true);
        }

        this.notificationBuilder.setSmallIcon(R.drawable.ic_add_alarm_24dp);
        this.notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        this.notificationBuilder.setDefaults(0);
        this.notificationBuilder.setCategory(Notification.CATEGORY_ALARM);

        // The builder posts to "com.bralalio.norronia.C1", so the worker creates that channel as
        // AlarmService does: high importance and silent, since the app plays the sound itself.
        NotificationChannel notificationChannel = new NotificationChannel("com.bralalio.norronia.C1",
                getApplicationContext().getString(R.string.alarm_notification_title), NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setSound(null, null);
        notificationChannel.setDescription("DESC");
        notificationChannel.enableVibration(false);

        this.notificationHelper.createNotificationChannel(notificationChannel);
        this.notificationBuilder.build();
    }

    @Override
    public final ListenableWorker.Result doWork() {
        NorroNiaApplication.log("AlarmService onStartCommand");

        // Rereading picks up an id stored after the worker was constructed.
        alarmId = this.preferences.getLong("alarmId", -1);

        Alarm alarm = alarmRepository.getAlarm(alarmId);
        // For an unknown alarm the holds are released before returning failure, so the receiver
        // and wake lock do not outlive the worker.
        if (alarm == null) {
            releaseHeld();
            return ListenableWorker.Result.failure();
        }

        this.alarmUri = Uri.parse(alarm.getSoundUri());

        if (!ActivityInjector.isInjected(getApplicationContext())) {

            int pendingFlagsImmutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? PendingIntent.FLAG_IMMUTABLE
                    : PendingIntent.FLAG_UPDATE_CURRENT;

            if (this.alarmUri != null) {
                this.ringtonePlayer.setUpMediaPlayer(this.alarmUri);
            }

            // Neither action intent carries an alarmId. AlarmDismissedBroadcastReceiver therefore
            // skips its state update, and the snooze receiver reads the id from preferences.
            Intent intent2 = new Intent(getApplicationContext(), AlarmDismissedBroadcastReceiver.class);
            PendingIntent broadcast = PendingIntent.getBroadcast(getApplicationContext(), 100, intent2, pendingFlagsImmutable);
            this.notificationBuilder.addAction(R.drawable.ic_close, getApplicationContext().getString(R.string.alarm_button_dismiss), broadcast);

            Intent intent3 = new Intent(getApplicationContext(), AlarmSnoozeBroadcastReceiver.class);
            PendingIntent broadcast2 = PendingIntent.getBroadcast(getApplicationContext(), 101, intent3, pendingFlagsImmutable);
            this.notificationBuilder.addAction(R.drawable.ic_snooze, getApplicationContext().getString(R.string.alarm_button_snooze), broadcast2);

            try {
                // When PermissionUtils.hasPermission reports POST_NOTIFICATIONS missing, nothing
                // is posted. Any exception from notify is swallowed, so the alert screen still
                // opens.
                if (PermissionUtils.hasPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS)) {
                    this.notificationHelper.notify(6352, this.notificationBuilder.build());
                }
            } catch (Exception ignore) {
            }
        }

        // The media player is not closed here; the dismiss and snooze receivers close it after the
        // worker has already returned success.
        alarmRepository.showAlertActivity(alarmId);

        releaseHeld();
        return ListenableWorker.Result.success();
    }

    /**
     * Unregisters the update receiver and releases the wake lock. Nulling the receiver and
     * checking isHeld let it run twice, from doWork and then onStopped, without throwing.
     */
    private void releaseHeld() {
        if (this.updateReceiver != null) {
            this.context.unregisterReceiver(this.updateReceiver);
            this.updateReceiver = null;
        }
        this.receiverRegistered = false;
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    @Override
    public final void onStopped() {
        super.onStopped();
        releaseHeld();
        this.wakeLock = null;
        AlarmHandler.release();
        this.notificationHelper.cancel(null, 6352);
    }

    @Override
    public final void onNoAlarmsSet() {
    }

    @Override
    public final void onAlarmUpdated(Alarm alarm) {
        int status = alarm.type;
    }
}
