package com.app.norronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.model.Alarm;
import com.app.norronia.model.AlarmDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import alarm.AlarmHandler;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void firstStartCreatesTwoDefaultAlarmsAndSchedulesThem() {
        AlarmHandler.instance = null;
        AlarmHandler.referenceCount = 0;
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Context app = RuntimeEnvironment.getApplication();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("reli_first_launch_complete", false));
        List<Alarm> alarms = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao()
                .queryBuilder().orderAsc(AlarmDao.Properties.HourOfDay).list();
        assertEquals(2, alarms.size());
        Alarm weekday = alarms.get(0);
        assertEquals(7, weekday.hourOfDay);
        assertEquals(30, weekday.minute);
        assertTrue(weekday.monday && weekday.friday && !weekday.saturday && weekday.enabled);
        Alarm weekend = alarms.get(1);
        assertEquals(9, weekend.hourOfDay);
        assertTrue(weekend.saturday && weekend.sunday && !weekend.monday && weekend.enabled);

        Set<Long> alarmClocks = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (scheduled.getAlarmClockInfo() != null) {
                alarmClocks.add(scheduled.getTriggerAtMs());
            }
        }
        assertEquals(Set.of(weekday.alarmDateTime, weekend.alarmDateTime), alarmClocks);
        assertTrue(Math.min(weekday.alarmDateTime, weekend.alarmDateTime) > Calendar.getInstance().getTimeInMillis());
    }

    @Test
    public void secondStartKeepsTheStoredAlarms() {
        AlarmHandler.instance = null;
        AlarmHandler.referenceCount = 0;
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, NorroNiaApplication.getInstance().getDaoSession().getAlarmDao().count());
    }
}
