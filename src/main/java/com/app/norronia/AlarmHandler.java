/*
 * Keeps the alarm table, the system AlarmManager and the app's "next alarm" broadcasts in step
 * with each other. Adding writes an Alarm row through the DAO. Enabling, disabling, updating and
 * deleting also compute the next trigger time and schedule or cancel its wake-up, then refresh the
 * notification from the closest enabled row. Callers share one reference-counted instance; most
 * public methods wrap their work in a Callable that getSingle runs on the io scheduler and
 * delivers on the main thread. The enabled-alarm counter and user defaults live in
 * SharedPreferences. The DAO, AlarmManager and preference fields are filled in asynchronously by
 * setUp after construction, so they can still be null just after getInstance returns.
 */
package com.app.norronia;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.app.norronia.activity.AlarmActivity;
import com.app.norronia.activity.AlertActivity;
import com.app.norronia.model.Alarm;
import com.app.norronia.model.AlarmDao;
import com.app.norronia.model.DaoSession;
import com.app.norronia.receiver.AlarmAlertReceiver;
import com.app.norronia.service.AlarmService;
import com.app.norronia.service.SnoozeService;
import com.app.norronia.utils.PhUtils;
import com.app.norronia.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * This class is essentially a library for adding/removing/enabling/disabling alarms.
 * It handles all of the computation/logic required to determine when the next alarm
 * should go off, and registers the next alarm with the AlarmMangager so that it can
 * run the intent at the appropriate time.
 */
public class AlarmHandler {
    /**
     * Request codes for PendingIntents: -1 is shared by the alarm and timer notification-update
     * broadcasts, 2 by every alarm-clock info intent, and 3 by the single bad-weather check.
     */
    public final static int REQUEST_NEXT_ALARM_UPDATE = -1;
    public final static int REQUEST_ALARM_CLOCK = 2;
    public final static int REQUEST_WIDGET_UPDATE = 3;

    /**
     * ALARM_UPDATED is the action on notification-update and no-alarm broadcasts, ALARM_ENABLED on
     * sendAlarmEnabledBroadcast, and ALERT and BAD_WEATHER_CHECK on intents addressed explicitly
     * to AlarmAlertReceiver.
     */
    public final static String ACTION_ALARM_UPDATED = "com.app.norronia.action.ALARM_UPDATED";
    public final static String ACTION_ALARM_ENABLED = "com.app.norronia.action.ALARM_ENABLED";
    public final static String ACTION_ALARM_DISMISSED = "com.app.norronia.action.ALARM_DISMISSED";
    public final static String ACTION_ALERT = "com.app.norronia.action.ALERT";
    public final static String ACTION_BAD_WEATHER_CHECK = "com.app.norronia.action.BAD_WEATHER_CHECK";

    /**
     * Extra keys written into the broadcast, alert and snooze intents built here; whoever reads
     * those intents must use these same keys.
     */
    public final static String EXTRA_FORMATTED_TIME = "formattedTime";
    public final static String EXTRA_ALARM_ID = "alarmId";
    public final static String EXTRA_ALARM_TITLE = "aTitle";
    public final static String EXTRA_ALARM_TIME_MS = "timeMs";
    public final static String EXTRA_ALARM_TYPE = "aType";

    /**
     * Fallbacks used when a preference is absent; the snooze default is in minutes and
     * setSnoozeAlarm turns it into milliseconds.
     */
    public final static int DEFAULT_ALARM_COUNT = 0;
    public final static int DEFAULT_SNOOZE_TIME = 9;
    public final static int DEFAULT_MATH_PROBLEM_COUNT = 1;
    public final static int DEFAULT_MATH_PROBLEM_DIFFICULTY = 1;
    /**
     * Only this class reads or writes the enabled-alarm counter, through getAlarmCount,
     * setAlarmCounter and the increment and decrement helpers.
     */
    private final static String PREFS_ALARM_COUNT = "enabledAlarmCount";
    /**
     * Keys for user defaults; setUpSharedPreferences seeds each key that does not exist yet, and
     * the getters further down repeat the same fallbacks.
     */
    public final static String PREFS_SNOOZE_TIME = "snooze_delay";
    public final static String PREFS_DEFAULT_ALARM_SOUND_URI = "defaultSound";
    public final static String PREFS_CUSTOM_RINGTONES_INSTALLED = "customRingtones";
    public final static String PREFS_GRADUAL_VOLUME_INCREASE = "gradual";
    public final static String PREFS_CUSTOM_VOLUME = "cVolume";
    public final static String PREFS_HOLD_TO_DISMISS = "hDismiss";
    public final static String PREFS_SHAKE_TO_SNOOZE = "sSnooze";
    public final static String PREFS_MATH_PROBLEM_COUNT = "mathProblemCount";
    public final static String PREFS_MATH_PROBLEM_DIFFICULTY = "mathDiff";
    public final static String PREFS_VOLUME = "volume";
    public final static String PREFS_SHOW_WEATHER_AFTER_ALARM = "weatherAlarm";
    public final static String PREFS_SHOW_WEATHER_IN_NOTIFICATIONS = "weatherInNotification";

    // Time constants
    private final static int SECOND = 1000;
    /**
     * Derived step by step from milliseconds: MINUTE is 60,000, HOUR 3,600,000 and DAY 86,400,000,
     * all well inside int range.
     */
    private final static int MINUTE = SECOND * 60;
    private final static int HOUR = MINUTE * 60;
    private final static int DAY = HOUR * 24;

    // Logging tag
    private static final String TAG = "AlarmHandler";

    // Variables required to manipulate alarms
    private static AlarmHandler instance = null;
    /**
     * Counts getInstance calls not yet balanced by close; the shared instance is torn down only
     * when this reaches zero again.
     */
    private static int instanceCounter = 0;
    /**
     * The context passed to the first getInstance call; destruct clears it, and
     * installCustomRingTones falls back to the application context if it is null.
     */
    private Context context;
    private AlarmManager alarmManager;
    private SharedPreferences sharedPreferences;
    /**
     * DAO for Alarm rows, set by initializeVariables; because setUp runs asynchronously, most
     * methods re-fetch it from the application's DaoSession when it is still null.
     */
    private AlarmDao db;

    /**
     * Set by startAlarmService and cleared by the stop methods so that AlarmService is not started
     * or stopped twice.
     */
    private boolean alarmServiceRunning;
    /**
     * The repeating notification-update broadcast currently scheduled, or null;
     * setClosestEnabledAlarm replaces it and stopNotificationUpdates cancels it.
     */
    private PendingIntent notificationPendingIntent;
    /**
     * The one pending bad-weather check, kept so that registerBadWeatherCheck can cancel the
     * previous check before scheduling a new one.
     */
    private PendingIntent badWeatherCheckPendingIntent;

