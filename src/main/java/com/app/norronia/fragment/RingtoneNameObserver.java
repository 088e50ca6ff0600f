/*
 * Writes each string emitted by an RxJava stream into the fragment's ringtone text view. It stores
 * the subscription on the fragment and logs errors under the detail tag.
 */
package com.app.norronia.fragment;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class RingtoneNameObserver implements Observer<Object> {
    public final AlarmDetailsFragment fragment;

    public RingtoneNameObserver(AlarmDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.fragment.disposable = d;
    }

    @Override
    public void onNext(Object item) {
        // Each emission replaces the previous text. A non-String item throws ClassCastException
        // here.
        String ringtoneName = (String) item;
        this.fragment.ringtoneTextView.setText(ringtoneName);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("AlarmDetail", String.valueOf(e.getLocalizedMessage()));
    }
}
