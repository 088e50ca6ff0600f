/*
 * Startup screen that prepares preference and alarm data when it is created. It first applies a
 * font setting for theme 1. A first-time user is then seeded with an install date, a trial period
 * and two default alarms; a returning user gets the whole days since install stored. Both paths
 * end by registering alarms through the AlarmHandler singleton, which onDestroy releases.
 */
package com.app.norronia.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

import alarm.AlarmHandler;

import com.app.norronia.model.Alarm;

import app.norronia.listeners.LoadResultCallback;

import observers.AlarmTone;
import observers.AlarmVibrate;

import com.app.norronia.preference.PreferencesHelper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends PHSplashActivity {

    public AlarmHandler alarmHandler;
    public PreferencesHelper preferences;

    @BindView(R.id.versionText)
    TextView versionText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = new PreferencesHelper(this);

        // When theme is 1, the font key in the default shared preferences is set to four.ttf and
        // written with commit, which writes synchronously.
        if (preferences.getInt("theme", 0) == 1) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(preferences.context);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("font", "four.ttf");
            editor.commit();
            preferences.setInt("theme", 1);
        }

        alarmHandler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());

        // The first-launch flag is set only at the end of this branch, so if the process stops
        // before then, the next launch seeds the install date and default alarms again.
        if (!preferences.getBoolean("reli_first_launch_complete", false)) {
            NorroNiaApplication.log("initUser: First time user");

            long installedDate = Calendar.getInstance().getTimeInMillis();
            SharedPreferences.Editor installedEditor = PreferenceManager.getDefaultSharedPreferences(preferences.context).edit();
            installedEditor.putLong("reli_installed_date", installedDate);
            installedEditor.commit();
            preferences.setInt("reli_trial_period", 5);

            // First default alarm: Monday to Friday at 07:30 with vibration on, with shake to
            // snooze, rising volume, math problem and hold to dismiss off, using the system alarm
            // alert setting as its sound.
            Alarm alarm1 = new Alarm();
            alarm1.label = getString(R.string.alarm_default1_name);
            alarm1.monday = true;
            alarm1.tuesday = true;
            alarm1.wednesday = true;
            alarm1.thursday = true;
            alarm1.friday = true;
            alarm1.hourOfDay = 7;
            alarm1.minute = 30;
            alarm1.enabled = true;
            alarm1.exactDate = false;
            alarm1.shakeToSnooze = false;
            alarm1.autoIncreaseVolume = false;
            alarm1.mathProblemEnabled = false;
            alarm1.holdToDismiss = false;
            alarm1.vibrationEnabled = true;
            alarm1.soundUri = "content://settings/system/alarm_alert";

            // Second default alarm: Saturday and Sunday at 09:00, otherwise set up like the first.
            Alarm alarm2 = new Alarm();
            alarm2.label = getString(R.string.alarm_default2_name);
            alarm2.saturday = true;
            alarm2.sunday = true;
            alarm2.hourOfDay = 9;
            alarm2.minute = 0;
            alarm2.enabled = true;
            alarm2.exactDate = false;
            alarm2.shakeToSnooze = false;
            alarm2.autoIncreaseVolume = false;
            alarm2.mathProblemEnabled = false;
            alarm2.holdToDismiss = false;
            alarm2.vibrationEnabled = true;
            alarm2.soundUri = "content://settings/system/alarm_alert";

            alarmHandler.createAlarmAsync(alarm1, new AlarmTone());
            alarmHandler.createAlarmAsync(alarm2, new AlarmVibrate());

            preferences.setBoolean("reli_first_launch_complete", true);
        } else {
            NorroNiaApplication.log("initUser: Returning user");

            Calendar dateInstalled = Calendar.getInstance();
            dateInstalled.setTimeInMillis(PreferenceManager.getDefaultSharedPreferences(preferences.context)
                    .getLong("reli_installed_date", 0L));

            Calendar rightNow = Calendar.getInstance();
            long difference = rightNow.getTimeInMillis() - dateInstalled.getTimeInMillis();
            // convert truncates, so 36 hours since install gives 1 day; if no install date was
            // stored, the default 0 makes this the number of days since the epoch.
            long days = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(preferences.context).edit();
            editor.putLong("reli_days_installed", days);
            editor.commit();
        }

        AlarmHandler handler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
        // registerAllAlarms runs on every launch, for new and returning users alike.
        handler.registerAllAlarms(new LoadResultCallback(handler));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the AlarmHandler singleton used in onCreate when the splash screen is
        // destroyed.
        AlarmHandler.release();
    }
}
