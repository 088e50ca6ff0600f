/*
 * Keeps one shared handler that stores alarms through the DAO, works out each alarm's next trigger
 * time and registers it with AlarmManager as an alarm clock, while a repeating broadcast reports
 * the next enabled alarm. getInstance builds the handler and runs setUp on the io scheduler. The
 * create and timer calls insert a row, then enableAlarm computes the time, saves it, refreshes the
 * status broadcast and schedules the clock. disableAlarm, cancelAlarm and onAlarmComplete undo or
 * renew that work. These paths share the enabledAlarmCount preference and the pendingIntent field,
 * and enableAlarm needs alarmDao already filled.
 */
package alarm;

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
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;

import com.pelvera.ledclock.R;
import com.app.norronia.AlertSoundHandler;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.activity.AlarmActivity;
import com.app.norronia.activity.AlertActivity;
import com.app.norronia.model.AlarmDao;
import com.app.norronia.receiver.AlarmAlertReceiver;
import com.app.norronia.model.Alarm;
import com.app.norronia.service.SnoozeService;
import com.zipoapps.premiumhelper.PremiumHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import prompt.ExactAlarmPromptRunnable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * getInstance and release share instance and referenceCount. Each getInstance call adds one, the
 * first call included, so the handler is dropped only after the same number of release calls.
 */
public final class AlarmHandler {

    /**
     * Null before the first getInstance and again after the last release.
     */
    public static AlarmHandler instance;
    /**
     * Never goes below zero, because release does nothing once it is already zero.
     */
    public static int referenceCount = 0;

    /**
     * Set by getInstance. After the last release an io task sets it to null on the old handler,
     * which is why enableAlarm's broadcast and the delayed post in refreshNextAlarm check it
     * before sending.
     */
    public Context context;
    /**
     * The default shared preferences. They hold enabledAlarmCount, the defaults written by setUp,
     * the default sound and the two weather switches.
     */
    public SharedPreferences preferences;
    public AlarmManager alarmManager;
    /**
     * Filled by setUp or by the lazy lookup at the top of several methods. enableAlarm uses it
     * without such a check, so it must already be filled when that runs.
     */
    public AlarmDao alarmDao;
    /**
     * The repeating status broadcast that refreshNextAlarm registers. It is replaced on each
     * refresh, and it is cancelled and set to null when no alarm is enabled.
     */
    public PendingIntent pendingIntent;

    /**
     * The returned Single runs the callable on the io scheduler and delivers its result on the
     * main thread.
     */
    public static <T> Single<T> runAsync(Callable<T> callable) {
        Single<T> source = Single.fromCallable(callable);
        // Nothing runs until subscribe is called, and each subscription calls the callable again,
        // so subscribing twice does the work twice.
        source = source.subscribeOn(Schedulers.io());
        source = source.observeOn(AndroidSchedulers.mainThread());
        return source;
    }

    public static AlarmHandler getInstance(Context context) {
        // Counted even when the existing handler is returned.
        referenceCount++;
        if (instance != null) {
            return instance;
        }
        // The services are looked up here, so a caller can schedule at once; setUp then writes
        // the default settings and installs the bundled tones on the io scheduler.
        AlarmHandler handler = new AlarmHandler();
        handler.context = context;
        handler.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        handler.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The emitter is never used, so this stream neither emits nor completes. Only an exception
        // thrown by setUp reaches the logging handler.
        Observable.create(emitter -> handler.setUp())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(ignored -> { }, error -> Log.w("AlarmHandler", "setUp failed", error));
        // The handler is published before setUp has run, so the first calls may still find
        // alarmDao null.
        instance = handler;
        return handler;
    }

