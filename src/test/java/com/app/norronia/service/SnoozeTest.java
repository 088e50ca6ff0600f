package com.app.norronia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.app.norronia.model.Alarm;
import com.app.norronia.receiver.SnoozeUpdateReceiver;
import com.app.norronia.utils.ActivityInjector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import alarm.AlarmHandler;

@RunWith(RobolectricTestRunner.class)
public class SnoozeTest {

    private Application app;
    private AlarmHandler handler;
    private final List<String> updates = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AlarmHandler.instance = null;
        AlarmHandler.referenceCount = 0;
        Field resumed = ActivityInjector.class.getDeclaredField("resumed");
        resumed.setAccessible(true);
        resumed.setInt(null, 0);
        app = RuntimeEnvironment.getApplication();
        handler = AlarmHandler.getInstance(app);
        // Registered at runtime as the alarm list registers it.
        SnoozeUpdateReceiver receiver = new SnoozeUpdateReceiver(new SnoozeUpdateReceiver.SnoozeUpdateListener() {
            @Override
            public void onSnoozeStarted(String minutes) {
                updates.add("start " + minutes);
            }

            @Override
            public void onSnoozeUpdate(String minutes) {
            }

            @Override
            public void onSnoozeCancel() {
                updates.add("cancel");
            }
        });
        ContextCompat.registerReceiver(app, receiver, new IntentFilter(SnoozeUpdateReceiver.ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private ServiceController<SnoozeService> snooze(int snoozeMinutes) {
        Alarm alarm = new Alarm();
        alarm.snoozeTime = snoozeMinutes;
        alarm.id = handler.insertAlarm(alarm);
        handler.launchSnoozeService(alarm);
        Intent intent = shadowOf(app).getNextStartedService();
        ServiceController<SnoozeService> controller = Robolectric.buildService(SnoozeService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void snoozeRingsAgainAfterTheSnoozeMinutes() {
        ServiceController<SnoozeService> controller = snooze(5);
        assertEquals("start 5 minutes, 0 seconds", updates.get(0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
        Intent ring = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), ring.getComponent().getClassName());
        assertEquals("com.app.norronia.action.ALERT", ring.getAction());
        assertEquals((long) controller.get().alarmId, ring.getLongExtra("alarmId", -1));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void cancelledSnoozeDoesNotRingAgain() {
        ServiceController<SnoozeService> controller = snooze(1);
        app.sendBroadcast(new Intent("com.app.norronia.action.CANCEL_SNOOZE"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertEquals("cancel", updates.get(updates.size() - 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
