package com.app.norronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.fragment.AlarmDetailsFragment;
import com.app.norronia.model.Alarm;
import com.pelvera.ledclock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Calendar;
import java.util.List;

import alarm.AlarmHandler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Create and edit an alarm or a reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateEditAlarmTest {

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
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        handler = AlarmHandler.getInstance(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlarmActivity open(Intent intent) {
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static AlarmDetailsFragment fragment(AlarmActivity activity) {
        return (AlarmDetailsFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void click(AlarmActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void pickTime(AlarmDetailsFragment fragment, int hour, int minute) {
        fragment.getTimePickerDialog().updateTime(hour, minute);
        fragment.getTimePickerDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static List<Alarm> alarms() {
        return NorroNiaApplication.getInstance().getDaoSession().getAlarmDao().loadAll();
    }

    @Test
    public void newAlarmFromTheListIsStoredAndScheduledForItsNextRepeatDay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.fab_normal_alarm).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AlarmActivity.class.getName(), intent.getComponent().getClassName());
        int before = alarms().size();

        AlarmActivity activity = open(intent);
        AlarmDetailsFragment fragment = fragment(activity);
        pickTime(fragment, 6, 45);
        click(activity, R.id.mondayButton);
        click(activity, R.id.labelHolder);
        AlertDialog labelDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) labelDialog.findViewById(R.id.editText)).setText("Work");
        labelDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(activity, R.id.saveButton);

        List<Alarm> alarms = alarms();
        assertEquals(before + 1, alarms.size());
        Alarm alarm = alarms.get(alarms.size() - 1);
        assertEquals(6, alarm.hourOfDay);
        assertEquals(45, alarm.minute);
        assertTrue(alarm.monday);
        assertFalse(alarm.tuesday);
        assertEquals("Work", alarm.label);
        assertTrue(alarm.enabled);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarm.alarmDateTime);
        assertEquals(Calendar.MONDAY, next.get(Calendar.DAY_OF_WEEK));
        assertEquals(6, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, next.get(Calendar.MINUTE));
        assertTrue(alarm.alarmDateTime > System.currentTimeMillis());
        assertEquals(alarm.alarmDateTime, alarmManager.getNextAlarmClock().getTriggerTime());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editingAnAlarmChangesItsStoredTimeAndSchedule() {
        Alarm alarm = new Alarm();
        alarm.label = "Gym";
        alarm.hourOfDay = 7;
        alarm.minute = 0;
        alarm.saturday = true;
        handler.insertAlarm(alarm);
        handler.enableAlarm(alarm);

        AlarmActivity activity = open(new Intent(app, AlarmActivity.class).putExtra("alarmId", (long) alarm.id));
        assertEquals("Gym", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        click(activity, R.id.timeButton);
        pickTime(fragment(activity), 9, 15);
        click(activity, R.id.saveButton);

        Alarm stored = handler.getAlarm(alarm.id);
        assertEquals(9, stored.hourOfDay);
        assertEquals(15, stored.minute);
        assertEquals("Gym", stored.label);
        assertTrue(stored.saturday);
        assertEquals(1, alarms().size());
        assertEquals(stored.alarmDateTime, alarmManager.getNextAlarmClock().getTriggerTime());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelStoresNothing() {
        AlarmActivity activity = open(new Intent(app, AlarmActivity.class).putExtra("startType", 1));
        pickTime(fragment(activity), 8, 0);
        click(activity, R.id.cancelButton);

        assertTrue(alarms().isEmpty());
        assertNull(alarmManager.getNextAlarmClock());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveAfterAPreviewStoppedForTheOverlayPermissionStoresTheRealAlarm() {
        AlarmActivity activity = open(new Intent(app, AlarmActivity.class).putExtra("startType", 1));
        pickTime(fragment(activity), 8, 0);
        ShadowSettings.setCanDrawOverlays(false);
        click(activity, R.id.previewButton);
        assertTrue(alarms().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        click(activity, R.id.saveButton);

        Alarm alarm = alarms().get(0);
        assertFalse(alarm.isPreview);
        assertTrue(alarm.enabled);
        assertEquals(alarm.alarmDateTime, alarmManager.getNextAlarmClock().getTriggerTime());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mathProblemCountStepsFromTheStoredCount() {
        handler.preferences.edit().putInt("mathProblemCount", 3).commit();
        AlarmActivity activity = open(new Intent(app, AlarmActivity.class).putExtra("startType", 1));

        click(activity, R.id.mathminusButton);

        assertEquals(2, handler.preferences.getInt("mathProblemCount", 0));
    }

    @Test
    public void alarmWithoutLabelKeepsNoLabelAndMonthlyWinsOverWeekdays() {
        AlarmActivity activity = open(new Intent(app, AlarmActivity.class).putExtra("startType", 1));
        AlarmDetailsFragment fragment = fragment(activity);
        pickTime(fragment, 8, 0);
        click(activity, R.id.tuesdayButton);
        click(activity, R.id.monthlyButton);
        click(activity, R.id.yearlyButton);
        assertFalse(fragment.getMonthlyRepeat());
        click(activity, R.id.monthlyButton);
        assertFalse(fragment.getYearlyRepeat());
        click(activity, R.id.saveButton);

        Alarm alarm = alarms().get(0);
        assertTrue(alarm.monthly);
        assertFalse(alarm.yearly);
        assertFalse(alarm.tuesday);
        assertTrue(alarm.label == null || alarm.label.isEmpty());
    }

    @Test
    public void reminderAsksForTheDateFirstAndRingsOnThatDate() {
        AlarmActivity activity = open(new Intent(app, AlarmActivity.class).putExtra("startType", 3));
        assertEquals(activity.getString(R.string.title_reminder), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, 10);
        DatePickerDialog dateDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dateDialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        pickTime(fragment(activity), 10, 30);
        click(activity, R.id.saveButton);

        Alarm alarm = alarms().get(0);
        assertTrue(alarm.exactDate);
        Calendar rings = Calendar.getInstance();
        rings.setTimeInMillis(alarm.alarmDateTime);
        assertEquals(date.get(Calendar.DAY_OF_YEAR), rings.get(Calendar.DAY_OF_YEAR));
        assertEquals(10, rings.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, rings.get(Calendar.MINUTE));
        assertEquals(alarm.alarmDateTime, alarmManager.getNextAlarmClock().getTriggerTime());
    }
}