    public static void release() {
        if (referenceCount != 0) {
            --referenceCount;
            if (referenceCount == 0) {
                // When the last reference goes, the old instance drops its context and the static
                // slot is cleared. The next getInstance then builds a new handler.
                AlarmHandler tmp = instance;
                // The old handler is captured in tmp because instance is cleared on this thread at
                // once, while the io task runs later. Any caller still holding the old handler
                // then finds its context null.
                Single.fromCallable(() -> {
                    tmp.context = null;
                    return 0;
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
                instance = null;
            }
        }
    }

    /**
     * Calendar.add carries overflow into the date fields. For example, a 0 h 20 m timer started at
     * 23:50 on the 31st gives 00:10 on the 1st of the next month, and that full date is what gets
     * stored.
     */
    public final void startNapTimer(int hours, int minutes, SingleObserver<Alarm> callback) {
        NorroNiaApplication.log("AlarmHandler: startNapTimer()");
        // When setUp has not filled the DAO yet, it is taken from the application's session.
        // getAlarm, registerAllAlarms, disableAlarm, deleteAlarm, insertAlarm and getNextAlarm
        // open with the same check.
        if (alarmDao != null)
            NorroNiaApplication.log("db is not null");
        else {
            NorroNiaApplication.log("db is null!!!!");
            alarmDao = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao();
        }
        runAsync(() -> {
            // Type 2 marks nap timers, the same value that enableAlarm, refreshNextAlarm and
            // onAlarmComplete test. limit(1) is enough because only whether such a row exists
            // matters.
            List<Alarm> activeTimers = alarmDao.queryBuilder()
                    .where(AlarmDao.Properties.Type.eq(2)).limit(1).list();
            // Any existing timer row blocks a new timer, whether it is enabled or not. The Single
            // then ends in an error, because it cannot carry null.
            if (!activeTimers.isEmpty())
                return null;

            // Example: at 14:00:30, hours 1 and minutes 5 give 15:05:30 on the same day.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.HOUR_OF_DAY, hours);
            c.add(Calendar.MINUTE, minutes);

            Alarm alarm = new Alarm();
            alarm.type = 2;
            // The seconds are kept so the timer fires to the second, and exactDate makes the
            // one-time path use this exact stored date.
            alarm.second = c.get(Calendar.SECOND);
            alarm.hourOfDay = c.get(Calendar.HOUR_OF_DAY);
            alarm.minute = c.get(Calendar.MINUTE);
            alarm.dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
            alarm.month = c.get(Calendar.MONTH);
            alarm.year = c.get(Calendar.YEAR);
            alarm.exactDate = true;
            alarm.vibrationEnabled = true;
            alarm.soundEnabled = true;
            // The label is read through context, so this needs a handler whose context has not
            // been cleared by release.
            alarm.label = context.getResources().getString(R.string.timer);
            alarm.soundUri = getDefaultSound();

            // The insert comes first because enableAlarm updates this row and builds its
            // PendingIntents from alarm.id.
            insertAlarm(alarm);
            enableAlarm(alarm);
            return alarm;
        }).subscribe(callback);
    }

    /**
     * Runs the query on the calling thread, unlike the methods built on runAsync.
     */
    public final Alarm getAlarm(long alarmId) {
        NorroNiaApplication.log("AlarmHandler: performGetAlarm()");
        if (alarmDao != null)
            NorroNiaApplication.log("db is not null");
        else {
            NorroNiaApplication.log("db is null!!!!");
            alarmDao = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao();
        }
        return alarmDao.load(alarmId);
    }

    public final void registerAllAlarms(SingleObserver<Object> callback) {
        NorroNiaApplication.log("AlarmHandler: registerAllAlarms()");
        if (alarmDao != null)
            NorroNiaApplication.log("db is not null");
        else {
            NorroNiaApplication.log("db is null!!!!");
            alarmDao = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao();
        }
        // The loop runs on the io scheduler, and the callback's onSuccess arrives on the main
        // thread after every row has been handled.
        runAsync(() -> {
            List<Alarm> alarms = alarmDao.loadAll();
            Date now = Calendar.getInstance().getTime();
            int counter = 0;
            // Enabled repeating alarms are registered again at their stored time. Enabled one-time
            // alarms are registered while still ahead, and disabled once their time has passed.
            for (Alarm alarm : alarms) {
                if (alarm.enabled && alarm.isRepeatable()) {
                    counter++;
                    scheduleAlarmClock(alarm);
                } else if (alarm.enabled) {
                    if (new Date(alarm.alarmDateTime).after(now)) {
                        counter++;
                        scheduleAlarmClock(alarm);
                    } else {
                        // The row is changed straight through the DAO instead of through
                        // disableAlarm, so nothing is cancelled and the counter is not touched
                        // here. The counter is rewritten after the loop anyway.
                        alarm.enabled = false;
                        alarmDao.update(alarm);
                    }
                }
            }
            // The stored counter becomes the number of alarms actually registered.
            preferences.edit().putInt("enabledAlarmCount", counter).apply();
            // With no alarm registered the refresh is skipped, so a status broadcast already set
            // up stays in place.
            if (counter > 0)
                refreshNextAlarm();
            // A Single must emit a non-null value, so 0 is returned, and the value itself carries
            // nothing.
            return (Object) 0;
        }).subscribe(callback);
    }

    /**
     * Counts the alarm as enabled, sets alarmDateTime to its next trigger, saves the row,
     * refreshes the status broadcast and schedules the clock. For everything but timers it then
     * broadcasts a readable description. The counter goes up on every call, even for an alarm
     * already enabled, which is why onAlarmComplete disables an enabled alarm first.
     */
    public final void enableAlarm(Alarm alarm) {
        int enabledAlarms = preferences.getInt("enabledAlarmCount", 0) + 1;
        preferences.edit().putInt("enabledAlarmCount", enabledAlarms).apply();

        // Every path below assigns this value. A weekly alarm with no day flag set ends with -1.
        long alarmTimeMs = 0L;
        int weekDay;
        boolean day_1;
        boolean day_2;
        boolean day_3;
        boolean day_4;
        boolean day_5;
        boolean day_6;
        boolean day_7;
        Calendar calendar;
        Date realDate;
        boolean future;

        if (alarm.isRepeatable()) {
            calendar = Calendar.getInstance();
            // realDate is the reference time, and a candidate time must be strictly after it.
            realDate = calendar.getTime();

            // Alarms due within the next 16 minutes are skipped
            if (alarm.badWeatherAlarmSounded) {
                // Example: now 06:50:30 and alarm 07:00. The reference becomes 07:06:00, today's
                // 07:00 is not after it, so the search moves on to the next enabled day or period.
                calendar.set(Calendar.SECOND, 0);
                calendar.add(Calendar.MINUTE, 16);
                realDate = calendar.getTime();
            }

            // Seconds are zeroed so repeating alarms trigger on the minute. The one-time branch
            // below uses the stored alarm.second instead.
            calendar.set(Calendar.HOUR_OF_DAY, alarm.hourOfDay);
            calendar.set(Calendar.MINUTE, alarm.minute);
            calendar.set(Calendar.SECOND, 0);

            // For exact-date alarms the stored day, month and year replace today's date before any
            // check.
            if (alarm.exactDate) {
                calendar.set(Calendar.DAY_OF_MONTH, alarm.dayOfMonth);
                calendar.set(Calendar.MONTH, alarm.month);
                calendar.set(Calendar.YEAR, alarm.year);
            }

            // Read once here and never changed, so it decides which of the weekday walks below
            // runs.
            weekDay = calendar.get(Calendar.DAY_OF_WEEK);
            // A found time breaks out of this labelled block straight to the saving steps after
            // it.
            futureDayNotFound: {
                future = calendar.getTime().after(realDate);

                // An exact date that is still ahead is used as it stands, and no weekday flag is
                // looked at.
                if (future && alarm.exactDate) {
                    alarmTimeMs = calendar.getTimeInMillis();
                } else {
                    // Example: Tuesday 06:00 now, alarm 07:00 with the Tuesday flag set. 07:00 is
                    // after the reference and today is enabled, so today at 07:00 is used.
                    if (future) {
                        boolean dayEnabled;
                        switch (weekDay) {
                            case Calendar.SUNDAY: dayEnabled = alarm.sunday; break;
                            case Calendar.MONDAY: dayEnabled = alarm.monday; break;
                            case Calendar.TUESDAY: dayEnabled = alarm.tuesday; break;
                            case Calendar.WEDNESDAY: dayEnabled = alarm.wednesday; break;
                            case Calendar.THURSDAY: dayEnabled = alarm.thursday; break;
                            case Calendar.FRIDAY: dayEnabled = alarm.friday; break;
                            case Calendar.SATURDAY: dayEnabled = alarm.saturday; break;
                            default: dayEnabled = false; break;
                        }

                        if (dayEnabled) {
                            alarmTimeMs = calendar.getTimeInMillis();
                            break futureDayNotFound;
                        }
                    }

                    // Monthly and yearly alarms step forward at least one period from the set time,
                    // until the result is ahead of the reference.
                    // Calendar.add clamps the day, so Jan 31 plus one month gives the last day of
                    // February.
                    if (alarm.monthly) {
                        // Example: now 10 March 08:00, alarm 07:00, so the result is 10 April
                        // 07:00. Once the day is clamped it stays clamped, so 31 January steps to
                        // 28 February and then to 28 March in a non-leap year.
                        do {
                            calendar.add(Calendar.MONTH, 1);
                        } while (!calendar.getTime().after(realDate));
                        alarmTimeMs = calendar.getTimeInMillis();
                    } else if (alarm.yearly) {
                        // Yearly steps clamp the same way: 29 February plus one year gives 28
                        // February.
                        do {
                            calendar.add(Calendar.YEAR, 1);
                        } while (!calendar.getTime().after(realDate));
                        alarmTimeMs = calendar.getTimeInMillis();
                    } else {
                        // Walk forward day by day until an enabled weekday is found
                        if (weekDay == Calendar.SUNDAY) {
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_1 = alarm.monday;
                            if (day_1) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_2 = alarm.tuesday;
                            if (day_2) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_3 = alarm.wednesday;
                            if (day_3) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_4 = alarm.thursday;
                            if (day_4) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_5 = alarm.friday;
                            if (day_5) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_6 = alarm.saturday;
                            if (day_6) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_7 = alarm.sunday;
                            if (day_7) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                        }
                        // These are plain ifs rather than else-ifs. Because weekDay never changes,
                        // only the block for the starting weekday matches; a block that finds no
                        // flag falls past the rest.
                        if (weekDay == Calendar.MONDAY) {
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_2 = alarm.tuesday;
                            if (day_2) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_3 = alarm.wednesday;
                            if (day_3) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_4 = alarm.thursday;
                            if (day_4) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_5 = alarm.friday;
                            if (day_5) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_6 = alarm.saturday;
                            if (day_6) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_7 = alarm.sunday;
                            if (day_7) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_1 = alarm.monday;
                            if (day_1) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                        }
                        if (weekDay == Calendar.TUESDAY) {
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_3 = alarm.wednesday;
                            if (day_3) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_4 = alarm.thursday;
                            if (day_4) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_5 = alarm.friday;
                            if (day_5) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_6 = alarm.saturday;
                            if (day_6) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_7 = alarm.sunday;
                            if (day_7) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_1 = alarm.monday;
                            if (day_1) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_2 = alarm.tuesday;
                            if (day_2) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                        }
                        if (weekDay == Calendar.WEDNESDAY) {
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_4 = alarm.thursday;
                            if (day_4) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_5 = alarm.friday;
                            if (day_5) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_6 = alarm.saturday;
                            if (day_6) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_7 = alarm.sunday;
                            if (day_7) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_1 = alarm.monday;
                            if (day_1) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_2 = alarm.tuesday;
                            if (day_2) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_3 = alarm.wednesday;
                            if (day_3) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                        }
                        if (weekDay == Calendar.THURSDAY) {
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_5 = alarm.friday;
                            if (day_5) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_6 = alarm.saturday;
                            if (day_6) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_7 = alarm.sunday;
                            if (day_7) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_1 = alarm.monday;
                            if (day_1) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_2 = alarm.tuesday;
                            if (day_2) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_3 = alarm.wednesday;
                            if (day_3) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_4 = alarm.thursday;
                            if (day_4) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                        }
                        if (weekDay == Calendar.FRIDAY) {
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_6 = alarm.saturday;
                            if (day_6) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_7 = alarm.sunday;
                            if (day_7) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_1 = alarm.monday;
                            if (day_1) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_2 = alarm.tuesday;
                            if (day_2) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_3 = alarm.wednesday;
                            if (day_3) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_4 = alarm.thursday;
                            if (day_4) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_5 = alarm.friday;
                            if (day_5) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                        }
                        // Saturday's walk ends on the following Saturday. When no flag is set at
                        // all, every walk falls through to the -1 assignment below.
                        if (weekDay == Calendar.SATURDAY) {
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_7 = alarm.sunday;
                            if (day_7) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_1 = alarm.monday;
                            if (day_1) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_2 = alarm.tuesday;
                            if (day_2) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_3 = alarm.wednesday;
                            if (day_3) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_4 = alarm.thursday;
                            if (day_4) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_5 = alarm.friday;
                            if (day_5) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            day_6 = alarm.saturday;
                            if (day_6) {
                                alarmTimeMs = calendar.getTimeInMillis();
                                break futureDayNotFound;
                            }
                        }

                        // Reached only by a weekly alarm whose seven day flags are all false.
                        // alarmTimeMs becomes -1, and that is the value stored as alarmDateTime.
                        if (alarm.exactDate) {
                            calendar.set(Calendar.DAY_OF_MONTH, alarm.dayOfMonth);
                            calendar.set(Calendar.MONTH, alarm.month);
                            calendar.set(Calendar.YEAR, alarm.year);
                            alarmTimeMs = -1L;
                        } else {
                            alarmTimeMs = -1L;
                        }
                    }
                }
            }
        } else {
            calendar = Calendar.getInstance();
            realDate = calendar.getTime();

            calendar.set(Calendar.HOUR_OF_DAY, alarm.hourOfDay);
            calendar.set(Calendar.MINUTE, alarm.minute);
            calendar.set(Calendar.SECOND, alarm.second);

            if (alarm.exactDate) {
                calendar.set(Calendar.DAY_OF_MONTH, alarm.dayOfMonth);
                calendar.set(Calendar.MONTH, alarm.month);
                calendar.set(Calendar.YEAR, alarm.year);
            }

            future = false;

            // Days are added until the time is strictly after now. Example: alarm 07:00 and now
            // 08:00 give tomorrow at 07:00. An exact date of three days ago at 07:00 takes four
            // steps and also lands on tomorrow at 07:00. A time already ahead, such as a timer's,
            // needs no step.
            while (!future) {
                future = calendar.getTime().after(realDate);

                if (!future) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
            }

            alarmTimeMs = calendar.getTimeInMillis();
        }

        // These fields are set before alarmDao.update and refreshNextAlarm run, so both see the new
        // trigger time and enabled state.
        alarm.alarmDateTime = alarmTimeMs;
        alarm.enabled = true;

        // Clearing badWeatherAlarmSounded means the next enableAlarm measures from the plain
        // current time, without the 16-minute shift.
        if (alarm.wakeEarlyOnBadWeather) {
            alarm.badWeatherAlarmSounded = false;
            alarm.badWeatherChecked = false;
        }

        // The row is saved first because refreshNextAlarm queries enabled rows from the database
        // and must see this alarm's new time.
        alarmDao.update(alarm);
        refreshNextAlarm();
        // On S and later scheduleAlarmClock may return without registering anything. The row stays
        // enabled either way.
        scheduleAlarmClock(alarm);
        // Timers skip the ALARM_ENABLED broadcast, and their status comes only from
        // refreshNextAlarm.
        if (alarm.type != 2) {
            String string;
            String string2;
            long aS;
            Intent intent = new Intent();
            intent.setAction("com.app.norronia.action.ALARM_ENABLED");
            Context context;
            long days;
            long hours;
            long minutes;
            long seconds;
            long alarmTime;
            Calendar calendar2;
            context = this.context;

            alarmTime = alarm.alarmDateTime;
            calendar2 = Calendar.getInstance();
            long nowTime = calendar2.getTimeInMillis();

            // Example: aS = 93,784,000 ms gives days 1, hours 26 - 24 = 2, minutes 1563 - 1440 -
            // 120 = 3 and seconds 93784 - 86400 - 7200 - 180 = 4. When the trigger is not ahead,
            // every part is zero or negative and the text below stays the bare prefix.
            aS = alarmTime - nowTime;

            days = aS / 86400000;
            hours = aS / 3600000 - 24L * days;
            minutes = aS / 60000 - 1440L * days - 60L * hours;
            seconds = aS / 1000 - 86400L * days - 3600L * hours - 60L * minutes;

            string2 = context.getString(R.string.alarm_toast_begin);
            
            string = string2 + " ";

            // One to seven whole days names the weekday of the trigger. More than seven shows the
            // date as dd/MM/yyyy.
            if (days > 0L && days <= 7L) {
                int day;
                String dayName;

                string = string + context.getString(R.string.on) + " ";
                calendar2 = Calendar.getInstance();
                calendar2.setTimeInMillis(alarmTime);

                day = calendar2.get(Calendar.DAY_OF_WEEK);

                dayName = "";

                if (day == Calendar.SUNDAY) {
                    dayName = context.getString(R.string.day_sunday);
                } else if (day == Calendar.MONDAY) {
                    dayName = context.getString(R.string.day_monday);
                } else if (day == Calendar.TUESDAY) {
                    dayName = context.getString(R.string.day_tuesday);
                } else if (day == Calendar.WEDNESDAY) {
                    dayName = context.getString(R.string.day_wednesday);
                } else if (day == Calendar.THURSDAY) {
                    dayName = context.getString(R.string.day_thursday);
                } else if (day == Calendar.FRIDAY) {
                    dayName = context.getString(R.string.day_friday);
                } else if (day == Calendar.SATURDAY) {
                    dayName = context.getString(R.string.day_saturday);
                }

                string = string + dayName;
            } else {
                if (days > 7L) {
                    string = string + context.getString(R.string.on) + " " + DateFormat.format("dd/MM/yyyy", alarmTime);
                } else if (hours > 12L) {
                    string = string + context.getString(R.string.tomorrow);
                } else if (hours > 0L) {
                    if (hours == 1L) {
                        string = string + context.getString(R.string.in) + " " + context.getString(R.string.hour);
                    } else {
                        if (hours > 1L) {
                            string = string + context.getString(R.string.in) + " " + hours + " " + context.getString(R.string.hours);
                        }
                    }
                    if (minutes > 0L) {
                        if (minutes == 1L) {
                            string = string + " " + context.getString(R.string.and) + " " + context.getString(R.string.minute);
                        } else {
                            if (minutes > 1L) {
                                string = string + " " + context.getString(R.string.and) + " " + minutes + " " + context.getString(R.string.minutes);
                            }
                        }
                    }
                } else if (minutes > 0L) {
                    if (minutes > 0L) {
                        if (minutes == 1L) {
                            string = string + context.getString(R.string.in) + " " + context.getString(R.string.minute);
                        } else {
                            if (minutes > 1L) {
                                string = string + context.getString(R.string.in) + " " + minutes + " " + context.getString(R.string.minutes);
                            }
                        }
                    }
                } else {
                    if (seconds > 0L) {
                        string = string + context.getString(R.string.in) + " " + seconds + " " + context.getString(R.string.seconds);
                    }
                }
            }

            // alarmTime and timeMs carry the same value. aTitle is added only when the label is
            // not null.
            intent.putExtra("formattedTime", string);

            Long n = alarm.id;
            intent.putExtra("alarmId", n);

            long n2 = alarm.alarmDateTime;
            intent.putExtra("alarmTime", n2);

            int tp = alarm.type;
            intent.putExtra("aType", tp);

            if (alarm.getLabel() != null) {
                intent.putExtra("aTitle", alarm.getLabel());
            }

            long n3 = alarm.alarmDateTime;
            intent.putExtra("timeMs", n3);

            // Read again, so a context cleared by release in the meantime skips the broadcast.
            context = this.context;

            if (context != null)
                context.sendBroadcast(intent);
        }
    }

    /**
     * The request code is the alarm id cast to int, so each alarm gets its own PendingIntent.
     * disableAlarm can build an equal one to cancel, because action, target class and request code
     * all match.
     */
    public final PendingIntent createAlertPendingIntent(Alarm alarm) {
        final int defaultFlag;
        PendingIntent broadcast;
        // From S on a mutability flag is required. Before S, FLAG_UPDATE_CURRENT replaces the
        // extras of an existing matching PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) defaultFlag = PendingIntent.FLAG_IMMUTABLE;
        else defaultFlag = PendingIntent.FLAG_UPDATE_CURRENT;

        Intent intent = new Intent();
        intent.setAction("com.app.norronia.action.ALERT");
        intent.putExtra("alarmId", alarm.id);
        intent.setClass(context, AlarmAlertReceiver.class);

        broadcast = PendingIntent.getBroadcast(context, (int) (long) alarm.id, intent, defaultFlag);
        return broadcast;
    }

    public final void launchSnoozeService(Alarm alarm) {
        Intent snoozeServiceIntent = new Intent(context, SnoozeService.class);
        // snoozeTime is in minutes, so 9 becomes 540,000 ms.
        snoozeServiceIntent.putExtra("snoozeDelay", alarm.snoozeTime * 60 * 1000);
        snoozeServiceIntent.putExtra("alarmId", alarm.id);

        // Starting a foreground service can be refused, for example from the background on newer
        // versions. The refusal is only logged, and no snooze runs.
        try {
            context.startForegroundService(snoozeServiceIntent);
        } catch (IllegalStateException | SecurityException se) {
            Log.w("AlarmHandler", "Snooze service launch rejected", se);
        }
    }

    public final void showAlertActivity(long alarmId) {
        Bundle alarmExtras = new Bundle();
        // The badWeather extra is false on this path.
        alarmExtras.putLong("alarmId", alarmId);
        alarmExtras.putBoolean("badWeather", false);

        PremiumHelper.getInstance().ignoreNextAppStart();

        Intent alertActivity = new Intent(context, AlertActivity.class);
        alertActivity.putExtras(alarmExtras);
        // NEW_TASK lets the activity start from a non-activity context. NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep it out of the back stack and the recents list once the user
        // leaves it.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
        alertActivity.addFlags(flags);

        context.startActivity(alertActivity);
    }

    public final void disableAlarm(Alarm alarm) {

        NorroNiaApplication.log("AlarmHandler: performDisable()");

        if (alarmDao != null) NorroNiaApplication.log("db is not null");
        else {
            NorroNiaApplication.log("db is null!!!!");
            alarmDao = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao();
        }

        // The counter drops on every call with no floor, so disabling an already disabled alarm
        // lowers it again.
        int enabledAlarms = preferences.getInt("enabledAlarmCount", 0) - 1;
        preferences.edit().putInt("enabledAlarmCount", enabledAlarms).apply();

        // Cancelling the equal alert PendingIntent also removes the alarm clock that
        // scheduleAlarmClock set with it as the operation.
        alarmManager.cancel(createAlertPendingIntent(alarm));

        alarm.enabled = false;
        alarmDao.update(alarm);

        // Runs after the update, so the disabled alarm can no longer be picked as the next one.
        refreshNextAlarm();
    }

    /**
     * Deletes only the row and leaves any AlarmManager entry in place, so callers such as
     * cancelAlarm disable an enabled alarm first.
     */
    public final void deleteAlarm(Alarm alarm) {

        NorroNiaApplication.log("AlarmHandler: deleteAlarm()");

        if (alarmDao != null) NorroNiaApplication.log("db is not null");
        else {
            NorroNiaApplication.log("db is null!!!!");
            alarmDao = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao();
        }

        alarmDao.delete(alarm);
    }

    public final void createAlarmAsync(Alarm alarm, SingleObserver<Long> callback) {
        // Both steps run in order on the io scheduler, and the callback receives the new row id on
        // the main thread.
        runAsync(() -> {
            long id = insertAlarm(alarm);
            enableAlarm(alarm);
            return id;
        }).subscribe(callback);
    }

    public final String getDefaultSound() {
        final String defaultUri;
        if (preferences != null) {
            final SharedPreferences sharedPreferences = preferences;
            final String s = "defaultSound";
            // 4 is the value of RingtoneManager.TYPE_ALARM, the same default that setUp writes.
            // The system default is used when no sound was stored or preferences is null.
            final Object o = RingtoneManager.getDefaultUri(4);
            defaultUri = sharedPreferences.getString(s, o.toString());
        } else {
            defaultUri = RingtoneManager.getDefaultUri(4).toString();
        }
        return defaultUri;
    }

    /**
     * Fills the DAO, writes the default settings that are still missing and copies the bundled
     * tones into the media store once.
     */
    public final void setUp() {
        // Set first, so a failure in the later steps still leaves the DAO available.
        alarmDao = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao();

        // Only keys that are missing are written, so values the user changed are kept.
        SharedPreferences.Editor editor = preferences.edit();
        if (!preferences.contains("enabledAlarmCount"))
            editor.putInt("enabledAlarmCount", 0);
        if (!preferences.contains("snooze_delay"))
            editor.putInt("snooze_delay", 9);
        if (!preferences.contains("defaultSound"))
            editor.putString("defaultSound", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString());
        if (!preferences.contains("gradual"))
            editor.putBoolean("gradual", false);
        if (!preferences.contains("cVolume"))
            editor.putBoolean("cVolume", false);
        if (!preferences.contains("hDismiss"))
            editor.putBoolean("hDismiss", false);
        if (!preferences.contains("sSnooze"))
            editor.putBoolean("sSnooze", false);
        if (!preferences.contains("mathProblemCount"))
            editor.putInt("mathProblemCount", 1);
        if (!preferences.contains("mathDiff"))
            editor.putInt("mathDiff", 1);
        if (!preferences.contains("volume")) {
            // The default volume is the alarm stream's level at the moment setUp first finds this
            // key missing.
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            editor.putInt("volume", audio.getStreamVolume(AudioManager.STREAM_ALARM));
        }
        editor.apply();

        // The installed flag is set only after every tone has been added, so a failure leaves
        // installation to the next setUp.
        try {
            // Only the presence of customRingtones is checked, never its value.
            if (!preferences.contains("customRingtones")) {
                TypedArray ringTones = context.getResources().obtainTypedArray(R.array.ringtones);
                String[] fileNames = context.getResources().getStringArray(R.array.ringtone_filenames);
                String[] titles = context.getResources().getStringArray(R.array.ringtone_titles);
                // When the file-name and title arrays differ in length, nothing is installed and
                // the flag stays unset, so each later setUp makes the same check again.
                if (fileNames.length == titles.length) {
                    for (int i = 0; i < fileNames.length; i++)
                        AlertSoundHandler.addFileToMediaStore(context, ringTones.getResourceId(i, 0), fileNames[i], titles[i]);
                    preferences.edit().putBoolean("customRingtones", true).apply();
                }
                ringTones.recycle();
            }
        } catch (Exception e) {
            Log.w("AlarmHandler", "Tones not installed", e);
        }
    }

    public final String formatAlarmTime(long alarmTime) {
        // Example: on a 24-hour clock, an alarm three days away gets the skeleton EEE HH:mm. Under
        // a day only the time is shown, and from seven days on the month, day and year are added.
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";

        Date nowDate = new Date();
        Date alarmDate = new Date(alarmTime);
        long diff = alarmDate.getTime() - nowDate.getTime();
        if (diff >= 86400000) {
            if (diff < 604800000) pattern = "EEE " + pattern;
            else pattern = "MMM dd, yyyy " + pattern;
        }

        // getBestDateTimePattern treats the string as a skeleton and returns the locale's field
        // order and separators for those fields.
        String bestPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), pattern);
        SimpleDateFormat format = new SimpleDateFormat(bestPattern, Locale.getDefault());
        return format.format(alarmDate);
    }

