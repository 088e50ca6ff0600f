/*
 * Takes the single result of an RxJava source and, when it is a non-null Alarm, puts it back at
 * the top of the list fragment's adapter and hides the nap-timer button. Errors are only logged.
 */
package com.app.norronia.fragment;

import android.util.Log;
import android.view.View;

import com.app.norronia.model.Alarm;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class AlarmRestoreObserver implements SingleObserver<Object> {

    public final AlarmListFragment fragment;

    public AlarmRestoreObserver(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the source emits an Alarm; any other type throws ClassCastException
        // here.
        Alarm alarm = (Alarm) result;
        if (alarm != null) {
            // Index 0 makes the restored alarm the first row.
            this.fragment.adapter.addAlarm(alarm, 0);
            this.fragment.fabNapTimer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("AlarmListFragment", String.valueOf(e.getLocalizedMessage()));
    }
}
