package com.app.norronia;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The weather handler reads the stored location as soon as it has the location handler.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationHandlerTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void storedLocationIsReadRightAfterGetInstance() {
        // Work sent to the io scheduler waits, as it does while the io thread has not got to it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("LocationHandler.Latitude", Double.doubleToRawLongBits(51.5))
                .putLong("LocationHandler.Longitude", Double.doubleToRawLongBits(-0.1))
                .commit();

        LocationHandler handler = LocationHandler.getInstance(app);
        try {
            assertEquals(51.5, handler.getLocation().getLatitude(), 0);
            assertEquals(-0.1, handler.getLocation().getLongitude(), 0);
            handler.startLocationUpdates();
        } finally {
            LocationHandler.close();
        }
    }
}
