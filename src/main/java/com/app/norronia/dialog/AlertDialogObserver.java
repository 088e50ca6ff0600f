/*
 * Drives an alert dialog from an Rx stream. The subscription handle is stored on the fragment so
 * it can be disposed. Each emitted String becomes the dismiss button's text, and completion
 * dismisses the alarm through the fragment's activity when one is set.
 */
package com.app.norronia.dialog;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class AlertDialogObserver implements Observer<Object> {

    public final AlertDialogFragment fragment;

    /**
     * Creates a new AlertDialogObserver instance.
     *
     * @param fragment AlertDialogFragment instance.
     */
    public AlertDialogObserver(AlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        fragment.disposable = disposable;
    }

    @Override
    public void onNext(Object object) {
        // Any value that is not a String throws ClassCastException here.
        final String value = (String) object;
        fragment.dismissButton.setText(value);
    }

    @Override
    public void onComplete() {
        if (fragment.dismissActivity != null) {
            fragment.dismissActivity.dismissAlarm();
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("AlertDialog", String.valueOf(e.getLocalizedMessage()));
    }

}
