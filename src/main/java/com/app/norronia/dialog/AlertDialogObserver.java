package com.app.norronia.dialog;

import android.util.Log;

/**
 * Puts each emitted String on the fragment's dismiss button and dismisses the alarm once the
 * stream completes.
 */
public final class AlertDialogObserver implements bm.e_2 {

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
    public void a(dm.b_2 disposable) {
        fragment.disposable = disposable;
    }

    @Override
    public void d(Object object) {
        // Each emitted item must be a String; any other type throws ClassCastException here.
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
        Log.e("AlertDialog", e.getLocalizedMessage());
    }

}
