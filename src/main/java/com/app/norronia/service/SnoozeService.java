/*
 * Runs a snooze countdown as a foreground service and raises the alarm again when the countdown
 * finishes. Each start command carrying snoozeDelay and alarmId posts an ongoing notification with
 * a dismiss action, broadcasts the formatted delay, and subscribes to a tick stream from
 * SnoozeSource; each tick updates the notification text and is rebroadcast. When the stream
 * completes, the alarm is shown through AlarmService or AlertActivity, and a final update is
 * broadcast before the service stops. The dismiss action reaches CancelSnoozeReceiver, which
 * disposes the subscription so the completion path does not run. Progress goes out as package-only
 * broadcasts whose updateType is 0 at the start, 1 on each tick and 2 at the end.
 */
package com.app.norronia.service;

import android.Manifest;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.pelvera.ledclock.R;
import com.app.norronia.activity.AlertActivity;
import com.app.norronia.utils.ActivityInjector;
import com.zipoapps.premiumhelper.PremiumHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import permissions.PermissionUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timer.SnoozeSource;
import timer.SnoozeTimer;

/**
 * Shows a countdown notification in the notification bar for the specified snooze time, and an option for dismissing the
 * snooze which cancels the notification and stops this service.
 */

public class SnoozeService extends Service
{
    /**
     * Set by each valid start command and read when the countdown completes, so the alarm raised
     * is the one from the latest command.
     */
    public long alarmId;
    /**
     * Guards cancelReceiver, so it is registered once and unregistered only if it was registered.
     */
    public boolean receiverRegistered;
    public static final int NONE = 0;

    /**
     * Set once the tick Observable exists; later commands reuse that Observable instead of
     * building a new one.
     */
    public boolean flowStarted;

    public SnoozeTimer countDownTimer;
    /**
     * Handle to the current countdown subscription; disposing it stops the ticks and keeps
     * onComplete from running.
     */
    public Disposable subscription;
    public CancelSnoozeReceiver cancelReceiver;
    public NotificationManagerCompat notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public Observable<Object> snoozeFlow;
    public boolean active;

