/*
 * Shows the nap-timer button when a single-value source emits false and hides it on true. The
 * subscription is kept on the fragment, and errors are ignored.
 */
package com.app.norronia.fragment;

import android.view.View;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class NapTimerObserver implements SingleObserver<Object> {
    public final AlarmListFragment fragment;

    public NapTimerObserver(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Storing the Disposable on the fragment lets the pending result be cancelled from there.
        this.fragment.enableAllSubscription = d;
    }

    @Override
    public void onSuccess(Object result) {
        boolean areAlarmsDismissed = (Boolean) result;
        fragment.fabNapTimer.setVisibility(areAlarmsDismissed ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(Throwable e) {
    }
}