    public final void updateAlarmState(Alarm alarm) {
        // Enabled alarms are enabled again, all others disabled. Both run through runAsync.
        if (alarm.enabled) {
            runAsync(() -> {
                enableAlarm(alarm);
                return 0;
            }).subscribe();
        }
        else {
            runAsync(() -> {
                disableAlarm(alarm);
                return 0;
            }).subscribe();
        }
    }

    /**
     * Inserts the alarm and returns the new row id, which is also written into the alarm.
     */
    public final long insertAlarm(Alarm alarm) {
        NorroNiaApplication.log("AlarmHandler: performCreateAlarm()");
        if (alarmDao != null) NorroNiaApplication.log("db is not null");
        else {
            NorroNiaApplication.log("db is null!!!!");
            alarmDao = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao();
        }

        // Runs on the calling thread. createAlarmAsync and startNapTimer call it from inside
        // runAsync.
        long insertResult = alarmDao.insert(alarm);
        return insertResult;
    }

    public final Alarm getNextAlarm() {
        NorroNiaApplication.log("AlarmHandler: getNextAlarm()");
        if (alarmDao != null) NorroNiaApplication.log("db is not null");
        else {
            NorroNiaApplication.log("db is null!!!!");
            alarmDao = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao();
        }

        Date nextDate = new Date();
        Date candidateDate = new Date();
        List<Alarm> alarms = alarmDao.queryBuilder().where(AlarmDao.Properties.Enabled.eq(true)).list();
        if (alarms.isEmpty()) {
            // Returning null here makes refreshNextAlarm cancel the status broadcast.
            return null;
        }

        // Pick the enabled alarm with the earliest trigger time
        Alarm nextAlarm = (Alarm) alarms.get(0);
        nextDate.setTime(((Alarm) alarms.get(0)).alarmDateTime);
        for (int i = 1; i < alarms.size(); i++) {
            candidateDate.setTime(((Alarm) alarms.get(i)).alarmDateTime);
            // Only a strictly earlier time replaces the pick, so on a tie the row that comes first
            // in the query result is kept.
            if (candidateDate.compareTo(nextDate) < 0) {
                nextDate.setTime(candidateDate.getTime());
                nextAlarm = (Alarm) alarms.get(i);
            }
        }
        return nextAlarm;
    }

