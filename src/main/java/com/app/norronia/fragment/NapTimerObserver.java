package com.app.norronia.fragment;

import android.view.View;

public final class NapTimerObserver implements bm.g_2 {
    public final AlarmListFragment fragment;

    public NapTimerObserver(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(dm.b_2 d) {
        this.fragment.enableAllSubscription = d;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a Boolean. True hides the nap timer button and false shows it.
        boolean areAlarmsDismissed = (Boolean) result;
        fragment.fabNapTimer.setVisibility(areAlarmsDismissed ? View.GONE : View.VISIBLE);
    }

    /**
     * Errors are ignored, so the button keeps its current visibility.
     */
    @Override
    public void onError(Throwable e) {
    }
}
