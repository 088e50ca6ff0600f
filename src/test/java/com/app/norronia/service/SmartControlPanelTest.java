package com.app.norronia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import com.app.norronia.activity.AlarmActivity;
import com.app.norronia.activity.MainActivity;
import com.pelvera.ledclock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import alarm.AlarmHandler;

@RunWith(RobolectricTestRunner.class)
public class SmartControlPanelTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AlarmHandler.instance = null;
        AlarmHandler.referenceCount = 0;
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** The service reads Robolectric's paused clock, so it makes the panel's intents within one millisecond, as on a device. */
    @Test
    @Config(instrumentedPackages = "com.app.norronia.service")
    public void mainActivityStartsThePanelWhoseNewAlarmButtonOpensAlarmActivity() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = panelStart();
        Robolectric.buildService(SmartControlPanelService.class, started).create().startCommand(0, 1);

        Notification panel = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1001);
        assertEquals("constant_notification", panel.getChannelId());
        View views = panel.bigContentView.apply(app, new FrameLayout(app));
        for (int id : new int[]{R.id.alarmList, R.id.nightClock, R.id.alarm, R.id.settings, R.id.napTimer}) {
            assertTrue(views.findViewById(id).hasOnClickListeners());
        }
        views.findViewById(R.id.alarm).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("startType", 0));

        views.findViewById(R.id.alarmList).performClick();
        assertFalse(shadowOf(app).getNextStartedActivity().getBooleanExtra("SHOW_NAP_TIMER", false));
        views.findViewById(R.id.napTimer).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("SHOW_NAP_TIMER", false));
    }

    @Test
    public void panelSettingOffStartsNothing() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.prefkey_show_smart_control_panel), false).commit();
        SmartControlPanelService.startIfEnabled(app);
        assertNull(panelStart());
    }

    @Test
    public void swipedAwayPanelComesBackAfterOneThenFiveHours() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        new PanelDismissReceiver().onReceive(app, new Intent("delete_intent_key"));
        long first = shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis();
        new PanelDismissReceiver().onReceive(app, new Intent("delete_intent_key"));
        long second = shadowOf(alarmManager).peekNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis();

        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        assertEquals(60, Math.round(first / 60_000.0));
        assertEquals(300, Math.round(second / 60_000.0));
    }

    private Intent panelStart() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (SmartControlPanelService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