    // Private constructor for singleton
    private AlarmHandler(Context context) {
        // Only the context is set here; setUp runs on an io thread inside an Observable that never
        // emits, so subscribe() merely triggers it and the other fields stay null until it
        // finishes.
        this.context = context;

        // Initialize variables once
        Observable.create(emitter -> setUp())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Get instance of the alarm handler singleton.
     * Any classes calling this method should call the AlarmHandler.close() method in their
     * onDestroy() methods!
     */
    public static AlarmHandler getInstance(Context context) {
        // Incremented before the null check, so every call, including the one that creates the
        // instance, must be matched by a close().
        instanceCounter++;
        // Once an instance exists the context argument is ignored; the first caller's context
        // stays in use.
        if (instance != null)
            return instance;
        instance = new AlarmHandler(context);
        return instance;
    }

    /**
     * Close the instance of AlarmHandler
     */
    public static void close() {
        // Keeps surplus close() calls from driving the count below zero or touching a null
        // instance.
        if (instanceCounter == 0)
            return;

        instanceCounter--;

        // The last close() schedules destruct and drops the reference, so the next getInstance
        // builds a fresh handler and runs setUp again.
        if (instanceCounter == 0) {
            instance.destroy();
            instance = null;
        }
    }

    /**
     * Add a new alarm to the database. The alarm is NOT set to be active when added
     */
    public void addAlarm(final Alarm alarm) {
        // Fire-and-forget form; the insert still runs on an io thread, but nobody is told the new
        // id.
        addAlarm(alarm, null);
    }

    /**
     * Add a new alarm to the database. The alarm is NOT set to be active when added.
     *
     * @param singleObserver - returns ID of alarm
     */
    public void addAlarm(final Alarm alarm, @Nullable SingleObserver<Long> singleObserver) {
        // The insert runs inside getSingle, so the observer's onSuccess receives the generated row
        // id on the main thread.
        Callable<Long> callable = () -> performCreateAlarm(alarm);

        if (singleObserver == null) {
            getSingle(callable).subscribe();
        } else {
            getSingle(callable).subscribe(singleObserver);
        }
    }

    /**
     * Add a new, enabled alarm to the database. The alarm IS set to be active when added
     */
    public void addAndEnableAlarm(final Alarm alarm) {
        addAndEnableAlarm(alarm, null);
    }

    /**
     * Add a new, enabled alarm to the database. The alarm IS set to be active when added
     *
     * @param singleObserver - returns id of newly created alarm
     */
    public void addAndEnableAlarm(final Alarm alarm, @Nullable SingleObserver<Long> singleObserver) {
        // Insert and enable run in one callable on the io thread, so the row exists and has its id
        // before performEnable schedules it.
        Single<Long> long_single = getSingle(() -> performCreateAndEnableAlarm(alarm));

        if (singleObserver == null) {
            long_single.subscribe();
        } else {
            long_single.subscribe(singleObserver);
        }
    }

    /**
     * Synchronous insert on the calling thread; the row is stored exactly as given, with no
     * trigger time computed and nothing scheduled.
     */
    private long performCreateAlarm(Alarm alarm) {
        NorroNiaApplication.LogThis("AlarmHandler: performCreateAlarm()");
        if (db != null) {
            NorroNiaApplication.LogThis("db is not null");
        } else {
            NorroNiaApplication.LogThis("db is null!!!!");
            db = NorroNiaApplication.getContext().getDaoSession().getAlarmDao();
        }
        // The DAO returns the new row key; callers that need it on the object must copy it
        // themselves, as performCreateAndEnableAlarm does.
        long id = db.insert(alarm);
        return id;
    }

    private long performCreateAndEnableAlarm(Alarm alarm) {
        // The id must be set before performEnable, because the alarm PendingIntent uses it as its
        // request code and the broadcasts carry it as an extra.
        long id = performCreateAlarm(alarm);
        alarm.setId(id);
        performEnable(alarm);
        return id;
    }

    /**
     * Update an existing alarm in the database. If the alarm is currently enabled, the
     * alarm is re-enabled to reflect the newly changed settings (I.e., the next alarm time
     * may change following an alarm update).
     */
    public void updateExistingAlarm(Alarm alarm) {
        updateExistingAlarm(alarm, null);
    }

    /**
     * Update an existing alarm in the database.
     * <p>
     * The changes are written to the db first. If the alarm's state is enabled, the alarm
     * is then disabled, so that it will not occur using data from the previous alarm.
     * <p>
     * The alarm is enabled following the database write so that it reflects the new changes.
     */
    public void updateExistingAlarm(final Alarm alarm, @Nullable SingleObserver<Object> singleObserver) {
        // Returns 0 only so that the Single has a value and the observer receives onSuccess once
        // the update has finished.
        Callable<Object> callable = () -> {
            performUpdateAlarm(alarm);
            return 0;
        };

        if (singleObserver == null) {
            getSingle(callable).subscribe();
        } else {
            getSingle(callable).subscribe(singleObserver);
        }
    }

    /**
     * Synchronous on the calling thread; the row is written with the caller's fields, then
     * re-enabled so that the trigger time and schedule follow the new settings.
     */
    public void performUpdateAlarm(Alarm alarm) {
        NorroNiaApplication.LogThis("AlarmHandler: performUpdateAlarm()");
        if (db != null) {
            NorroNiaApplication.LogThis("db is not null");
        } else {
            NorroNiaApplication.LogThis("db is null!!!!");
            db = NorroNiaApplication.getContext().getDaoSession().getAlarmDao();
        }
        // The first write stores the edited fields; performDisable and performEnable then write
        // the row again with the updated enabled flag and trigger time.
        db.update(alarm);

        // Disabling first cancels the old AlarmManager entry and decrements the counter, so the
        // increment in performEnable below leaves the count unchanged for an alarm that was
        // already on.
        if (alarm.getEnabled())
            performDisable(alarm);

        // Runs whatever the previous state was, so an update always leaves the alarm enabled,
        // scheduled and counted, even if it was disabled before.
        performEnable(alarm);

    }

    /**
     * Remove an existing alarm from the database.
     */
    public void removeAlarm(final long id) {
        // The row is looked up by id on the io thread; if no row matches, getEnabled throws on
        // null, getSingle logs it, and nothing is removed.
        getSingle(() -> {
            Alarm alarm = performGetAlarm(id);
            // Enabled alarms are disabled first so their AlarmManager entry, the counter and the
            // notification are updated before the row disappears.
            if (alarm.getEnabled()) {
                performDisableAndDelete(alarm);
            } else {
                deleteAlarm(alarm);
            }
            return 0;
        }).subscribe();
    }

    public void removeAlarm(Alarm alarm) {
        removeAlarm(alarm, null);
    }

    /**
     * Remove an existing alarm from the database.  If the alarm is currently active, disable
     * it so that it will no longer occur.
     *
     * @param singleObserver - Object for removal completion
     */
    public void removeAlarm(Alarm alarm, @Nullable SingleObserver<Object> singleObserver) {
        // The choice is made on the caller's thread from the passed object's enabled flag, not
        // from the stored row.
        if (alarm.getEnabled()) {
            disableAndDeleteAlarm(alarm, singleObserver);
        } else {
            Callable<Object> callable = () -> {
                deleteAlarm(alarm);
                return 0;
            };

            if (singleObserver == null) {
                getSingle(callable).subscribe();
            } else {
                getSingle(callable).subscribe(singleObserver);
            }
        }
    }

    /**
     * Same flow as the id-only variant, but the observer is told when the removal has finished.
     */
    public void removeAlarm(final long id, @Nullable SingleObserver<Object> singleObserver) {
        Callable<Object> callable = () -> {
            Alarm alarm = performGetAlarm(id);

            if (alarm.getEnabled()) {
                performDisableAndDelete(alarm);
            } else {
                deleteAlarm(alarm);
            }

            return 0;
        };

        if (singleObserver == null) {
            getSingle(callable).subscribe();
        } else {
            getSingle(callable).subscribe(singleObserver);
        }
    }

    /**
     * Deletes the row only; it does not touch AlarmManager or the counter, which is why enabled
     * alarms go through performDisableAndDelete.
     */
    private void deleteAlarm(Alarm alarm) {
        NorroNiaApplication.LogThis("AlarmHandler: deleteAlarm()");
        if (db != null) {
            NorroNiaApplication.LogThis("db is not null");
        } else {
            NorroNiaApplication.LogThis("db is null!!!!");
            db = NorroNiaApplication.getContext().getDaoSession().getAlarmDao();
        }
        db.delete(alarm);
    }

    /**
     * Attempts to get an Alarm object from the database. Returns null if the alarm has not
     * been added to the db yet.
     */
    public void getAlarm(final long id, @NonNull SingleObserver<Alarm> singleObserver) {
        // A missing id makes the DAO load return null; RxJava 2 emitters reject a null success, so
        // the observer then receives onError instead of a null alarm.
        getSingle(() -> performGetAlarm(id)).subscribe(singleObserver);
    }

    /**
     * Get a list of all the alarms in the database
     */
    public void getAlarms(SingleObserver<List<Alarm>> singleObserver) {
        // The load and sort run synchronously on the caller's thread; only the delivery of the
        // finished list goes through getSingle to the main thread.
        NorroNiaApplication.LogThis("AlarmHandler: getAlarms()");
        if (db != null) {
            NorroNiaApplication.LogThis("db is not null");
        } else {
            NorroNiaApplication.LogThis("db is null!!!!");
            db = NorroNiaApplication.getContext().getDaoSession().getAlarmDao();
        }
        List<Alarm> alarms = db.loadAll();

        // Sort alarms
        Collections.sort(alarms, new AlarmComparator());
        // The list ends up in the reverse of AlarmComparator's order, whatever ordering that
        // comparator defines.
        Collections.reverse(alarms);

        getSingle(() -> alarms).subscribe(singleObserver);
    }

    /**
     * Synchronous primary-key lookup used inside the callables; returns whatever the DAO load
     * yields for that key.
     */
    public Alarm performGetAlarm(long id) {
        NorroNiaApplication.LogThis("AlarmHandler: performGetAlarm()");
        if (db != null) {
            NorroNiaApplication.LogThis("db is not null");
        } else {
            NorroNiaApplication.LogThis("db is null!!!!");
            db = NorroNiaApplication.getContext().getDaoSession().getAlarmDao();
        }
        return db.load(id);
    }

    /**
     * Set an alarm to be enabled
     */
    public void enableAlarm(final long id) {
        // The current row is loaded on the io thread and enabled, so fields changed elsewhere
        // since the caller last read it are kept.
        getSingle(() -> {
            Alarm alarm = performGetAlarm(id);
            performEnable(alarm);
            return 0;
        }).subscribe();
    }

    /**
     * Uses the passed object as it is; performEnable's db.update then overwrites the stored row
     * with all of its fields.
     */
    public void enableAlarm(final Alarm alarm) {
        getSingle(() -> {
            performEnable(alarm);
            return 0;
        }).subscribe();
    }

    /**
     * The DAO fallback runs on the caller's thread; the load and the enabling happen later on the
     * io thread.
     */
    public void enableAllAlarms(SingleObserver<Object> singleObserver) {
        NorroNiaApplication.LogThis("AlarmHandler: enableAllAlarms()");
        if (db != null) {
            NorroNiaApplication.LogThis("db is not null");
        } else {
            NorroNiaApplication.LogThis("db is null!!!!");
            db = NorroNiaApplication.getContext().getDaoSession().getAlarmDao();
        }
        Callable<Object> callable = () -> {
            List<Alarm> alarms = db.loadAll();

            for (Alarm alarm : alarms) {
                // Only rows that are off are enabled, so already-enabled alarms are not counted
                // twice; timer rows are left as they are.
                if (!alarm.getEnabled()) {
                    // Type 2 is a timer
                    if (alarm.getType() == 2)
                        continue;
                    performEnable(alarm);
                }
            }

            return 0;
        };

        if (singleObserver == null) {
            getSingle(callable).subscribe();
        } else {
            getSingle(callable).subscribe(singleObserver);
        }
    }

    /**
     * Perform all the calculations required to enable the alarm
     *
     * @param alarm - The alarm to set as enabled
     */
    private void performEnable(Alarm alarm) {
        // One increment per call, paired with the decrement in performDisable; the counter is the
        // enabled-alarm count that registerAllAlarms later resets.
        incrementAlarmCounter();
        // The trigger time is computed before the bad-weather flags are reset below, so a sounded
        // flag still moves a repeating alarm by the 16-minute step in getNextRepeatAlarmInMillis.
        alarm.setAlarmDateTime(getNextAlarmInMillis(alarm));
        alarm.setEnabled(true);

        if (alarm.getWakeEarlyOnBadWeather()) {
            // Reset some stats
            alarm.setBadWeatherAlarmSounded(false);
            alarm.setBadWeatherChecked(false);
        }

        // The row must be written before setClosestEnabledAlarm, which queries enabled rows from
        // the database rather than using this object.
        db.update(alarm);

        setClosestEnabledAlarm();

        // Scheduled with the alarmDateTime computed above; the per-alarm PendingIntent replaces
        // any earlier one for the same id.
        registerAlarmWithAlarmManager(alarm);

        // Sent last, so receivers see the final trigger time; timer rows are skipped inside the
        // method.
        sendAlarmEnabledBroadcast(alarm);
    }

    /**
     * Loads the current row on the io thread before disabling it, as enableAlarm(long) does for
     * enabling.
     */
    public void disableAlarm(final long id) {
        getSingle(() -> {
            Alarm alarm = performGetAlarm(id);
            performDisable(alarm);
            return 0;
        }).subscribe();
    }

    public void disableAlarm(final Alarm alarm) {
        disableAlarm(alarm, null);
    }

    /**
     * Disable a given alarm.
     * <p>
     * The alarm is disabled by setting enabled to false in the database.
     */
    public void disableAlarm(final Alarm alarm, @Nullable SingleObserver<Object> singleObserver) {
        Callable<Object> callable = () -> {
            performDisable(alarm);
            return 0;
        };

        if (singleObserver == null) {
            getSingle(callable).subscribe();
        } else {
            getSingle(callable).subscribe(singleObserver);
        }
    }

    /**
     * The DAO fallback runs on the caller's thread; loading and disabling run later on the io
     * thread.
     */
    public void disableAllAlarms(SingleObserver<Object> singleObserver) {
        NorroNiaApplication.LogThis("AlarmHandler: disableAllAlarms()");
        if (db != null) {
            NorroNiaApplication.LogThis("db is not null");
        } else {
            NorroNiaApplication.LogThis("db is null!!!!");
            db = NorroNiaApplication.getContext().getDaoSession().getAlarmDao();
        }
        Callable<Object> callable = () -> {
            List<Alarm> alarms = db.loadAll();

            for (Alarm alarm : alarms) {
                // Only enabled non-timer rows are disabled, so the counter is decremented once for
                // each alarm that was actually on.
                if (alarm.getEnabled()) {
                    // Type 2 is a timer
                    if (alarm.getType() == 2)
                        continue;
                    performDisable(alarm);
                }
            }

            return 0;
        };

        if (singleObserver == null) {
            getSingle(callable).subscribe();
        } else {
            getSingle(callable).subscribe(singleObserver);
        }
    }

    /**
     * Disable then delete alarm
     */
    private void disableAndDeleteAlarm(final Alarm alarm, @Nullable SingleObserver<Object> singleObserver) {
        Callable<Object> callable = () -> {
            performDisableAndDelete(alarm);
            return 0;
        };

        Single<Object> single = getSingle(callable);

        if (singleObserver == null) {
            single.subscribe();
        } else {
            single.subscribe(singleObserver);
        }
    }

    /**
     * The order is: decrement the counter, cancel the AlarmManager entry by rebuilding the
     * matching PendingIntent, clear the flag, write the row, then refresh the notification so its
     * query no longer finds this alarm.
     */
    private void performDisable(Alarm alarm) {
        // Update database
        NorroNiaApplication.LogThis("AlarmHandler: performDisable()");
        if (db != null) {
            NorroNiaApplication.LogThis("db is not null");
        } else {
            NorroNiaApplication.LogThis("db is null!!!!");
            db = NorroNiaApplication.getContext().getDaoSession().getAlarmDao();
        }
        decrementAlarmCounter();
        unregisterAlarmFromAlarmManager(alarm);
        alarm.setEnabled(false);
        db.update(alarm);

        setClosestEnabledAlarm();
    }

    private void performDisableAndDelete(Alarm alarm) {
        // Disable runs first while the row still exists, so the cancel, the counter and the
        // notification refresh are handled before the delete.
        performDisable(alarm);
        deleteAlarm(alarm);
    }

    /**
     * This method is called when an alarm has finished doing its thing. This could be
     * when an alarm is dismissed by the user, or when it has been snoozed for a certain
     * period of time.
     * <p>
     * If the alarm is a one-time-only alarm, it is disabled. If the alarm is repeatable,
     * it is enabled for the next iteration.
     * <p>
     * If the alarm is a Timer, it is removed altogether.
     *
     * @param alarm - The alarm that just completed
     */
    public void onAlarmComplete(Alarm alarm) {
        // Timers are handled inside this callable; the other two branches call public methods that
        // each start their own Single, so that work runs as a separate io task.
        getSingle(() -> {
            // Timer rows go through disable and delete together, so a finished timer leaves
            // nothing scheduled and no row behind.
            if (alarm.getType() == 2) {
                // Just delete the timer
                performDisableAndDelete(alarm);
            } else if (alarm.isRepeatable()) {
                // Enable for the next iteration of the alarm
                updateExistingAlarm(alarm);
            } else {
                // Disable the alarm
                disableAlarm(alarm);
            }

            return 0;
        }).subscribe();
    }

    /**
     * Launch the alert activity for a given alarm
     */
    public void showAlertActivity(long id, boolean showBadWeather) {
        // The alarm id uses the shared extra key, but the bad-weather flag uses the literal key
        // "badWeather", which AlertActivity must read by that name.
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_ALARM_ID, id);
        bundle.putBoolean("badWeather", showBadWeather);

        PhUtils.ignoreNextAppStart();

        Intent intent = new Intent(context, AlertActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK is required when starting an activity from a non-activity context; NO_HISTORY
        // and EXCLUDE_FROM_RECENTS keep the alert out of the back stack and recents, and CLEAR_TOP
        // reuses an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Set the snooze time preference.
     */
    public void setSnoozeTime(int snoozeTime) {
        // Writes the same key as setSnoozeTimeDefault; the value is in minutes.
        sharedPreferences.edit().putInt(PREFS_SNOOZE_TIME, snoozeTime).apply();
    }

    /**
     * This method resends all the currently enabled alarms to the AlarmManager.
     */
    public void resendAlarmsToAlarmManager(SingleObserver<Object> singleObsever) {
        // registerAllAlarms is called right away, so its DAO fallback runs on the caller's thread,
        // while the callable it returns runs on the io thread.
        getSingle(registerAllAlarms()).subscribe(singleObsever);
    }

    /**
     * Snooze alarm.
     *
     * @param alarm - Alarm to be snoozed
     */
    public void setSnoozeAlarm(Alarm alarm) {
        // Start the service which will handle the snooze

        Intent intent = new Intent(context, SnoozeService.class);
        // The delay is passed in milliseconds: the default snooze of 9 minutes gives 9 × 60,000 =
        // 540,000.
        intent.putExtra("snoozeDelay", alarm.getSnoozeTime() * MINUTE);
        intent.putExtra(EXTRA_ALARM_ID, alarm.getId());

        // SnoozeService receives the delay and the alarm id in the intent extras.
        context.startService(intent);
    }

    public String getDefaultAlarmSound() {
        // The preferences field may still be null while setUp runs; both branches fall back to the
        // platform default alarm ringtone URI.
        if (sharedPreferences != null)
            return sharedPreferences.getString(PREFS_DEFAULT_ALARM_SOUND_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString());
        else
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
    }

    public void setDefaultAlarmSound(String uri) {
        sharedPreferences.edit().putString(PREFS_DEFAULT_ALARM_SOUND_URI, uri).apply();
    }

    /**
     * Initialize variables for class
     */
    private void setUp() {
        // initializeVariables must come first, because the two later steps use the
        // sharedPreferences and context it prepares.
        initializeVariables();

        setUpSharedPreferences();

        installCustomRingTones();
    }

    private void initializeVariables() {
        NorroNiaApplication.LogThis("AlarmHandler - initialiseVariables");
        // The preference and DAO fields set here are the ones most other methods rely on; until
        // this runs they are null.
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        alarmServiceRunning = false;
        notificationPendingIntent = null;
        // The DAO is taken from the application's DaoSession; the log line records whether that
        // session existed at this point.
        DaoSession daoSession = NorroNiaApplication.getContext().getDaoSession();
        if (daoSession != null) {
            NorroNiaApplication.LogThis("DaoSession created");
        } else {
            NorroNiaApplication.LogThis("DaoSession is null!!!!!");
        }
        db = daoSession.getAlarmDao();
    }

    private void setUpSharedPreferences() {
        // Defaults are written only for keys that are absent, so each setUp keeps the user's
        // choices, and everything is committed with one apply at the end.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (!sharedPreferences.contains(PREFS_ALARM_COUNT))
            editor.putInt(PREFS_ALARM_COUNT, 0);

        if (!sharedPreferences.contains(PREFS_SNOOZE_TIME))
            editor.putInt(PREFS_SNOOZE_TIME, DEFAULT_SNOOZE_TIME);

        if (!sharedPreferences.contains(PREFS_DEFAULT_ALARM_SOUND_URI))
            editor.putString(PREFS_DEFAULT_ALARM_SOUND_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString());

        if (!sharedPreferences.contains(PREFS_GRADUAL_VOLUME_INCREASE))
            editor.putBoolean(PREFS_GRADUAL_VOLUME_INCREASE, false);

        if (!sharedPreferences.contains(PREFS_CUSTOM_VOLUME))
            editor.putBoolean(PREFS_CUSTOM_VOLUME, false);

        if (!sharedPreferences.contains(PREFS_HOLD_TO_DISMISS))
            editor.putBoolean(PREFS_HOLD_TO_DISMISS, false);

        if (!sharedPreferences.contains(PREFS_SHAKE_TO_SNOOZE))
            editor.putBoolean(PREFS_SHAKE_TO_SNOOZE, false);

        if (!sharedPreferences.contains(PREFS_MATH_PROBLEM_COUNT))
            editor.putInt(PREFS_MATH_PROBLEM_COUNT, DEFAULT_MATH_PROBLEM_COUNT);

        if (!sharedPreferences.contains(PREFS_MATH_PROBLEM_DIFFICULTY))
            editor.putInt(PREFS_MATH_PROBLEM_DIFFICULTY, DEFAULT_MATH_PROBLEM_DIFFICULTY);

        if (!sharedPreferences.contains(PREFS_SHOW_WEATHER_AFTER_ALARM))
            editor.putBoolean(PREFS_SHOW_WEATHER_AFTER_ALARM, false);

        if (!sharedPreferences.contains(PREFS_SHOW_WEATHER_IN_NOTIFICATIONS))
            editor.putBoolean(PREFS_SHOW_WEATHER_IN_NOTIFICATIONS, false);

        // The first default volume is the alarm stream's volume at the moment this runs, not a
        // fixed number.
        if (!sharedPreferences.contains(PREFS_VOLUME)) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            editor.putInt(PREFS_VOLUME, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        }

        editor.apply();
    }

    private void installCustomRingTones() {
        // The context may be null after destruct, so the application context is used instead.
        if (context != null) {
            NorroNiaApplication.LogThis("AlarmHandler: installCustomRingTones. context is not null");
        } else {
            NorroNiaApplication.LogThis("AlarmHandler: installCustomRingTones. context is null!!!");
            context = NorroNiaApplication.getContext();
        }
        try {
            // Runs only until the installed flag exists; after one complete pass this block is
            // skipped on every later setUp.
            if (!sharedPreferences.contains(PREFS_CUSTOM_RINGTONES_INSTALLED)) {
                TypedArray ringTones = context.getResources().obtainTypedArray(R.array.ringtones);

                String[] ringToneFileNames = context.getResources().getStringArray(R.array.ringtone_filenames);
                String[] ringToneTitles = context.getResources().getStringArray(R.array.ringtone_titles);

                // If the name and title arrays differ in length, it returns before the flag is
                // written, so installation is tried again on the next setUp.
                if (ringToneFileNames.length != ringToneTitles.length) {
                    return;
                }

                // Index i pairs the i-th resource id with the i-th file name and title, which is
                // why the lengths were checked first.
                for (int i = 0; i < ringToneFileNames.length; i++)
                    AlertSoundHandler.addFileToMediaStore(context, ringTones.getResourceId(i, 0), ringToneFileNames[i], ringToneTitles[i]);

                // The flag is written only after every file was added; an exception in the loop
                // skips it, so the next setUp tries again.
                sharedPreferences.edit().putBoolean(PREFS_CUSTOM_RINGTONES_INSTALLED, true).apply();
                ringTones.recycle();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Destroy instance of this class
     */
    private void destroy() {
        // The teardown runs on an io thread inside a Single that never emits, so subscribe() only
        // triggers destruct.
        Single.create(emitter -> destruct())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Release all resources for this class while the app is exiting.
     */
    private void destruct() {
        // Only the context reference is released; the DAO, AlarmManager and pending-intent fields
        // keep their values.
        context = null;
    }

    /**
     * Rebuilds the "next alarm" notification from the database's closest enabled row, so callers
     * must write their changes before calling this.
     */
    private void setClosestEnabledAlarm() {
        String formattedTime;
        Alarm closestAlarm = getNextAlarm();

        // With nothing enabled, the repeating update is cancelled and a broadcast with no alarm
        // data is sent.
        if (closestAlarm == null) {
            // There is no alarm set - stop notification updates and clear the notification
            stopNotificationUpdates(notificationPendingIntent);
            sendNoAlarmSetBroadcast();
        } else {
            // Regular alarms show a clock time, formatted by
            // getFormattedTimeForUpdateNotification.
            if (closestAlarm.getType() != 2) {
                formattedTime = getFormattedTimeForUpdateNotification(closestAlarm.getAlarmDateTime());
                notificationPendingIntent = getAlarmNotificationPendingIntent(closestAlarm, formattedTime);
            } else {
                // Timers show the time remaining instead; a timer due 90 minutes from now gives
                // 5,400,000 ms for getCountdownString.
                long timeMs = closestAlarm.getAlarmDateTime() - System.currentTimeMillis();
                formattedTime = StringUtils.getCountdownString(context, timeMs);
                notificationPendingIntent = getTimerNotificationPendingIntent(closestAlarm);
            }

            // The first update goes out one second later on the main looper; the repeating
            // AlarmManager broadcast then keeps the notification current.
            sendDelayedNotificationBroadcast(closestAlarm, formattedTime, 1000);

            // Uses the pending intent just built, which carries the latest extras under the shared
            // request code.
            startNotificationUpdates(notificationPendingIntent);
        }
    }


    /**
     * Cycle through every enabled alarm, finding which one will occur next. Return that
     * alarm.
     */
    public void getNextAlarm(SingleObserver<Alarm> singleObserver) {
        // The synchronous query below runs on the io thread and its result is delivered to the
        // observer on the main thread.
        getSingle(this::getNextAlarm).subscribe(singleObserver);
    }

    /**
     * Linear scan of enabled rows for the smallest alarmDateTime. With times 08:00, 07:30, 07:30
     * the second row wins, because the comparison is strict and a tie keeps the earlier row.
     */
    public Alarm getNextAlarm() {
        NorroNiaApplication.LogThis("AlarmHandler: getNextAlarm()");
        if (db != null) {
            NorroNiaApplication.LogThis("db is not null");
        } else {
            NorroNiaApplication.LogThis("db is null!!!!");
            db = NorroNiaApplication.getContext().getDaoSession().getAlarmDao();
        }
        // Two Date objects are reused through the loop rather than allocating one per row.
        Date closest = new Date();
        Date test = new Date();
        Alarm nextAlarm = null;

        // Check which alarm time occurs the closest to the current time
        List<Alarm> alarms =
                db.queryBuilder()
                        .where(AlarmDao.Properties.Enabled.eq(true))
                        .list();

        // No enabled rows leaves nextAlarm null, which setClosestEnabledAlarm treats as "nothing
        // set".
        if (!alarms.isEmpty()) {
            // Get the first alarm time as a starting point
            nextAlarm = alarms.get(0);
            closest.setTime(alarms.get(0).getAlarmDateTime());

            // Check all future alarm times for anything closer than the previous
            for (int i = 1; i < alarms.size(); ++i) {
                test.setTime(alarms.get(i).getAlarmDateTime());

                // The comparison is strictly earlier, so only a later row with a lower time
                // replaces the current pick.
                if (test.compareTo(closest) < 0) {
                    closest.setTime(test.getTime());
                    nextAlarm = alarms.get(i);
                }
            }
        }

        return nextAlarm;
    }

    private void startNotificationUpdates(PendingIntent pendingIntent) {
        // The trigger time of 5000 is counted from boot, so it has normally passed already and the
        // first broadcast is due at once, then about every 60,000 ms; ELAPSED_REALTIME does not
        // wake a sleeping device.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                5000, 60000, pendingIntent);
    }

    private void stopNotificationUpdates(PendingIntent pendingIntent) {
        // Cancels only when there is something to cancel, but clears the field either way.
        if (pendingIntent != null)
            alarmManager.cancel(pendingIntent);

        notificationPendingIntent = null;
    }

    /**
     * Chooses a pattern from how far away the alarm is: the time alone within 24 hours, the
     * weekday plus time within a week, and the full date plus time beyond that.
     */
    public String getFormattedTimeForUpdateNotification(long time) {
        // Create format pattern
        Date currentTime = new Date();
        Date alarmTime = new Date(time);
        long alarmTimeInMillis = alarmTime.getTime() - currentTime.getTime();

        String format = "";
        // The device's 12- or 24-hour setting picks "hh:mm a" or "HH:mm".
        boolean is24HFormat = DateFormat.is24HourFormat(context);

        if (is24HFormat) {
            format += "HH:mm";
        } else {
            format += "hh:mm a";
        }

        // The limits are 86,400,000 ms and 604,800,000 ms. An alarm 30 hours away gets "EEE
        // HH:mm"; one 10 days away gets "MMM dd, yyyy HH:mm" (24-hour case).
        if (alarmTimeInMillis >= 24 * HOUR) {
            // Alarm is more than 24 hours away
            if (alarmTimeInMillis < 7 * 24 * HOUR) { // 7 days
                format = "EEE " + format;
            } else {
                format = "MMM dd, yyyy " + format;
            }
        }

        // getBestDateTimePattern treats the built pattern as a skeleton and returns the locale's
        // preferred order and separators for those fields.
        String bestFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), format);
        SimpleDateFormat sdf = new SimpleDateFormat(bestFormat, Locale.getDefault());

        return sdf.format(alarmTime);
    }

    private PendingIntent getAlarmNotificationPendingIntent(Alarm alarm, String formattedTime) {
        int pendingIntentFlags;
        // From Android 12 a mutability flag is required; IMMUTABLE with UPDATE_CURRENT keeps one
        // PendingIntent and replaces its extras, while older versions cancel the old one and
        // create a new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }
        else
            pendingIntentFlags = PendingIntent.FLAG_CANCEL_CURRENT;

        Intent i = getNotificationIntent(alarm, formattedTime);
        // The alarm and timer variants share request code -1 and intents with the same action and
        // no component, so there is only ever one notification PendingIntent.
        return PendingIntent.getBroadcast(context, REQUEST_NEXT_ALARM_UPDATE, i,
                pendingIntentFlags);
    }

    private PendingIntent getTimerNotificationPendingIntent(Alarm timer) {
        int pendingIntentFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }
        else
            pendingIntentFlags = PendingIntent.FLAG_CANCEL_CURRENT;

        Intent i = getTimerIntent(timer);
        return PendingIntent.getBroadcast(context, REQUEST_NEXT_ALARM_UPDATE, i,
                pendingIntentFlags);
    }

    /**
     * The label extra is added only when it is non-null; "alarmTime" and EXTRA_ALARM_TIME_MS carry
     * the same value.
     */
    private Intent getNotificationIntent(Alarm alarm, String formattedTime) {
        Intent i = new Intent();
        i.setAction(ACTION_ALARM_UPDATED);
        i.putExtra(EXTRA_FORMATTED_TIME, formattedTime);
        i.putExtra(EXTRA_ALARM_ID, alarm.getId());
        i.putExtra("alarmTime", alarm.getAlarmDateTime());
        i.putExtra(EXTRA_ALARM_TYPE, alarm.getType());

        if (alarm.getLabel() != null)
            i.putExtra(EXTRA_ALARM_TITLE, alarm.getLabel());

        i.putExtra(EXTRA_ALARM_TIME_MS, alarm.getAlarmDateTime());

        return i;
    }

    /**
     * Timer intents carry no formatted time, and the label is put in even when it is null.
     */
    private Intent getTimerIntent(Alarm timer) {
        Intent i = new Intent();
        i.setAction(ACTION_ALARM_UPDATED);
        i.putExtra(EXTRA_ALARM_TYPE, timer.getType());
        i.putExtra(EXTRA_ALARM_TITLE, timer.getLabel());
        i.putExtra(EXTRA_ALARM_TIME_MS, timer.getAlarmDateTime());
        i.putExtra(EXTRA_ALARM_ID, timer.getId());
        return i;
    }

    /**
     * Picks the timer or alarm intent by type; the context can be null after destruct, in which
     * case nothing is sent.
     */
    private void sendNotificationBroadcast(Alarm alarm, String formattedTime) {
        Intent i;

        if (alarm.getType() != 2) {
            i = getNotificationIntent(alarm, formattedTime);
        } else {
            i = getTimerIntent(alarm);
        }

        if (context != null)
            context.sendBroadcast(i);
    }

    /**
     * The alarm and its text are captured when posted, so the broadcast reflects that moment even
     * if the row changes during the delay.
     */
    private void sendDelayedNotificationBroadcast(final Alarm alarm, final String formattedTime, long delayInMs) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            sendNotificationBroadcast(alarm, formattedTime);
        }, delayInMs);
    }