    /**
     * Carries the same extras as the ALARM_ENABLED broadcast in enableAlarm, but under the
     * ALARM_UPDATED action.
     */
    public static Intent buildAlarmUpdatedIntent(Alarm alarm, String formattedTime) {
        Intent intent = new Intent();
        intent.setAction("com.app.norronia.action.ALARM_UPDATED");
        intent.putExtra("formattedTime", formattedTime);
        intent.putExtra("alarmId", alarm.id);
        intent.putExtra("alarmTime", alarm.alarmDateTime);
        intent.putExtra("aType", alarm.type);
        if (alarm.getLabel() != null) {
            intent.putExtra("aTitle", alarm.getLabel());
        }
        intent.putExtra("timeMs", alarm.alarmDateTime);
        return intent;
    }

    /**
     * Used for nap timers. It has no formattedTime or alarmTime, and aTitle is put even when the
     * label is null.
     */
    public static Intent buildAlarmStateIntent(Alarm alarm) {
        Intent intent = new Intent();
        intent.setAction("com.app.norronia.action.ALARM_UPDATED");
        intent.putExtra("aType", alarm.type);
        intent.putExtra("aTitle", alarm.getLabel());
        intent.putExtra("timeMs", alarm.alarmDateTime);
        intent.putExtra("alarmId", alarm.id);
        return intent;
    }

