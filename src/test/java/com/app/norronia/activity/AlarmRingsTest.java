package com.app.norronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.work.WorkerParameters;

import com.app.norronia.dialog.AlertDialogFragment;
import com.app.norronia.dialog.MathProblemDialogFragment;
import com.app.norronia.model.Alarm;
import com.app.norronia.receiver.AlarmAlertReceiver;
import com.app.norronia.service.AlarmService;
import com.app.norronia.service.AlarmWorker;
import com.app.norronia.service.SnoozeService;
import com.app.norronia.utils.ActivityInjector;
import com.pelvera.ledclock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

import alarm.AlarmHandler;

@RunWith(RobolectricTestRunner.class)
public class AlarmRingsTest {

    private static final String SOUND = "android.resource://com.pelvera.ledclock/raw/tone_beep";

    private Application app;
    private AlarmHandler handler;

    @Before
    public void setUp() throws Exception {
        AlarmHandler.instance = null;
        AlarmHandler.referenceCount = 0;
        Field resumed = ActivityInjector.class.getDeclaredField("resumed");
        resumed.setAccessible(true);
        resumed.setInt(null, 0);
        app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(SOUND)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        handler = AlarmHandler.getInstance(app);
    }

    private Alarm storeAlarm(Alarm alarm) {
        alarm.hourOfDay = 7;
        alarm.soundUri = SOUND;
        alarm.id = handler.insertAlarm(alarm);
        handler.enableAlarm(alarm);
        return alarm;
    }

    /** Starts the alert screen for the alarm and waits until its dialog shows. */
    private ActivityController<AlertActivity> ring(Alarm alarm) throws InterruptedException {
        Intent intent = new Intent(app, AlertActivity.class).putExtra("alarmId", alarm.id);
        ActivityController<AlertActivity> controller = Robolectric.buildActivity(AlertActivity.class, intent).setup();
        waitFor(() -> controller.get().getFragmentManager().findFragmentByTag("RetainedFragment") != null);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private View dialogView(AlertActivity activity, int id) {
        return activity.getFragmentManager().findFragmentByTag("RetainedFragment").getView().findViewById(id);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firingAlarmRingsWithNotificationAndAlertScreenAndDismissDisablesIt() throws Exception {
        Alarm alarm = storeAlarm(new Alarm());
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent scheduled = shadowOf(alarmManager).getScheduledAlarms().stream()
                .filter(a -> a.showIntent != null).findFirst().get().operation;
        new AlarmAlertReceiver().onReceive(app, shadowOf(scheduled).getSavedIntent());

        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), serviceIntent.getComponent().getClassName());
        Robolectric.buildService(AlarmService.class, serviceIntent).create().startCommand(0, 1);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(6352);
        assertEquals("com.bralalio.norronia.C1", notification.getChannelId());
        assertEquals("Dismiss", notification.actions[0].title.toString());
        assertEquals("Snooze", notification.actions[1].title.toString());
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());

        ActivityController<AlertActivity> controller = ring(alarm);
        AlertActivity activity = controller.get();
        assertTrue(activity.mediaPlayer.isPlaying());
        dialogView(activity, R.id.dismissButton).performClick();
        waitFor(() -> !handler.getAlarm(alarm.id).enabled);