    @Override
    public final IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId)
    {
        final String notificationChannelId = "com.example.norronia.C1";

        // Notification channel is required for Android 8.0+
        NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId,
                getString(R.string.snooze_notification_title), NotificationManager.IMPORTANCE_LOW);

        getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationChannelId);
        builder.setSmallIcon(R.drawable.ic_add_alarm_24dp);
        builder.setContentTitle(getString(
                R.string.snooze_notification_title));
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setPriority(-1);
        builder.setForegroundServiceBehavior(1);
        Notification tempNotification = builder.build();
        try {
            // A placeholder must appear soon after startForegroundService; the real snooze
            // notification later replaces it under the same id 1002. The type flag is passed only
            // on API 34 and up.
            ServiceCompat.startForeground(this, 1002, tempNotification,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                            ? 1024 : 0);
        } catch (RuntimeException e) {
            // Refusals by the system stop the service quietly; any other failure propagates.
            if (e instanceof SecurityException
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e instanceof ForegroundServiceStartNotAllowedException)) {
                Log.w("SnoozeService", "Foreground promotion rejected", e);
                stopSelf();
                return START_NOT_STICKY;
            }
            throw e;
        }
        // A start request missing either extra, including a null intent, goes to stopSelfResult
        // below.
        if (intent != null && intent.hasExtra("snoozeDelay") && intent.hasExtra("alarmId"))
        {
            // Built only on the first valid command and nulled in onDestroy, so repeated commands
            // reuse the same builder, dismiss action and receiver instance.
            if (notificationBuilder == null)
            {
                // Set up global notification
                int updateCurrent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
                Intent cancelIntent = new Intent();
                cancelIntent.setAction("com.app.norronia.action.CANCEL_SNOOZE");
                // The cancel broadcast carries only an action, and the receiver registered below
                // listens for that same action.
                PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(this, 0,
                        cancelIntent, updateCurrent);
                notificationManager = NotificationManagerCompat.from(this);
                Context context = new ContextThemeWrapper(this, 0);
                notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), notificationChannelId);
                notificationBuilder.setContentTitle(getString(R.string.snooze_notification_title));
                notificationBuilder.setSmallIcon(R.drawable.ic_add_alarm_24dp);
                notificationBuilder.setOngoing(true);
                notificationBuilder.setPriority(2);
                notificationBuilder.addAction(2131230990, getString(R.string.alarm_button_dismiss),
                        cancelPendingIntent);
                cancelReceiver = new CancelSnoozeReceiver();
            }

            // Extract data from the intent
            BaseBundle args = intent.getExtras();
            // Read as an int and widened to long for the millisecond arithmetic in formatDuration.
            long snoozeDelay = args.getInt("snoozeDelay");
            // For example, a delay of 300000 ms is formatted as 5 minutes and 0 seconds.
            String formattedTime = formatDuration(snoozeDelay);
            Intent prefIntent = new Intent();
            prefIntent.setAction("com.app.norronia.receiver.SnoozeUpdateReceiver.ACTION");
            prefIntent.putExtra("updateType", 0);
            prefIntent.putExtra("formattedTime", formattedTime);
            prefIntent.setPackage(getApplicationContext().getPackageName());
            // updateType 0 announces the full delay before the first tick.
            sendBroadcast(prefIntent);

            alarmId = args.getLong("alarmId");
            if (!receiverRegistered)
            {
                IntentFilter intentFilter = new IntentFilter();
                // Set  priority to higher than normal
                intentFilter.setPriority(1000);
                intentFilter.addAction("com.app.norronia.action.CANCEL_SNOOZE");
                ContextCompat.registerReceiver(this, cancelReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                receiverRegistered = true;
            }

                // Posting under 1002 replaces the placeholder with the notification that has the
                // dismiss action.
                notificationManager.notify(1002, notificationBuilder.build());

            // Start listening to the tick events
            if (!flowStarted)
            {
                SnoozeSource snoozeSource = new SnoozeSource(this, snoozeDelay);
                // The source keeps the delay from the command that created it, since this block
                // runs only once per service instance.
                snoozeFlow = Observable.create(snoozeSource);
                snoozeFlow.subscribeOn(Schedulers.io());
                snoozeFlow.observeOn(AndroidSchedulers.mainThread());
                flowStarted = true;
            }
            // Only one countdown runs at a time; a new command replaces the previous one.
            if (subscription != null)
            {
                // Disposing also keeps the old subscription's onComplete from launching the alarm.
                subscription.dispose();
            }
            snoozeFlow.subscribe(new Observer<Object>()
            {
                @Override
                public void onSubscribe(Disposable subscribe)
                {
                    // Stored so that a later command, CancelSnoozeReceiver or onDestroy can
                    // dispose this run.
                    subscription = subscribe;
                }

                @Override
                public void onNext(Object item)
                {
                    // Each item is cast to String, the form that both the notification text and
                    // the broadcast use.
                    String s = (String) item;
                    try
                    {
                        // Update the notification
                        if (PermissionUtils.hasPermission(SnoozeService.this,
                                Manifest.permission.POST_NOTIFICATIONS))
                        {
                            // onDestroy nulls the builder, so a tick that arrives after
                            // destruction does nothing here.
                            if (notificationBuilder != null)
                            {
                                notificationBuilder.setContentText(s);
                                notificationManager.notify(1002, notificationBuilder.build());
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Failures to update the notification are ignored
                    }
                    Intent prefIntent = new Intent();
                    prefIntent.setAction("com.app.norronia.receiver.SnoozeUpdateReceiver.ACTION");
                    // updateType 1 carries each tick's text to listeners in this package.
                    prefIntent.putExtra("updateType", 1);
                    prefIntent.putExtra("formattedTime", s);
                    prefIntent.setPackage(getApplicationContext().getPackageName());
                    sendBroadcast(prefIntent);
                }

                @Override
                public void onError(Throwable e)
                {
                    // The error is only logged; no alert is raised and the service is not stopped
                    // here.
                    Log.e("SnoozeService", String.valueOf(e.getLocalizedMessage()));
                }

                @Override
                public void onComplete()
                {
                    // In the background on API 29 and up, where starting activities from the
                    // background is restricted, the alert goes through AlarmService as a
                    // foreground service; in the foreground or on older levels, AlertActivity is
                    // opened directly.
                    if (!ActivityInjector.isAppInForeground(getApplicationContext())
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    {
                        Intent foregroundIntent = new Intent(
                                getApplicationContext(),
                                AlarmService.class);
                        foregroundIntent.putExtra("alarmId", alarmId);
                        foregroundIntent.setAction("com.app.norronia.action.ALERT");
                        try {
                            getApplicationContext().startForegroundService(foregroundIntent);
                        } catch (IllegalStateException | SecurityException e) {
                            Log.w("SnoozeService", "Alarm service launch rejected", e);
                            // Called before each direct AlertActivity launch in this method.
                            PremiumHelper.getInstance().ignoreNextAppStart();
                            Intent activityIntent2 = new Intent(SnoozeService.this, AlertActivity.class);
                            activityIntent2.putExtra("alarmId", alarmId);
                            // NEW_TASK is required to start an activity from a service context;
                            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the alert out of the back
                            // stack and the recents list.
                            activityIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(activityIntent2);
                        }
                    }
                    else
                    {
                        PremiumHelper.getInstance().ignoreNextAppStart();
                        Intent activityIntent2 = new Intent(SnoozeService.this,
                                AlertActivity.class);
                        activityIntent2.putExtra("alarmId", alarmId);
                        activityIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(activityIntent2);
                    }
                        // Cancel the snooze notification
                        notificationManager.cancel(null,
                                1002);

                    // Broadcast the final snooze update
                    sendSnoozeUpdate();
                    // Ends the service once the alert is handed off; onDestroy then disposes the
                    // subscription and unregisters the receiver.
                    stopSelf();
                }
            });
        }
        else
        {
            // stopSelfResult stops the service only if no newer start request has arrived since
            // this one.
            stopSelfResult(startId);
        }
        // START_NOT_STICKY means the system does not restart the snooze if the process is killed.
        return Service.START_NOT_STICKY;
    }

    /**
     * Splits milliseconds into whole minutes and the remaining seconds, dropping fractions of a
     * second: for 125000 ms, toMinutes gives 2 and 125 - 120 gives 5, which produces 2 and 5 in
     * the two localized patterns.
     */
    public final String formatDuration(long milliseconds)
    {
        String minutesPattern = "%d " + getResources().getString(R.string.minutes);
        String secondsPattern = "%d " + getResources().getString(R.string.seconds);
        return String.format(Locale.getDefault(), minutesPattern +
                ", " + secondsPattern,
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds)
                        - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        // Disposing here keeps ticks and onComplete from running against a destroyed service.
        if (subscription != null)
        {
            subscription.dispose();
        }

        // Stop the foreground service
        stopForeground(STOP_FOREGROUND_REMOVE);
        // Free memory
        notificationManager = null;
        notificationBuilder = null;
        snoozeFlow = null;

        // Unregistering a receiver that was never registered throws, so the flag is checked first.
        if (receiverRegistered)
        {
            unregisterReceiver(cancelReceiver);
        }
        receiverRegistered = false;
    }

    /**
     * Receives notifications when the user dismisses the snooze notification, cancels the countdown timer and stops this Service
     */
    public final class CancelSnoozeReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // Disposing the subscription before stopping means the countdown's onComplete never
            // runs, so a dismissed snooze raises no alert.
            if (countDownTimer != null)
            {
                countDownTimer.cancel();
            }
            subscription.dispose();
                // Cancel the snooze notification
                notificationManager.cancel(null,
                        1002);
                sendSnoozeUpdate();
            stopSelf();
        }
    }

    /**
     * Signals the end of a snooze, whether it completed or was dismissed, with updateType 2 and no
     * time text; setPackage keeps the broadcast inside this app.
     */
    public final void sendSnoozeUpdate()
    {
        Intent intent = new Intent();
        intent.setAction("com.app.norronia.receiver.SnoozeUpdateReceiver.ACTION");
        intent.setPackage(getApplicationContext().getPackageName());
        intent.putExtra("updateType", 2);
        sendBroadcast(intent);
    }
}