    /**
     * Creates the pending intent that fires the alarm via the
     * {@link com.app.norronia.receiver.AlarmAlertReceiver} which broadcasts the alarm intent.
     */
    private PendingIntent getAlarmPendingIntent(Alarm alarm) {
        // Unlike the notification intents, these use no replace flag on Android 12 and later, and
        // UPDATE_CURRENT on older versions.
        int pendingIntentFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE;
        }
        else
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;

        // An explicit class plus the ALERT action makes AlarmAlertReceiver the only receiver when
        // the alarm fires.
        Intent i = new Intent();
        i.setAction(ACTION_ALERT);
        i.putExtra(EXTRA_ALARM_ID, alarm.getId());
        i.setClass(context, AlarmAlertReceiver.class);
        // The request code is the alarm id as an int, so each alarm has its own PendingIntent, and
        // unregisterAlarmFromAlarmManager can rebuild an equal one to cancel it; the id must be
        // non-null here.
        return PendingIntent.getBroadcast(
                context,
                alarm.getId().intValue(),
                i,
                pendingIntentFlags);
    }

    /**
     * A fixed request code with the same action and class means there is at most one bad-weather
     * PendingIntent.
     */
    private PendingIntent getBadWeatherCheckPendingIntent(Alarm alarm) {
        int pendingIntentFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE;
        }
        else
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;

        Intent i = new Intent();
        i.setAction(ACTION_BAD_WEATHER_CHECK);
        i.setClass(context, AlarmAlertReceiver.class);
        i.putExtra(EXTRA_ALARM_ID, alarm.getId());

        return PendingIntent.getBroadcast(
                context,
                REQUEST_WIDGET_UPDATE,
                i,
                pendingIntentFlags);
    }

    /**
     * Calculate the date/time in milliseconds at which the next occurrence of this
     * alarm will occur.
     */
    private long getNextAlarmInMillis(Alarm alarm) {
        // Repeating alarms use the weekday, monthly and yearly rules; the rest take the first
        // future time at the alarm's clock time.
        if (alarm.isRepeatable()) {
            // Alarm repeats
            return getNextRepeatAlarmInMillis(alarm);
        } else {
            // Alarm does not repeat
            boolean isSet = false;
            // Starts from the current moment; the fields set below replace the time of day, and
            // the millisecond field keeps its current value.
            Calendar c = Calendar.getInstance();
            Date now = c.getTime();

            c.set(Calendar.HOUR_OF_DAY, alarm.getHourOfDay());
            c.set(Calendar.MINUTE, alarm.getMinute());
            c.set(Calendar.SECOND, alarm.getSecond());

            // For an exact date the stored day, month and year replace today's date.
            if (alarm.getExactDate()) {
                c.set(Calendar.DAY_OF_MONTH, alarm.getDayOfMonth());
                c.set(Calendar.MONTH, alarm.getMonth());
                c.set(Calendar.YEAR, alarm.getYear());
            }

            // Adds whole days until the time is strictly after now. At 22:00 with a 07:00 alarm,
            // one pass gives tomorrow at 07:00; an exact date three days past at 07:00 with now
            // 08:00 takes four passes, landing on tomorrow.
            while (!isSet) {
                isSet = c.getTime().after(now);

                if (!isSet) {
                    c.add(Calendar.DATE, 1);
                }
            }

            return c.getTimeInMillis();
        }
    }

    /**
     * Tries today's slot first, then monthly or yearly, then the next flagged weekday within seven
     * days; returns -1 if none of these applies.
     */
    private long getNextRepeatAlarmInMillis(Alarm alarm) {
        boolean isSet = false;
        Calendar c = Calendar.getInstance();

        // If the alarm wakes early on bad weather and showed on bad weather, set now to 16
        // minutes in the future. This is better than setting the alarm for the same time
        // the next day.

        if (alarm.getBadWeatherAlarmSounded()) {
            // With now 06:50:30 and the flag set, "now" becomes 07:06:00, so a 07:00 slot today
            // counts as passed. Sixteen is one minute more than the 15-minute lead used by
            // registerBadWeatherCheck.
            c.set(Calendar.SECOND, 0);
            c.add(Calendar.MINUTE, 16);
        }

        // The shifted moment is kept as now, and the alarm's time of day is then set on the same
        // calendar, so a shift past midnight moves the candidate to the next date.
        Date now = c.getTime();
        c.set(Calendar.HOUR_OF_DAY, alarm.getHourOfDay());
        c.set(Calendar.MINUTE, alarm.getMinute());
        // Seconds are zeroed here, whereas the non-repeating path uses the alarm's stored seconds.
        c.set(Calendar.SECOND, 0);

        if (alarm.getExactDate()) {
            c.set(Calendar.DAY_OF_MONTH, alarm.getDayOfMonth());
            c.set(Calendar.MONTH, alarm.getMonth());
            c.set(Calendar.YEAR, alarm.getYear());
        }

        // The weekday of the candidate date, which may be the shifted or exact date rather than
        // today.
        int currentDay = c.get(Calendar.DAY_OF_WEEK);

        // Check today
        isSet = c.getTime().after(now);

        // A future exact date is returned at once, without any weekday check.
        if (isSet && alarm.getExactDate()) {
            return c.getTimeInMillis();
        }

        // A slot later today is used only if that weekday's flag is set; otherwise the search
        // below continues from this date.
        if (isSet) {
            switch (currentDay) {
                case Calendar.SUNDAY:
                    isSet = alarm.getSunday();
                    break;

                case Calendar.MONDAY:
                    isSet = alarm.getMonday();
                    break;

                case Calendar.TUESDAY:
                    isSet = alarm.getTuesday();
                    break;

                case Calendar.WEDNESDAY:
                    isSet = alarm.getWednesday();
                    break;

                case Calendar.THURSDAY:
                    isSet = alarm.getThursday();
                    break;

                case Calendar.FRIDAY:
                    isSet = alarm.getFriday();
                    break;

                case Calendar.SATURDAY:
                    isSet = alarm.getSaturday();
                    break;
            }

            if (isSet)
                return c.getTimeInMillis();
        }

        // Check for yearly or monthly repeats
        if (alarm.getMonthly()) {
            c.add(Calendar.MONTH, 1);
            return c.getTimeInMillis();
        } else if (alarm.getYearly()) {
            c.add(Calendar.YEAR, 1);
            return c.getTimeInMillis();
        }

        // Go through every day and find the next day it is set
        if (currentDay == Calendar.SUNDAY) {
            c.add(Calendar.DATE, 1);
            if (alarm.getMonday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getTuesday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getWednesday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getThursday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getFriday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getSaturday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getSunday())
                return c.getTimeInMillis();
        }

        if (currentDay == Calendar.MONDAY) {
            c.add(Calendar.DATE, 1);
            if (alarm.getTuesday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getWednesday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getThursday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getFriday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getSaturday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getSunday())
                return c.getTimeInMillis();
            // The seventh step lands on the same weekday a week later, which covers an alarm
            // flagged only for today whose time has already passed.
            c.add(Calendar.DATE, 1);
            if (alarm.getMonday())
                return c.getTimeInMillis();

        }

        if (currentDay == Calendar.TUESDAY) {
            c.add(Calendar.DATE, 1);
            if (alarm.getWednesday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getThursday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getFriday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getSaturday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getSunday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getMonday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getTuesday())
                return c.getTimeInMillis();

        }

        if (currentDay == Calendar.WEDNESDAY) {
            c.add(Calendar.DATE, 1);
            if (alarm.getThursday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getFriday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getSaturday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getSunday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getMonday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getTuesday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getWednesday())
                return c.getTimeInMillis();
        }

        if (currentDay == Calendar.THURSDAY) {
            c.add(Calendar.DATE, 1);
            if (alarm.getFriday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getSaturday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getSunday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getMonday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getTuesday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getWednesday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getThursday())
                return c.getTimeInMillis();
        }

        if (currentDay == Calendar.FRIDAY) {
            c.add(Calendar.DATE, 1);
            if (alarm.getSaturday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getSunday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getMonday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getTuesday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getWednesday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getThursday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getFriday())
                return c.getTimeInMillis();

        }

        if (currentDay == Calendar.SATURDAY) {
            c.add(Calendar.DATE, 1);
            if (alarm.getSunday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getMonday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getTuesday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getWednesday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getThursday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getFriday())
                return c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
            if (alarm.getSaturday())
                return c.getTimeInMillis();
        }

        // Reached only when no weekday, monthly or yearly rule matched; the method then returns
        // -1, which performEnable stores as the trigger time.
        if (alarm.getExactDate()) {
            c.set(Calendar.DAY_OF_MONTH, alarm.getDayOfMonth());
            c.set(Calendar.MONTH, alarm.getMonth());
            c.set(Calendar.YEAR, alarm.getYear());
        }

        // Alarm doesn't repeat
        return -1;
    }

    /**
     * Get the number of enabled alarms.
     *
     * @return - Number of enabled alarms
     */
    private int getAlarmCount() {
        // Defaults to 0 if the key was never seeded.
        return sharedPreferences.getInt(PREFS_ALARM_COUNT, 0);
    }

    /**
     * Set the alarm counter
     *
     * @param newCount - The new alarm count
     */
    private void setAlarmCounter(int newCount) {
        // Overwrites the counter outright; registerAllAlarms uses this to set it to the number of
        // alarms it registered.
        sharedPreferences.edit().putInt(PREFS_ALARM_COUNT, newCount).apply();
    }

    /**
     * Increment the number of currently enabled alarms.
     */
    private void incrementAlarmCounter() {
        // A read followed by an asynchronous apply: a stored 2 becomes 3.
        sharedPreferences.edit().putInt(PREFS_ALARM_COUNT, getAlarmCount() + 1).apply();
    }

    /**
     * Decrement the number of currently enabled alarms
     */
    private void decrementAlarmCounter() {
        // A read followed by an asynchronous apply: a stored 1 becomes 0.
        sharedPreferences.edit().putInt(PREFS_ALARM_COUNT, getAlarmCount() - 1).apply();
    }

    /**
     * Register the given alarm with the AlarmManager.
     */
    private void registerAlarmWithAlarmManager(Alarm alarm) {
        // From Android 6, setAlarmClock schedules an exact wake-up that is allowed in idle mode,
        // and the info intent opens AlarmActivity; older versions use setExact with RTC_WAKEUP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent i = new Intent(context, AlarmActivity.class);
            i.putExtra(EXTRA_ALARM_ID, alarm.getId());
            int pendingIntentFlags;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE;
            }
            else
                pendingIntentFlags = 0;
            // All info intents share request code 2, while the operation intent below is unique
            // per alarm id.
            PendingIntent pi = PendingIntent.getActivity(context, REQUEST_ALARM_CLOCK, i, pendingIntentFlags);
            AlarmManager.AlarmClockInfo alarmInfo = new AlarmManager.AlarmClockInfo(alarm.getAlarmDateTime(), pi);

            // The operation PendingIntent is rebuilt the same way when cancelling, so the two must
            // stay identical.
            alarmManager.setAlarmClock(alarmInfo, getAlarmPendingIntent(alarm));
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarm.getAlarmDateTime(), getAlarmPendingIntent(alarm));
        }
    }

    /**
     * Schedules one check 15 minutes before the alarm, replacing any check already pending.
     */
    public void registerBadWeatherCheck(Alarm alarm) {
        // Make sure any previous bad weather checks are removed.
        unregisterBadWeatherCheck();

        // Set up a new bad weather check
        long timeBeforeAlarm = getTimeBeforeAlarm(alarm.getAlarmDateTime(), 15);

        // If the check time has already passed, nothing is scheduled, and the earlier check was
        // already cancelled above.
        if (timeBeforeAlarm < Calendar.getInstance().getTimeInMillis()) {
            return;
        }

        badWeatherCheckPendingIntent = getBadWeatherCheckPendingIntent(alarm);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The idle-allowed variant keeps Doze from deferring the check on Android 6 and later.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeBeforeAlarm, badWeatherCheckPendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeBeforeAlarm, badWeatherCheckPendingIntent);
        }
    }

    /**
     * No-op when nothing is pending; otherwise it cancels the check and forgets it.
     */
    public void unregisterBadWeatherCheck() {
        if (badWeatherCheckPendingIntent == null)
            return;

        alarmManager.cancel(badWeatherCheckPendingIntent);
        badWeatherCheckPendingIntent = null;
    }

    /**
     * Calendar arithmetic: 07:00 with 15 minutes gives 06:45, and 00:10 gives 23:55 on the
     * previous day.
     */
    private long getTimeBeforeAlarm(long alarmTimeInMs, int minutesBefore) {
        // Get the time the given number of minutes prior to the alarm
        Calendar checkCalendar = Calendar.getInstance();
        checkCalendar.setTimeInMillis(alarmTimeInMs);
        checkCalendar.add(Calendar.MINUTE, minutesBefore * -1);
        return checkCalendar.getTimeInMillis();
    }

    /**
     * Remove alarm from AlarmManager
     *
     * @param alarm - Alarm to unregister
     */
    private void unregisterAlarmFromAlarmManager(Alarm alarm) {
        // An equal intent (same action, class and request code; extras are not compared) matches
        // and cancels the entry registered earlier.
        alarmManager.cancel(getAlarmPendingIntent(alarm));
    }

    /**
     * Start the alarm service to perform all required tasks when an alarm is active.
     */
    private void startAlarmService() {
        // Starts AlarmService only when the counter is positive and the service is not already
        // marked as running.
        if (getAlarmCount() > 0 && !alarmServiceRunning) {
            // Add alarm monitor
            context.startService(new Intent(context, AlarmService.class));

            alarmServiceRunning = true;
        }
    }

    /**
     * Stop the AlarmService
     */
    private void stopAlarmService() {
        // Stops AlarmService only when the counter is zero and the service is marked as running.
        if (getAlarmCount() == 0 && alarmServiceRunning) {
            stopLocationUpdates();
            context.stopService(new Intent(context, AlarmService.class));
            alarmServiceRunning = false;
        }
    }

    /**
     * Stops AlarmService regardless of the counter and clears the running flag.
     */
    public void forceStopAlarmService() {

        context.stopService(new Intent(context, AlarmService.class));
        alarmServiceRunning = false;
    }

    private void stopLocationUpdates() {
    }

    /**
     * The DAO fallback runs when this method is called; the returned callable does the loading and
     * scheduling when getSingle runs it.
     */
    private Callable<Object> registerAllAlarms() {
        NorroNiaApplication.LogThis("AlarmHandler: registerAllAlarms()");
        if (db != null) {
            NorroNiaApplication.LogThis("db is not null");
        } else {
            NorroNiaApplication.LogThis("db is null!!!!");
            db = NorroNiaApplication.getContext().getDaoSession().getAlarmDao();
        }
        return () -> {
            List<Alarm> alarms = db.loadAll();
            Calendar cal = Calendar.getInstance();
            Date now = cal.getTime();
            Date alarmDate = new Date();
            int counter = 0;

            // Register every enabled alarm with the AlarmManager and count them.
            // Single occurrence alarms whose time has passed are disabled instead.
            for (Alarm alarm : alarms) {
                // Enabled repeating alarms are scheduled with their stored alarmDateTime; nothing
                // is recomputed here.
                if (alarm.getEnabled() && alarm.isRepeatable()) {
                    counter++;
                    registerAlarmWithAlarmManager(alarm);
                } else if (alarm.getEnabled()) {
                    // Single occurrence alarm - determine if it should be disabled or not

                    alarmDate.setTime(alarm.getAlarmDateTime());

                    // A one-time alarm is scheduled again only if its stored time is still in the
                    // future.
                    if (alarmDate.after(now)) {
                        counter++;
                        registerAlarmWithAlarmManager(alarm);
                    } else {
                        // Single occurrence alarm that has completed - disable it
                        alarm.setEnabled(false);

                        // A past one-time alarm is switched off directly, without performDisable;
                        // the counter is reset from the count below instead.
                        db.update(alarm);
                    }
                }
            }

            // The counter becomes the number of alarms just registered, whatever value it held
            // before.
            setAlarmCounter(counter);

            // When nothing was registered, the notification is not refreshed by this path.
            if (counter > 0)
                setClosestEnabledAlarm();

            return 0;
        };
    }

    /**
     * Wraps a callable so that it runs on an io thread and its result arrives on the main thread.
     */
    private <T> Single<T> getSingle(Callable<T> callable) {

        Single<T> single = Single.create(singleEmitter -> {
            try {
                // An exception is printed and logged, and then nothing is emitted, so the observer
                // receives neither success nor error; a null result reaches it as onError, because
                // RxJava 2 rejects null values.
                singleEmitter.onSuccess(callable.call());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
            }
        });

        // subscribeOn moves the callable to an io thread; observeOn hands the result to the main
        // thread.
        single = single.subscribeOn(Schedulers.io());
        single = single.observeOn(AndroidSchedulers.mainThread());

        return single;
    }

    /**
     * These accessors read and write the keys seeded in setUpSharedPreferences, and each getter's
     * fallback matches the seeded default.
     */
    public void setGradualVolumeIncreaseDefault(boolean value) {
        sharedPreferences.edit().putBoolean(PREFS_GRADUAL_VOLUME_INCREASE, value).apply();
    }

    public boolean getGradualVolumeIncreaseDefault() {
        return sharedPreferences.getBoolean(PREFS_GRADUAL_VOLUME_INCREASE, false);
    }

    public void setCustomVolumeSet(boolean val) {
        sharedPreferences.edit().putBoolean(PREFS_CUSTOM_VOLUME, val).apply();
    }

    public boolean getCustomVolumeSet() {
        return sharedPreferences.getBoolean(PREFS_CUSTOM_VOLUME, false);
    }

    public void setHoldToDismissDefault(boolean val) {
        sharedPreferences.edit().putBoolean(PREFS_HOLD_TO_DISMISS, val).apply();
    }

    public boolean getHoldToDismissDefault() {
        return sharedPreferences.getBoolean(PREFS_HOLD_TO_DISMISS, false);
    }

    public void setShakeToSnoozeDefault(boolean val) {
        sharedPreferences.edit().putBoolean(PREFS_SHAKE_TO_SNOOZE, val).apply();
    }

    public boolean getShakeToSnoozeDefault() {
        return sharedPreferences.getBoolean(PREFS_SHAKE_TO_SNOOZE, false);
    }

    /**
     * In minutes; setSnoozeAlarm uses the per-alarm snooze time, not this default.
     */
    public int getSnoozeTimeDefault() {
        return sharedPreferences.getInt(PREFS_SNOOZE_TIME, DEFAULT_SNOOZE_TIME);
    }

    public void setSnoozeTimeDefault(int snoozeTime) {
        sharedPreferences.edit().putInt(PREFS_SNOOZE_TIME, snoozeTime).apply();
    }

    public void setShowWeatherAfterAlarm(boolean value) {
        sharedPreferences.edit().putBoolean(PREFS_SHOW_WEATHER_AFTER_ALARM, value).apply();
    }

    public boolean getShowWeatherAfterAlarm() {
        return sharedPreferences.getBoolean(PREFS_SHOW_WEATHER_AFTER_ALARM, false);
    }

    public void setShowWeatherInNotifications(boolean value) {
        sharedPreferences.edit().putBoolean(PREFS_SHOW_WEATHER_IN_NOTIFICATIONS, value).apply();
    }

    public boolean getShowWeatherInNotifications() {
        return sharedPreferences.getBoolean(PREFS_SHOW_WEATHER_IN_NOTIFICATIONS, false);
    }

    public void setCustomVolume(int val) {
        sharedPreferences.edit().putInt(PREFS_VOLUME, val).apply();
    }

    public int getCustomVolume() {
        // If the key is missing, the alarm stream's current volume is returned.
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return sharedPreferences.getInt(PREFS_VOLUME, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    public void setMathProblemCount(int count) {
        sharedPreferences.edit().putInt(PREFS_MATH_PROBLEM_COUNT, count).apply();
    }

    public int getMathProblemCount() {
        return sharedPreferences.getInt(PREFS_MATH_PROBLEM_COUNT, 1);
    }

    public void setMathProblemDifficulty(int difficulty) {
        sharedPreferences.edit().putInt(PREFS_MATH_PROBLEM_DIFFICULTY, difficulty).apply();
    }

    public int getMathProblemDifficulty() {
        // The stored level is passed through MathProblemGenerator.getDifficulty before being
        // returned.
        return MathProblemGenerator.getDifficulty(sharedPreferences.getInt(PREFS_MATH_PROBLEM_DIFFICULTY, DEFAULT_MATH_PROBLEM_DIFFICULTY));
    }

    /**
     * Creates one timer row due hours and minutes from now and enables it at once; the observer
     * receives the stored alarm.
     */
    public void startNapTimer(int hours, int minutes, @Nullable SingleObserver<Alarm> singleObserver) {
        NorroNiaApplication.LogThis("AlarmHandler: startNapTimer()");
        if (db != null) {
            NorroNiaApplication.LogThis("db is not null");
        } else {
            NorroNiaApplication.LogThis("db is null!!!!");
            db = NorroNiaApplication.getContext().getDaoSession().getAlarmDao();
        }
        Single<Alarm> single = getSingle(() -> {
            // Only add a timer if there is not currently one active.
            List<Alarm> activeTimers =
                    db.queryBuilder().where(AlarmDao.Properties.Type.eq(2))
                            .limit(1)
                            .list();

            if (!activeTimers.isEmpty())
                return null;

            // Calendar arithmetic: 13:50:20 plus 1 hour 30 minutes is 15:20:20, and 23:00 plus 2
            // hours rolls the date fields to 01:00 the next day.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.HOUR_OF_DAY, hours);
            c.add(Calendar.MINUTE, minutes);

            Alarm alarm = new Alarm();
            alarm.setType(2);
            alarm.setSecond(c.get(Calendar.SECOND));
            alarm.setHourOfDay(c.get(Calendar.HOUR_OF_DAY));
            alarm.setMinute(c.get(Calendar.MINUTE));
            alarm.setDayOfMonth(c.get(Calendar.DAY_OF_MONTH));
            alarm.setMonth(c.get(Calendar.MONTH));
            alarm.setYear(c.get(Calendar.YEAR));
            // The exact-date flag makes the stored day, month and year take effect when the
            // trigger time is computed.
            alarm.setExactDate(true);
            alarm.setVibrationEnabled(true);
            alarm.setSoundEnabled(true);
            alarm.setLabel(context.getResources().getString(R.string.timer));
            alarm.setSoundUri(getDefaultAlarmSound());

            // Inserting and enabling here computes alarmDateTime, schedules the timer and
            // refreshes the countdown notification.
            long id = performCreateAndEnableAlarm(alarm);
            alarm.setId(id);

            return alarm;
        });

        if (singleObserver == null) {
            single.subscribe();
        } else {
            single.subscribe(singleObserver);
        }
    }

    /**
     * Unlike the guard in startNapTimer, this check also requires the timer to be enabled.
     */
    public void isTimerActive(@NonNull SingleObserver<Boolean> singleObserver) {
        NorroNiaApplication.LogThis("AlarmHandler: isTimerActive()");
        if (db != null) {
            NorroNiaApplication.LogThis("db is not null");
        } else {
            NorroNiaApplication.LogThis("db is null!!!!");
            db = NorroNiaApplication.getContext().getDaoSession().getAlarmDao();
        }
        getSingle(() -> {
            List<Alarm> activeTimers =
                    db.queryBuilder().where(AlarmDao.Properties.Type.eq(2),
                            AlarmDao.Properties.Enabled.eq(true))
                            .limit(1)
                            .list();

            return !activeTimers.isEmpty();
        }).subscribe(singleObserver);
    }

    /**
     * The query runs on the caller's thread; when no enabled timer exists, get(0) throws, the
     * exception is swallowed, and the call does nothing.
     */
    public void cancelTimer() {
        NorroNiaApplication.LogThis("AlarmHandler: cancelTimer()");
        if (db != null) {
            NorroNiaApplication.LogThis("db is not null");
        } else {
            NorroNiaApplication.LogThis("db is null!!!!");
            db = NorroNiaApplication.getContext().getDaoSession().getAlarmDao();
        }
        try {
            Alarm alarm = db.queryBuilder()
                    .where(AlarmDao.Properties.Type.eq(2),
                            AlarmDao.Properties.Enabled.eq(true))
                    .limit(1)
                    .list().get(0);

            // The row found is enabled, so removeAlarm takes the disable-then-delete path.
            removeAlarm(alarm);

        } catch (Exception e) {
        }
    }

    /**
     * Carries only the type extra, set to 0, with no id, time or text.
     */
    public void sendNoAlarmSetBroadcast() {
        Intent i = new Intent();
        i.setAction(ACTION_ALARM_UPDATED);
        i.putExtra(EXTRA_ALARM_TYPE, 0);
        context.sendBroadcast(i);
    }

    /**
     * Timer rows send nothing here; regular alarms get the text from DateTimeUtils plus the same
     * id, time and label extras as the notification intent.
     */
    public void sendAlarmEnabledBroadcast(Alarm alarm) {
        if (alarm.getType() != 2) {
            Intent i = new Intent();
            i.setAction(ACTION_ALARM_ENABLED);
            i.putExtra(EXTRA_FORMATTED_TIME,
                    DateTimeUtils.getTimeUntilNextAlarmMessage(context, alarm.getAlarmDateTime(),
                            alarm));
            i.putExtra(EXTRA_ALARM_ID, alarm.getId());
            i.putExtra("alarmTime", alarm.getAlarmDateTime());
            i.putExtra(EXTRA_ALARM_TYPE, alarm.getType());

            if (alarm.getLabel() != null)
                i.putExtra(EXTRA_ALARM_TITLE, alarm.getLabel());

            i.putExtra(EXTRA_ALARM_TIME_MS, alarm.getAlarmDateTime());

            // The context may be null after destruct, in which case the broadcast is skipped.
            if (context != null)
                context.sendBroadcast(i);
        }
    }

}