    /**
     * Rebuilds the repeating status broadcast for the next enabled alarm. The delayed copy of it
     * is posted to the main thread, so any thread may call this.
     */
    public final void refreshNextAlarm() {

        Alarm alarm = getNextAlarm();
        if (alarm == null) {
            if (pendingIntent != null) {
                alarmManager.cancel(pendingIntent);
            }
            pendingIntent = null;
            // aType 0 in this broadcast tells receivers there is no enabled alarm to show.
            Intent intent = new Intent();
            intent.setAction("com.app.norronia.action.ALARM_UPDATED");
            intent.putExtra("aType", 0);
            context.sendBroadcast(intent);
            return;
        }

        String formattedTime;

        if (alarm.type != 2) {
            formattedTime = formatAlarmTime(alarm.alarmDateTime);

            final int defaultFlag;
            // Every status PendingIntent uses request code -1 and the same action with no target
            // class. FLAG_CANCEL_CURRENT therefore cancels the previous one before the new one is
            // made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) defaultFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
            else defaultFlag = PendingIntent.FLAG_CANCEL_CURRENT;

            Intent update = buildAlarmUpdatedIntent(alarm, formattedTime);
            pendingIntent = PendingIntent.getBroadcast(context, -1, update, defaultFlag);
        } 
        else {
            // Nap timers show the remaining time instead of a clock time
            long n2;

            // Example: 3,725,000 ms left gives hours 1, minutes 62 - 60 = 2 and seconds 3725 -
            // 3720 = 5. With hours above zero, the seconds are left out of the text.
            n2 = alarm.alarmDateTime - System.currentTimeMillis();

            final Context context = this.context;
            String h = "%d " + context.getResources().getString(R.string.hours);
            String m = "%d " + context.getResources().getString(R.string.minutes);
            String s = "%d " + context.getResources().getString(R.string.seconds);

            long hours = TimeUnit.MILLISECONDS.toHours(n2);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(n2) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(n2));
            long seconds = TimeUnit.MILLISECONDS.toSeconds(n2) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(n2));

