package com.app.norronia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import com.pelvera.ledclock.R;
import com.zipoapps.premiumhelper.PremiumHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import alarm.AlarmHandler;

/**
 * The main screen's upgrade item while unpaid and once paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AlarmHandler.instance = null;
        AlarmHandler.referenceCount = 0;
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AlarmHandler.getInstance(app);
        PremiumHelper premium = PremiumHelper.getInstance();
        premium.setActivePurchase(false);
        // Forgets an offering that an earlier test asked for.
        premium.showPremiumOffering(null, null);
    }

    @Test
    public void upgradeItemAsksForTheOfferingWhileUnpaidAndHidesOncePaid() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);

        assertTrue(main.upgradeMenuItem.isVisible());
        assertNull(PremiumHelper.getInstance().getOfferingSource());
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_upgrade, 0));
        assertEquals("main_screen", PremiumHelper.getInstance().getOfferingSource());

        PremiumHelper.getInstance().setActivePurchase(true);
        controller.pause().resume();
        assertFalse(main.upgradeMenuItem.isVisible());
    }
}
