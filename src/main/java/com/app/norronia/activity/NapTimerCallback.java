/*
 * Observer that NapTimerDialogListener passes to AlarmHandler.startNapTimer, so the timer's result
 * or error is not reported back to the dialog.
 */
package com.app.norronia.activity;

import com.app.norronia.model.Alarm;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Every handler does nothing.
 */
public final class NapTimerCallback implements SingleObserver<Alarm> {

    @Override
    public final void onSuccess(Alarm alarm) {
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }
}
