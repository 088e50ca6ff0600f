// Stand-in for KeyboardVisibilityEvent (net.yslibrary.keyboardvisibilityevent, AAR-only): watches the activity's root view and tells the listener when the visible window height shows the soft keyboard opening or closing, until the activity is destroyed.
package net.yslibrary.android.keyboardvisibilityevent;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityEvent {

    // The keyboard counts as open when it covers more than this part of the root view.
    private static final double KEYBOARD_MIN_HEIGHT_RATIO = 0.15;

    private KeyboardVisibilityEvent() {
    }

    public static void setEventListener(final Activity activity, final KeyboardVisibilityEventListener listener) {
        final View activityRoot = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect rect = new Rect();
            private boolean wasOpened = false;

            @Override
            public void onGlobalLayout() {
                activityRoot.getWindowVisibleDisplayFrame(rect);
                int screenHeight = activityRoot.getRootView().getHeight();
                boolean isOpen = screenHeight - rect.height() > screenHeight * KEYBOARD_MIN_HEIGHT_RATIO;
                if (isOpen != wasOpened) {
                    wasOpened = isOpen;
                    listener.onVisibilityChanged(isOpen);
                }
            }
        };
        activityRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    activityRoot.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }
}
