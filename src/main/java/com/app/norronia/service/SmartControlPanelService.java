/*
 * Keeps a persistent, colorized notification with five shortcut buttons alive as a foreground
 * service, and tears it down when the user turns the panel off. startIfEnabled launches the
 * service with the update action. onStartCommand promotes it to the foreground with a placeholder
 * notification and does one-time setup: the preference listener and, above API 33, the dismiss
 * receiver. It then either stops or draws the real panel under the same id. showPanelNotification
 * builds each button's PendingIntent through createActivityPendingIntent, preference changes
 * either stop the service or redraw the panel in the new color, and onDestroy undoes the alarm,
 * listener and receiver registrations.
 */
package com.app.norronia.service;

import android.app.AlarmManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.pelvera.ledclock.R;
import com.app.norronia.activity.AlarmActivity;
import com.app.norronia.activity.ClockDisplay;
import com.app.norronia.activity.MainActivity;
import com.app.norronia.activity.Preferences;

import java.util.ArrayList;

import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.app.norronia.preference.PreferencesHelper;

/**
 * Displays/maintains the persistent Smart Control Center panel notification.
 */

public class SmartControlPanelService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Created on the first onStartCommand; while it is null, the one-time listener and receiver
     * setup has not run yet.
     */
    public PreferencesHelper preferences;
    /**
     * Set only when dismissReceiver was registered, so onDestroy unregisters it only in that case.
     */
    public boolean receiverRegistered;

    /**
     * Handles the notification's delete intent; it is registered at runtime, and only on API
     * levels above 33.
     */
    public final PanelDismissReceiver dismissReceiver = new PanelDismissReceiver();

    /** The request code of the next PendingIntent that createActivityPendingIntent makes. */
    private int nextRequestCode;

    /** Starts the service when the user has opted in, otherwise a no-op. */
    public static void startIfEnabled(Context context) {
        // The panel counts as enabled when the preference is absent, since the default passed is
        // true.
        String key = context.getString(R.string.prefkey_show_smart_control_panel);
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true)) {
            Intent service = new Intent(context, SmartControlPanelService.class);
            service.setAction("update_service_action");
            // The system can refuse to start a foreground service, for example from the
            // background; the failure is logged and the panel simply stays hidden.
            try {
                context.startForegroundService(service);
            } catch (IllegalStateException | SecurityException e) {
                Log.w("SmartControlPanel", "Foreground service launch rejected", e);
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }

    public final PendingIntent createActivityPendingIntent(Intent intent) {
        // Collects the parent activities of the target, root first, followed by the target itself.
        ArrayList<Intent> backStack = new ArrayList<>();
        // These two extras are added to every intent passed in, including the nap-timer and
        // settings entries.
        intent = intent.putExtra("shortcut", true)
                .putExtra("show_relaunch", false);
        ComponentName target = intent.getComponent();
        if (target == null) {
            // Intents built with an explicit class already carry a component; resolving is the
            // fallback for implicit ones, and if nothing resolves, no parents are added.
            target = intent.resolveActivity(getPackageManager());
        }
        if (target != null) {
            int insert = backStack.size();
            try {
                Intent parent = NavUtils.getParentActivityIntent(this, target);
                while (parent != null) {
                    // Inserting at the fixed index 0 puts each older ancestor ahead of the newer
                    // one: for a target T whose parent is P, with P's parent R, the list goes [P],
                    // then [R, P], and after the add below [R, P, T].
                    backStack.add(insert, parent);
                    parent = NavUtils.getParentActivityIntent(this, parent.getComponent());
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
                // A parent named in manifest metadata that cannot be found is reported as an
                // IllegalArgumentException rather than as a partial stack.
                throw new IllegalArgumentException(e);
            }
        }
        backStack.add(intent);
        // Extras don't count when the system matches pending intents. The request code is what
        // keeps apart intents aimed at the same activity, such as the two MainActivity entries,
        // so each PendingIntent made here takes the next one.
        int requestCode = nextRequestCode++;
        if (backStack.isEmpty()) {
            throw new IllegalStateException(
                    "No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intents = backStack.toArray(new Intent[backStack.size()]);
        // Only the root intent gets task flags, and it is copied first so the flags do not land on
        // the intent object passed in; CLEAR_TASK with NEW_TASK makes a tap replace any existing
        // task with the rebuilt stack.
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // FLAG_UPDATE_CURRENT refreshes the extras when a matching PendingIntent already exists,
        // and FLAG_IMMUTABLE keeps the sender from altering the intents.
        return PendingIntent.getActivities(this, requestCode,
                intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Recreating the channel on each start is harmless, because creating a channel with an id
        // that already exists does not make a second one.
        NotificationChannel channel = new NotificationChannel(
                "constant_notification",
                getString(R.string.smart_control_center_panel), NotificationManager.IMPORTANCE_LOW);
        NotificationManagerCompat.from(SmartControlPanelService.this).createNotificationChannel(channel);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "constant_notification");
        builder.setSmallIcon(R.drawable.ic_add_alarm_24dp);
        builder.setContentTitle(getString(R.string.smart_control_center_panel));
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setPriority(-1);
        builder.setForegroundServiceBehavior(1);
        Notification tempNotification = builder.build();
        try {
            // The service must call startForeground soon after startForegroundService, so a
            // minimal placeholder goes up before any setup; showPanelNotification later posts the
            // full panel under the same id 1001, which replaces it. A foreground type flag is
            // passed only on API 34 and up, and 0 otherwise.
            ServiceCompat.startForeground(this, 1001, tempNotification,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                            ? 1024 : 0);
        } catch (RuntimeException e) {
            // Only refusals by the system are handled by stopping quietly; any other runtime
            // failure is rethrown.
            if (e instanceof SecurityException
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e instanceof ForegroundServiceStartNotAllowedException)) {
                Log.w("SmartControlPanel", "Foreground promotion rejected", e);
                stopSelf();
                return START_NOT_STICKY;
            }
            throw e;
        }
        // onStartCommand runs on every start request, so this guard limits registration to once
        // per service instance.
        if (preferences == null) {
            preferences = new PreferencesHelper(this);
            Context applicationContext = getApplicationContext();
            SharedPreferences prefs = applicationContext.getSharedPreferences(
                    PreferenceManager.getDefaultSharedPreferencesName(applicationContext), MODE_PRIVATE);
            prefs.registerOnSharedPreferenceChangeListener(this);
            // Must use the same API threshold as the delete intent in showPanelNotification;
            // otherwise the swipe broadcast would have no receiver, or the receiver no sender.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                IntentFilter intentFilter = new IntentFilter("delete_intent_key");
                ContextCompat.registerReceiver(this, dismissReceiver, intentFilter,
                        Context.RECEIVER_NOT_EXPORTED);
                receiverRegistered = true;
            }
        }
        // Checked after setup, so a start request that arrives with the panel turned off still
        // removes the placeholder and ends the service.
        if (!preferences.getBoolean(getString(R.string.prefkey_show_smart_control_panel), true)) {
            Context applicationContext = getApplicationContext();
            SharedPreferences prefs = applicationContext.getSharedPreferences(
                    PreferenceManager.getDefaultSharedPreferencesName(applicationContext), MODE_PRIVATE);
            prefs.unregisterOnSharedPreferenceChangeListener(this);
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
            return START_NOT_STICKY;
        }
        showPanelNotification();
        // START_STICKY asks the system to recreate the service after it is killed, which brings
        // the panel back.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        // Cancel any pending updates
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Cancels the restart alarm that PanelDismissReceiver may have set, matched by the same
        // action and request code 0.
        alarmManager.cancel(PendingIntent.getForegroundService(this, 0,
                new Intent(this, SmartControlPanelService.class).setAction("update_service_action"),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (preferences != null) {
            Context applicationContext = getApplicationContext();
            SharedPreferences prefs = applicationContext.getSharedPreferences(
                    PreferenceManager.getDefaultSharedPreferencesName(applicationContext), MODE_PRIVATE);
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
        if (receiverRegistered) {
            // Guarded by the flag, because unregistering a receiver that was never registered
            // throws.
            unregisterReceiver(dismissReceiver);
            receiverRegistered = false;
        }
        stopForeground(STOP_FOREGROUND_REMOVE);
        super.onDestroy();
    }

    /**
     * Rebuilds the whole panel each time it is called, so it also serves as the refresh after a
     * color change. It reads preferences, so onStartCommand's setup must have run first.
     */
    public final void showPanelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(
                "constant_notification",
                getString(R.string.smart_control_center_panel), NotificationManager.IMPORTANCE_LOW);
        NotificationManagerCompat.from(SmartControlPanelService.this).createNotificationChannel(channel);
        // Get notification views
        RemoteViews largeNotificationView = new RemoteViews(getPackageName(), R.layout.notification_layout_large);
        RemoteViews smallNotificationView = new RemoteViews(getPackageName(), R.layout.notification_layout_small);
        // Attach event handlers
        PendingIntent alarmPendingIntent;
        Intent listIntent = new Intent(this, MainActivity.class);
        alarmPendingIntent = createActivityPendingIntent(listIntent);
        // One PendingIntent serves the same button in both the small and the large layout.
        largeNotificationView.setOnClickPendingIntent(R.id.alarmList, alarmPendingIntent);
        smallNotificationView.setOnClickPendingIntent(R.id.alarmList, alarmPendingIntent);
        Intent nightClockIntent = new Intent(this, ClockDisplay.class);
        alarmPendingIntent = createActivityPendingIntent(nightClockIntent);
        largeNotificationView.setOnClickPendingIntent(R.id.nightClock, alarmPendingIntent);
        smallNotificationView.setOnClickPendingIntent(R.id.nightClock, alarmPendingIntent);
        Intent editAlarmIntent = new Intent(this, AlarmActivity.class);
        editAlarmIntent.putExtra("startType", 1);
        alarmPendingIntent = createActivityPendingIntent(editAlarmIntent);
        largeNotificationView.setOnClickPendingIntent(R.id.alarm, alarmPendingIntent);
        smallNotificationView.setOnClickPendingIntent(R.id.alarm, alarmPendingIntent);
        Intent settingsIntent = new Intent(this, Preferences.class);
        settingsIntent.putExtra("highlightSmartControl", true);
        alarmPendingIntent = createActivityPendingIntent(settingsIntent);
        largeNotificationView.setOnClickPendingIntent(R.id.settings, alarmPendingIntent);
        smallNotificationView.setOnClickPendingIntent(R.id.settings, alarmPendingIntent);
        Intent napTimerIntent = new Intent(this, MainActivity.class);
        napTimerIntent.putExtra("SHOW_NAP_TIMER", true);
        alarmPendingIntent = createActivityPendingIntent(napTimerIntent);
        largeNotificationView.setOnClickPendingIntent(R.id.napTimer, alarmPendingIntent);
        smallNotificationView.setOnClickPendingIntent(R.id.napTimer, alarmPendingIntent);
        String backgroundColorKey = getString(R.string.prefkey_smart_panel_color);
        // Falls back to the app's primary color when the user has not picked one; the same value
        // tints the layout background and, through setColorized, the notification itself.
        int color = preferences.getInt(backgroundColorKey, getResources().getColor(R.color.colorPrimary));
        // RemoteViews cannot touch views directly, so the background is set by naming the setter
        // method that the remote side calls with the color.
        largeNotificationView.setInt(R.id.background, "setBackgroundColor", color);
        smallNotificationView.setInt(R.id.background, "setBackgroundColor", color);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "constant_notification");
        builder.setOnlyAlertOnce(true);
        builder.setChannelId("constant_notification");
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        builder.setSmallIcon(R.drawable.ic_add_alarm_24dp);
        builder.setColor(color);
        builder.setColorized(true);
        builder.setCustomContentView(smallNotificationView);
        // The small view is shown when the notification is collapsed, and the large one when it is
        // expanded.
        builder.setCustomBigContentView(largeNotificationView);
        builder.setPriority(-1);
        if (Build.VERSION.SDK_INT >= 31) {
            // On API 31 and up, the custom views sit inside the system's standard notification
            // header and frame.
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        }
        if (Build.VERSION.SDK_INT > 33) {
            // The broadcast is limited to this package, and its action matches the filter
            // dismissReceiver is registered with, so swiping the panel away reaches
            // PanelDismissReceiver.
            Intent deleteIntent = new Intent("delete_intent_key");
            deleteIntent.setPackage(getPackageName());
            PendingIntent deletePendingIntent = PendingIntent.getBroadcast(this, 10001, deleteIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setDeleteIntent(deletePendingIntent);
        }
        // Posting under 1001, the foreground id, replaces the placeholder with the full panel
        // while the service stays in the foreground.
        notificationManager.notify(1001, builder.build());
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        String prefKey = getString(R.string.prefkey_show_smart_control_panel);
        // Only two keys matter: turning the panel off stops the service, and a color change
        // redraws it; all other keys are ignored.
        if (key.equals(prefKey)) {
            if (!preferences.getBoolean(prefKey, true)) {
                Context applicationContext = getApplicationContext();
                SharedPreferences prefs = applicationContext.getSharedPreferences(
                        PreferenceManager.getDefaultSharedPreferencesName(applicationContext), MODE_PRIVATE);
                // Unregistering here as well as in onDestroy means no further preference change
                // reaches this instance while it stops.
                prefs.unregisterOnSharedPreferenceChangeListener(this);
                stopForeground(STOP_FOREGROUND_REMOVE);
                stopSelf();
            }
        } else if (key.equals(getString(R.string.prefkey_smart_panel_color))) {
            showPanelNotification();
        }
    }
}
