package com.app.norronia.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.activity.MainActivity;
import com.app.norronia.model.Alarm;
import com.app.norronia.model.AlarmDao;
import com.app.norronia.service.CancelTimerService;
import com.pelvera.ledclock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import alarm.AlarmHandler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class NapTimerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void resetHandler() {
        AlarmHandler.instance = null;
        AlarmHandler.referenceCount = 0;
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Background work runs at once; its results still come through the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @Test
    public void napTimerOfOneHourThirtySchedulesItsAlarmAndRowAndCancelRemovesBoth() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NapTimerDialogFragment dialog = openDialog(main);
        ((EditText) dialog.getDialog().findViewById(R.id.hoursTextView)).setText("1");
        ((EditText) dialog.getDialog().findViewById(R.id.minutesTextView)).setText("30");
        long start = System.currentTimeMillis();
        dialog.getDialog().findViewById(R.id.startButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Alarm> timers = timers();
        assertEquals(1, timers.size());
        Alarm timer = timers.get(0);
        assertTrue(Math.abs(timer.alarmDateTime - (start + 90 * 60_000L)) < 2_000);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(timer.alarmDateTime, alarmManager.getNextAlarmClock().getTriggerTime());
        RecyclerView list = main.findViewById(R.id.alarm_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(0));

        Robolectric.buildService(CancelTimerService.class,
                new Intent(app, CancelTimerService.class).putExtra("alarmId", (long) timer.id)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(timers().isEmpty());
        assertNull(alarmManager.getNextAlarmClock());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyEntryStartsNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NapTimerDialogFragment dialog = openDialog(main);
        dialog.getDialog().findViewById(R.id.startButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(timers().isEmpty());
        assertTrue(dialog.getDialog().isShowing());
    }

    private static NapTimerDialogFragment openDialog(MainActivity main) {
        main.findViewById(R.id.fab_nap_timer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            if (fragment instanceof NapTimerDialogFragment) {
                return (NapTimerDialogFragment) fragment;
            }
        }
        throw new AssertionError("no nap timer dialog");
    }

    private static List<Alarm> timers() {
        return NorroNiaApplication.getInstance().getDaoSession().getAlarmDao().queryBuilder()
                .where(AlarmDao.Properties.Type.eq(2)).list();
    }
}
