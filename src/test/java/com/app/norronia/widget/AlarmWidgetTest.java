package com.app.norronia.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.norronia.activity.AlarmWidgetConfigActivity;
import com.app.norronia.model.Alarm;
import com.app.norronia.service.ClockWidgetService;
import com.pelvera.ledclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import alarm.AlarmHandler;

@RunWith(RobolectricTestRunner.class)
public class AlarmWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void configuredWidgetShowsTheNextAlarmTime() throws Exception {
        AlarmHandler.instance = null;
        AlarmHandler.referenceCount = 0;
        AlarmHandler handler = AlarmHandler.getInstance(app);
        Alarm alarm = new Alarm();
        alarm.hourOfDay = 6;
        alarm.minute = 45;
        alarm.monday = alarm.tuesday = alarm.wednesday = alarm.thursday = alarm.friday = alarm.saturday = alarm.sunday = true;
        handler.insertAlarm(alarm);
        handler.enableAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(AlarmWidgetProvider.class, R.layout.widget1);
        ActivityController<AlarmWidgetConfigActivity> controller = Robolectric.buildActivity(AlarmWidgetConfigActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra("appWidgetId", widgetId)).setup();
        controller.get().findViewById(R.id.saveButton).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals(widgetId, shadowOf(controller.get()).getResultIntent().getIntExtra("appWidgetId", 0));
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(ClockWidgetService.class.getName(), update.getComponent().getClassName());
        assertArrayEquals(new int[]{widgetId}, update.getIntArrayExtra("widgetIds"));

        Robolectric.buildService(ClockWidgetService.class, update).create().startCommand(0, 1);
        TextView nextAlarm = null;
        for (int i = 0; i < 100 && (nextAlarm == null || nextAlarm.getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            nextAlarm = widgets.getViewFor(widgetId).findViewById(R.id.nextAlarmTextView);
        }
        assertEquals("06:45", nextAlarm.getText().toString());
    }
}
