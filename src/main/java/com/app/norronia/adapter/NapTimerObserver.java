/*
 * Receives the nap countdown strings and writes each into the nap row's time label. When the
 * countdown completes, it removes the entry at index 0 from the adapter. Its subscription is
 * stored on the adapter so stopTimers can dispose it.
 */
package com.app.norronia.adapter;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class NapTimerObserver implements Observer<String>
{
    public final AlarmListAdapter adapter;
    public final AlarmListAdapter.NapTimerViewHolder holder;

    public NapTimerObserver(AlarmListAdapter adapter, AlarmListAdapter.NapTimerViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSubscribe(Disposable disposable)
    {
        this.adapter.napTimerDisposable = disposable;
    }

    @Override
    public void onNext(String timeString)
    {
        this.holder.timeTextView.setText(timeString);
    }

    @Override
    public void onComplete()
    {
        // Removes whatever entry is at index 0. If that empties the list, removeAlarm puts the
        // fragment into its empty state.
        this.adapter.removeAlarm(0);
    }

    @Override
    public void onError(Throwable t)
    {
        // Errors are only logged; the time label keeps its last value.
        Log.e("AlarmListAdapter", String.valueOf(t.getLocalizedMessage()));
    }
}
