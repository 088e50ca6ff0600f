package com.app.norronia.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tracks whether one of the app's screens is in front. Each screen injects itself in onCreate; the
 * first injection in a process registers a lifecycle watcher on the application that counts
 * resumed screens.
 */
public final class ActivityInjector {

    private static Application application;
    private static int resumed;

    public static synchronized void inject(Activity activity) {
        if (application == activity.getApplication()) {
            return;
        }
        application = activity.getApplication();
        resumed = 0;
        Application.ActivityLifecycleCallbacks watcher = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                resumed++;
            }

            @Override
            public void onActivityPaused(Activity a) {
                resumed--;
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        };
        application.registerActivityLifecycleCallbacks(watcher);
    }

    /** True while one of the app's screens is resumed. */
    public static synchronized boolean isInjected(Context context) {
        return resumed > 0;
    }

    public static boolean isAppInForeground(Context context) {
        return isInjected(context);
    }
}
