package com.app.norronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.app.norronia.activity.view.ClockView;
import com.app.norronia.model.Alarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.text.SimpleDateFormat;
import java.util.Locale;

import alarm.AlarmHandler;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NightClockTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void resetHandler() {
        AlarmHandler.instance = null;
        AlarmHandler.referenceCount = 0;
    }

    @Test
    public void openedFromTheMainScreenShowsTheTimeAndTheNextAlarm() throws Exception {
        AlarmHandler handler = AlarmHandler.getInstance(app);
        Alarm alarm = new Alarm();
        alarm.enabled = true;
        alarm.alarmDateTime = ShadowSystem.currentTimeMillis() + 3 * 3600_000L;
        handler.insertAlarm(alarm);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        navigationButton(main.toolbar).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClockDisplay.class.getName(), next.getComponent().getClassName());

        String before = new SimpleDateFormat("h:mm", Locale.ROOT).format(ShadowSystem.currentTimeMillis());
        ClockView clock = Robolectric.buildActivity(ClockDisplay.class, next).setup().get().clockView;
        String after = new SimpleDateFormat("h:mm", Locale.ROOT).format(ShadowSystem.currentTimeMillis());
        assertTrue(clock.timeText, clock.timeText.equals(before) || clock.timeText.equals(after));
        long next2 = handler.getNextAlarm().alarmDateTime;
        assertEquals(next2, clock.alarmTime);
        assertEquals(new SimpleDateFormat("h:mm aa", Locale.ROOT).format(next2), clock.alarmText);
    }

    @Test
    public void pinchResizeIsKeptAndATapSpeaksTheTime() {
        ClockDisplay display = Robolectric.buildActivity(ClockDisplay.class).setup().get();
        ClockView clock = display.clockView;
        long down = SystemClock.uptimeMillis();
        clock.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 500));
        clock.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 500, 600));
        for (int step = 1; step <= 5; step++) {
            clock.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 500 - 60 * step, 600 + 60 * step));
        }
        clock.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 900));
        clock.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 200));
        assertEquals(98, PreferenceManager.getDefaultSharedPreferences(app).getInt("7_displaySize", 0));

        long tap = SystemClock.uptimeMillis();
        clock.dispatchTouchEvent(touch(tap, MotionEvent.ACTION_DOWN, 300));
        clock.dispatchTouchEvent(touch(tap, MotionEvent.ACTION_UP, 300));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTextToSpeech speech = shadowOf(display.getTextToSpeech());
        assertNotEquals(null, speech.getLastSpokenText());
    }

    private static MotionEvent touch(long downTime, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 400;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, xs.length, properties, coords,
                0, 0, 1, 1, 0, 0, 0x1002, 0);
    }

    private static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