            String timeString;
            if (hours > 0)
                timeString = String.format(Locale.getDefault(), h + ", " + m, hours, minutes);
            else if (minutes > 0)
                timeString = String.format(Locale.getDefault(), m + ", " + s, minutes, seconds);
            else
                timeString = String.format(Locale.getDefault(), s, seconds);

            final int defaultFlag;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) defaultFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
            else defaultFlag = PendingIntent.FLAG_CANCEL_CURRENT;
            // The repeating broadcast for a timer carries timeMs but no text. The remaining-time
            // string is sent only by the single delayed post below.
            final Intent intent2 = buildAlarmStateIntent(alarm);
            final PendingIntent broadcast = PendingIntent.getBroadcast(context, -1, intent2, defaultFlag);
            this.pendingIntent = broadcast;

            formattedTime = timeString;
        }
        // The computed text is also posted once, 1 second later.
        final String text = formattedTime;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intent update = alarm.type != 2 ? buildAlarmUpdatedIntent(alarm, text) : buildAlarmStateIntent(alarm);
            if (context != null)
                context.sendBroadcast(update);
        }, 1000);

        PendingIntent pendingIntent = this.pendingIntent;
        // A trigger at 5 s of elapsed time since boot is normally already past, so the first
        // delivery comes at once and later ones about every minute. ELAPSED_REALTIME does not wake
        // the device. The extras are fixed when the PendingIntent is made and change only on the
        // next refresh.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, 5000, 60000, pendingIntent);
    }

    /**
     * Removes an alarm: an enabled one is disabled first, so its AlarmManager entry is cancelled
     * and the counter goes down, then the row is deleted.
     */
    public final void cancelAlarm(Alarm alarm) {
        NorroNiaApplication.log("AlarmHandler: removeAlarm()");
        if (alarm.enabled) {
            disableAlarm(alarm);
        }
        deleteAlarm(alarm);
    }

    /**
     * Called when a ringing alarm is dismissed or snoozed. A nap timer is removed, a repeating
     * alarm is enabled again for its next time, and a one-time alarm is disabled.
     */
    public final void onAlarmComplete(Alarm alarm) {
        if (alarm.type == 2) {
            // A timer is disabled before it is deleted, so its alert is cancelled and the counter
            // is lowered.
            disableAlarm(alarm);
            deleteAlarm(alarm);
        } else if (alarm.isRepeatable()) {
            // Disabling first keeps the counter balanced, because enableAlarm adds one on every
            // call. enableAlarm then computes the next time from now.
            if (alarm.enabled)
                disableAlarm(alarm);
            enableAlarm(alarm);
        } else {
            // A one-time alarm keeps its row and is only switched off.
            disableAlarm(alarm);
        }
    }

    public final void setDefaultAlarmSound(String uri) {
        // getDefaultSound returns this value for timers created later.
        preferences.edit().putString("defaultSound", uri).apply();
    }

    public final void setShowWeatherAfterAlarm(boolean value) {
        preferences.edit().putBoolean("weatherAlarm", value).apply();
    }

    public final boolean getShowWeatherAfterAlarm() {
        // Both weather switches read false until they are set.
        return preferences.getBoolean("weatherAlarm", false);
    }

    public final void setShowWeatherInNotifications(boolean value) {
        preferences.edit().putBoolean("weatherInNotification", value).apply();
    }

    public final boolean getShowWeatherInNotifications() {
        return preferences.getBoolean("weatherInNotification", false);
    }

    public final void scheduleAlarmClock(Alarm alarm) {
        int sdkInt = Build.VERSION.SDK_INT;
        // On S and later without permission for exact alarms, a prompt is posted to the main
        // thread and the method returns without registering anything.
        if (sdkInt >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            new Handler(context.getMainLooper()).post(new ExactAlarmPromptRunnable(context, 1));
            return;
        }

        // This activity intent becomes the show intent of the alarm-clock info, which the system
        // opens from its upcoming-alarm indicator. The alert PendingIntent is the operation that
        // fires at alarmDateTime.
        Intent intent = new Intent(context, AlarmActivity.class);
        intent.putExtra("alarmId", alarm.id);

        final int defaultFlag;
        if (sdkInt >= Build.VERSION_CODES.S) defaultFlag = PendingIntent.FLAG_IMMUTABLE;
        else defaultFlag = 0;

        // Request code 2 is the same for every alarm's show intent.
        PendingIntent activity = PendingIntent.getActivity(context, 2, intent, defaultFlag);

        AlarmManager.AlarmClockInfo clockInfo = new AlarmManager.AlarmClockInfo(
                alarm.alarmDateTime,
                activity
        );
        alarmManager.setAlarmClock(clockInfo, createAlertPendingIntent(alarm));
    }
}
