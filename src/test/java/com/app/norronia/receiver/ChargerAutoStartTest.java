package com.app.norronia.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.app.norronia.activity.ClockDisplay;
import com.app.norronia.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import alarm.AlarmHandler;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargerAutoStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetHandler() {
        AlarmHandler.instance = null;
        AlarmHandler.referenceCount = 0;
    }

    @Test
    public void chargerConnectedWithAutoStartOpensTheApp() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("7_autoStart", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void chargerConnectedWithAutoStartOffDoesNothing() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void chargerDisconnectedClosesTheNightClockOnlyWithAutoStop() {
        ClockDisplay display = Robolectric.buildActivity(ClockDisplay.class).setup().get();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(display.isFinishing());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("7_autoStop", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(display.isFinishing());
    }
}
