package com.app.norronia.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.model.Alarm;
import com.app.norronia.model.AlarmDao;
import com.app.norronia.service.AppUpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.Set;
import java.util.stream.Collectors;

import alarm.AlarmHandler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Stored alarms are registered again after boot or when exact alarms become allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class RescheduleTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AlarmManager alarmManager;
    private AlarmDao dao;

    @Before
    public void setUp() {
        AlarmHandler.instance = null;
        AlarmHandler.referenceCount = 0;
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Background work runs at once; its results still come through the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        dao = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao();
        AlarmHandler.getInstance(app);
    }

    private Alarm stored(boolean enabled, boolean repeating, long time) {
        Alarm alarm = new Alarm();
        alarm.label = "a";
        alarm.monday = repeating;
        alarm.enabled = enabled;
        alarm.alarmDateTime = time;
        dao.insert(alarm);
        return alarm;
    }

    @Test
    public void bootCompletedSchedulesTheEnabledAlarms() {
        long inOneHour = Calendar.getInstance().getTimeInMillis() + 3_600_000L;
        stored(true, false, inOneHour);
        stored(true, true, inOneHour + 86_400_000L);
        stored(false, true, inOneHour + 60_000L);
        Alarm past = stored(true, false, inOneHour - 7_200_000L);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Set.of(inOneHour, inOneHour + 86_400_000L), alarmClockTimes());
        // A one-time alarm whose time went by while the device was off is switched off.
        assertFalse(dao.load(past.id).enabled);
    }

    @Test
    public void exactAlarmPermissionGrantSchedulesTheEnabledAlarms() {
        long inOneHour = Calendar.getInstance().getTimeInMillis() + 3_600_000L;
        stored(true, true, inOneHour);

        app.sendBroadcast(new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Set.of(inOneHour), alarmClockTimes());
    }

    @Test
    public void appUpdateServiceStopsOnceTheAlarmsAreSentAgain() {
        long inOneHour = Calendar.getInstance().getTimeInMillis() + 3_600_000L;
        stored(true, true, inOneHour);

        AppUpdateService service = Robolectric.buildService(AppUpdateService.class).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(alarmClockTimes().contains(inOneHour));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private Set<Long> alarmClockTimes() {
        return shadowOf(alarmManager).getScheduledAlarms().stream().filter(a -> a.getAlarmClockInfo() != null)
                .map(a -> a.triggerAtTime).collect(Collectors.toSet());
    }
}
