package com.app.norronia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.activity.AlarmActivity;
import com.app.norronia.activity.MainActivity;
import com.app.norronia.model.Alarm;
import com.app.norronia.receiver.SnoozeUpdateReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.pelvera.ledclock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.DateFormat;
import java.util.Calendar;

import alarm.AlarmHandler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import listeners.FragmentSwipeCallback;

/**
 * The main screen's alarm list and its actions.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AlarmManager alarmManager;
    private AlarmHandler handler;

    @Before
    public void setUp() {
        AlarmHandler.instance = null;
        AlarmHandler.referenceCount = 0;
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Background work runs at once; its results still come through the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        handler = AlarmHandler.getInstance(app);
    }

    private Alarm stored(String label, int hour, int minute, boolean weekdays, boolean enabled) {
        Alarm alarm = new Alarm();
        alarm.label = label;
        alarm.hourOfDay = hour;
        alarm.minute = minute;
        alarm.monday = alarm.tuesday = alarm.wednesday = alarm.thursday = alarm.friday = weekdays;
        alarm.saturday = !weekdays;
        handler.insertAlarm(alarm);
        if (enabled) {
            handler.enableAlarm(alarm);
        }
        return alarm;
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String time(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(c.getTime());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenListsTheStoredAlarmsWithTimesAndLabels() {
        stored("Work", 7, 30, true, true);
        stored("Gym", 18, 5, false, false);

        RecyclerView list = start().findViewById(R.id.alarm_list);

        assertEquals(2, list.getChildCount());
        // Rows go by their stored time, earliest first: the never-enabled alarm (time 0) on top.
        View gym = list.getChildAt(0);
        assertEquals("Gym", text(gym, R.id.topTextView));
        assertEquals(time(18, 5), text(gym, R.id.mainTextView));
        assertEquals("S", text(gym, R.id.bottomTextView));
        assertEquals(0.54f, gym.getAlpha(), 0.01f);
        View work = list.getChildAt(1);
        assertEquals("Work", text(work, R.id.topTextView));
        assertEquals(time(7, 30), text(work, R.id.mainTextView));
        assertEquals("M, T, W, T, F", text(work, R.id.bottomTextView));
    }

    @Test
    public void withoutAlarmsTheEmptyStateShows() {
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_root).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.alarm_list).getVisibility());
    }

    @Test
    public void theRowSwitchDisablesAndEnablesTheAlarm() {
        Alarm alarm = stored("Work", 7, 30, true, true);
        RecyclerView list = start().findViewById(R.id.alarm_list);
        View toggle = list.getChildAt(0).findViewById(R.id.alarmEnabled);

        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(handler.getAlarm(alarm.id).enabled);
        assertNull(alarmManager.getNextAlarmClock());

        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handler.getAlarm(alarm.id).enabled);
        assertEquals(handler.getAlarm(alarm.id).alarmDateTime, alarmManager.getNextAlarmClock().getTriggerTime());
    }

    @Test
    public void enablingWithoutNotificationPermissionOnlyAsksForIt() {
        Alarm alarm = stored("Work", 7, 30, true, false);
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        RecyclerView list = start().findViewById(R.id.alarm_list);

        list.getChildAt(0).findViewById(R.id.alarmEnabled).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(handler.getAlarm(alarm.id).enabled);
        assertNull(alarmManager.getNextAlarmClock());
    }

    @Test
    public void swipeDeletesTheAlarmAndUndoKeepsIt() {
        Alarm alarm = stored("Work", 7, 30, true, true);
        MainActivity main = start();
        AlarmListFragment fragment = (AlarmListFragment) main.getSupportFragmentManager().findFragmentById(R.id.alarmList_fragment);
        RecyclerView list = main.findViewById(R.id.alarm_list);

        new FragmentSwipeCallback(fragment).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
        undoButton(fragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list.getChildCount());
        assertNotNull(handler.getAlarm(alarm.id));
        assertNotNull(alarmManager.getNextAlarmClock());
    }

    @Test
    public void swipeWithoutUndoDeletesTheAlarmAndItsSchedule() {
        Alarm alarm = stored("Work", 7, 30, true, true);
        MainActivity main = start();
        AlarmListFragment fragment = (AlarmListFragment) main.getSupportFragmentManager().findFragmentById(R.id.alarmList_fragment);
        RecyclerView list = main.findViewById(R.id.alarm_list);

        new FragmentSwipeCallback(fragment).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));

        assertNull(handler.getAlarm(alarm.id));
        assertNull(alarmManager.getNextAlarmClock());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_root).getVisibility());
    }

    @Test
    public void enableAllAndDisableAllSwitchEveryAlarm() {
        Alarm work = stored("Work", 7, 30, true, false);
        Alarm gym = stored("Gym", 18, 5, false, true);
        MainActivity main = start();
        Toolbar toolbar = main.findViewById(R.id.toolbar);

        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.enable_all_alarms, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handler.getAlarm(work.id).enabled && handler.getAlarm(gym.id).enabled);
        assertEquals(2L, alarmClocks());

        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.enable_all_alarms, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(handler.getAlarm(work.id).enabled || handler.getAlarm(gym.id).enabled);
        assertNull(alarmManager.getNextAlarmClock());
    }

    @Test
    public void tappingARowOpensItForEditingAndTheAddButtonOpensANewAlarm() {
        Alarm alarm = stored("Work", 7, 30, true, true);
        MainActivity main = start();
        RecyclerView list = main.findViewById(R.id.alarm_list);

        list.getChildAt(0).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals((long) alarm.id, edit.getLongExtra("alarmId", -1));

        main.findViewById(R.id.fab_normal_alarm).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(1, create.getIntExtra("startType", 0));
    }

    @Test
    public void snoozeCardShowsTheRemainingTimeAndItsButtonCancelsTheSnooze() {
        MainActivity main = start();
        app.sendBroadcast(new Intent(SnoozeUpdateReceiver.ACTION)
                .putExtra(SnoozeUpdateReceiver.KEY_UPDATE_TYPE, SnoozeUpdateReceiver.START)
                .putExtra(SnoozeUpdateReceiver.KEY_FORMATTED_TIME, "9 minutes"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, main.findViewById(R.id.snooze_holder).getVisibility());
        assertEquals("9 minutes", ((TextView) main.findViewById(R.id.remaining_text)).getText().toString());
        main.findViewById(R.id.snooze_dismiss).performClick();
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.app.norronia.action.CANCEL_SNOOZE".equals(i.getAction())));
    }

    @Test
    public void theRatingCardShowsOnceDueAndARatingMovesOnToItsAnswer() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("reli_days_installed", 5).commit();
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rating_holder).getVisibility());

        RatingBar bar = main.findViewById(R.id.rating_bar);
        // As a user's tap on the fifth star reports it.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 5, true);

        assertEquals(View.GONE, main.findViewById(R.id.rating_holder).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rating_result_holder).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("reli_rated_since_appupdate", false));
        assertEquals(View.GONE, start().findViewById(R.id.rating_holder).getVisibility());
    }

    private static Button undoButton(AlarmListFragment fragment) {
        ViewGroup root = (ViewGroup) fragment.getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Snackbar.SnackbarLayout) {
                ViewGroup bar = (ViewGroup) root.getChildAt(i);
                return (Button) bar.getChildAt(1);
            }
        }
        throw new AssertionError("no snackbar");
    }

    private long alarmClocks() {
        return shadowOf(alarmManager).getScheduledAlarms().stream().filter(a -> a.getAlarmClockInfo() != null).count();
    }
}
