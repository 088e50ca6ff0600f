package com.app.norronia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.app.norronia.activity.MainActivity;
import com.pelvera.ledclock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import alarm.AlarmHandler;

/**
 * The main screen's colour theme.
 */
@RunWith(RobolectricTestRunner.class)
public class ColourThemeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AlarmHandler.instance = null;
        AlarmHandler.referenceCount = 0;
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private static ColourDialogFragment openDialog(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_colour, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return (ColourDialogFragment) main.getFragmentManager().findFragmentByTag("colourDialog");
    }

    private static int toolbarColour(MainActivity main) {
        return ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    @Test
    public void aChosenColourIsStoredAndSurvivesARestart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        openDialog(controller.get()).getDialog().findViewById(R.id.colour3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The resource id is what is stored; it is pinned so that stored values survive rebuilds.
        assertEquals(0x7f060003, R.color.color3);
        assertEquals(R.color.color3, PreferenceManager.getDefaultSharedPreferences(app).getInt("daycolour", 0));
        int colour3 = app.getColor(R.color.color3);
        assertEquals(colour3, toolbarColour(controller.get()));

        controller.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(colour3, toolbarColour(again));
    }

    @Test
    public void colourStrengthStaysAtThirtyOrAbove() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SeekBar strength = openDialog(main).getDialog().findViewById(R.id.colourStrength);
        strength.setProgress(12);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(30, PreferenceManager.getDefaultSharedPreferences(app).getInt("daycolourstrength", 100));
        assertEquals(30, strength.getProgress());
    }
}