        assertFalse(handler.getAlarm(alarm.id).enabled);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        waitFor(() -> shadowOf(activity.mediaPlayer).getState() == ShadowMediaPlayer.State.END);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
        assertEquals(ClockDisplay.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dismissingRepeatingAlarmSchedulesItsNextTime() throws Exception {
        Alarm alarm = new Alarm();
        alarm.monday = alarm.tuesday = alarm.wednesday = alarm.thursday = alarm.friday = alarm.saturday = alarm.sunday = true;
        storeAlarm(alarm);
        long now = System.currentTimeMillis();
        alarm.alarmDateTime = now - 60000;

        Alarm next = dismissFired(alarm);
        assertTrue(next.enabled);
        assertTrue(next.alarmDateTime > now && next.alarmDateTime <= now + 24 * 3600 * 1000L);
    }

    @Test
    public void badWeatherCheckAloneDoesNotKeepTheServiceRunning() {
        Alarm alarm = storeAlarm(new Alarm());
        Intent check = new Intent(app, AlarmService.class).setAction("com.app.norronia.action.BAD_WEATHER_CHECK")
                .putExtra("alarmId", alarm.id);
        AlarmService service = Robolectric.buildService(AlarmService.class, check).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void alarmWorkerCreatesTheChannelItsNotificationGoesTo() {
        new AlarmWorker(app, new WorkerParameters());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("com.bralalio.norronia.C1").getImportance());
    }

    /** Dismisses the alarm once it has fired and returns it as stored with its next schedule. */
    private Alarm dismissFired(Alarm alarm) throws InterruptedException {
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm has fired: only the dismiss may schedule it again.
        alarmManager.cancel(handler.createAlertPendingIntent(alarm));
        AlertActivity activity = ring(alarm).get();

        dialogView(activity, R.id.dismissButton).performClick();
        waitFor(() -> alarmManager.getNextAlarmClock() != null);

        Alarm next = handler.getAlarm(alarm.id);
        assertEquals(next.alarmDateTime, alarmManager.getNextAlarmClock().getTriggerTime());
        return next;
    }

    @Test
    public void dismissingMonthlyReminderDatedTwoMonthsBackSchedulesItAhead() throws Exception {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, -2);
        Alarm alarm = new Alarm();
        alarm.exactDate = alarm.monthly = true;
        alarm.dayOfMonth = date.get(Calendar.DAY_OF_MONTH);
        alarm.month = date.get(Calendar.MONTH);
        alarm.year = date.get(Calendar.YEAR);
        storeAlarm(alarm);

        assertTrue(dismissFired(alarm).alarmDateTime > System.currentTimeMillis());
    }

    @Test
    public void holdToDismissNeedsTheButtonHeldFourSeconds() throws Exception {
        Alarm alarm = new Alarm();
        alarm.holdToDismiss = true;
        AlertActivity activity = ring(storeAlarm(alarm)).get();
        View dismiss = dialogView(activity, R.id.dismissButton);

        dismiss.performClick();
        dismiss.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dismiss.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(activity.isFinishing());
        dismiss.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        dismiss.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(activity.isFinishing());

        dismiss.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mathProblemAlarmIsDismissedOnlyByTheRightAnswer() throws Exception {
        Alarm alarm = new Alarm();
        alarm.mathProblemEnabled = true;
        AlertActivity activity = ring(storeAlarm(alarm)).get();
        MathProblemDialogFragment dialog = (MathProblemDialogFragment) activity.getFragmentManager().findFragmentByTag("RetainedFragment");
        int[] answers = {R.id.answer1, R.id.answer2, R.id.answer3};

        dialogView(activity, answers[dialog.correctAnswerIndex % 3]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        dialogView(activity, answers[dialog.correctAnswerIndex - 1]).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shakingTheDeviceSnoozes() throws Exception {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sensorManager);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
        sensors.addSensor(sensor);
        Alarm alarm = new Alarm();
        alarm.shakeToSnooze = true;
        alarm.snoozeTime = 5;
        AlertActivity activity = ring(storeAlarm(alarm)).get();
        assertNotNull(activity.sensorHelper);

        for (int i = 0; i < 7; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensor).setValues(new float[]{i % 2 == 0 ? 20f : -20f, 0f, 0f}).build());
        }
        shadowOf(Looper.getMainLooper()).idle();

        Intent snooze = shadowOf(app).getNextStartedService();
        assertEquals(SnoozeService.class.getName(), snooze.getComponent().getClassName());
        assertEquals(5 * 60 * 1000, snooze.getIntExtra("snoozeDelay", 0));
        assertTrue(activity.isFinishing());
    }
}
