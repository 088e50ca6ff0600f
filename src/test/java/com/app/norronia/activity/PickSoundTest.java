package com.app.norronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.List;

import alarm.AlarmHandler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Pick the alarm's sound.
 */
@RunWith(RobolectricTestRunner.class)
public class PickSoundTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AlarmHandler.instance = null;
        AlarmHandler.referenceCount = 0;
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Background work runs at once; its results still come through the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_AUDIO);
        AlarmHandler.getInstance(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void presetToneChosenInThePickerComesBackToTheAlarm() {
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class,
                new Intent(app, AlarmActivity.class).putExtra("startType", 2)).setup().get();
        idle();
        AlarmDetailsFragment fragment = (AlarmDetailsFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        fragment.getTimePickerDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        activity.findViewById(R.id.ringtoneHolder).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_sheet).getVisibility());
        activity.findViewById(R.id.presetSelection).performClick();
        idle();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;

        LocalSoundPickerActivity picker = Robolectric.buildActivity(LocalSoundPickerActivity.class, request).setup().get();
        idle();
        ListView list = picker.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        picker.findViewById(R.id.selectButton).performClick();
        idle();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
        String tone = new File(new File(app.getExternalFilesDir(Environment.DIRECTORY_ALARMS), "Alarms"), "tone_chime.ogg").getPath();
        assertEquals("Chime", ((TextView) activity.findViewById(R.id.ringtoneTextView)).getText().toString());
        activity.findViewById(R.id.saveButton).performClick();
        idle();

        List<Alarm> alarms = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao().loadAll();
        assertEquals(1, alarms.size());
        assertEquals(tone, alarms.get(0).soundUri);
    }
}
