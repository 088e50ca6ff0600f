package com.app.norronia.fragment;

import android.util.Log;

public final class RingtoneNameObserver implements bm.e_2 {
    public final AlarmDetailsFragment fragment;

    public RingtoneNameObserver(AlarmDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(dm.b_2 d) {
        // Keeps the subscription handle on the fragment.
        this.fragment.disposable = d;
    }

    @Override
    public void d(Object item) {
        // Each emitted item must be a String, or the cast throws.
        String ringtoneName = (String) item;
        this.fragment.ringtoneTextView.setText(ringtoneName);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // A failure is only logged, and the text view keeps its previous text.
        Log.e("AlarmDetail", e.getLocalizedMessage());
    }
}
