package com.app.norronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.norronia.activity.view.ClockView;
import com.app.norronia.fragment.PrefsFragment;
import com.pelvera.ledclock.R;
import com.zipoapps.premiumhelper.PremiumHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import alarm.AlarmHandler;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NightClockSettingsTest {

    @Before
    public void resetHandler() {
        AlarmHandler.instance = null;
        AlarmHandler.referenceCount = 0;
    }

    @Test
    public void secondsSwitchedOnInSettingsShowOnTheClockIn24HourFormat() {
        ShadowSettings.set24HourTimeFormat(true);
        Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
        click(openCategory(settings, 0), "7_settings_ui_seconds");

        ClockView clock = Robolectric.buildActivity(ClockDisplay.class).setup().get().clockView;
        assertEquals("H:mm:ss", clock.timeFormat.toPattern());
        assertTrue(clock.timeText, clock.timeText.matches("\\d{1,2}:\\d\\d:\\d\\d"));
    }

    @Test
    public void upgradeEntryOpensThePremiumOfferingWhileUnpaid() {
        PremiumHelper.getInstance().setActivePurchase(false);
        Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
        click(openCategory(settings, 3), settings.getString(R.string.prefkey_upgrade));
        assertEquals("settings", PremiumHelper.getInstance().getOfferingSource());
    }

    @Test
    public void smartControlPanelOpensTheGeneralSettingsWithItsItem() {
        Preferences settings = Robolectric.buildActivity(Preferences.class,
                new android.content.Intent().putExtra("highlightSmartControl", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PrefsFragment fragment = (PrefsFragment) settings.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("cat_general", fragment.getArguments().getString("category"));
        assertNotNull(fragment.findPreference(settings.getString(R.string.prefkey_show_smart_control_panel)));
    }

    private static PrefsFragment openCategory(Preferences settings, int position) {
        shadowOf(settings.categoryList).performItemClick(position);
        settings.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (PrefsFragment) settings.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    // Clicks the row of the preference with this key, as a tap on the settings list does.
    private static void click(PrefsFragment fragment, String key) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }
}
