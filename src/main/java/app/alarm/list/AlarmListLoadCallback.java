/*
 * Handles the result of the adapter's alarm-list load. It stores the subscription's Disposable on
 * the adapter. On success it replaces the adapter's alarms, sets the fragment's empty state from
 * the list size, redraws the rows and then starts alarm-state observation. Errors are only logged.
 */
package app.alarm.list;

import android.util.Log;

import com.app.norronia.adapter.AlarmListAdapter;
import com.app.norronia.fragment.AlarmListFragment;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public final class AlarmListLoadCallback implements SingleObserver<Object> {
    public final AlarmListAdapter adapter;

    public AlarmListLoadCallback(final AlarmListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSubscribe(final Disposable disposable) {
        this.adapter.loadDisposable = disposable;
    }

    @Override
    public final void onError(final Throwable t) {
        final String localizedMessage = t.getLocalizedMessage();
        Log.e("AlarmListAdapter", localizedMessage);
    }

    @Override
    public final void onSuccess(final Object o) {
        // The result is cast unchecked to a raw List, so a result of any other type throws
        // ClassCastException here.
        final List alarms = (List)o;
        final AlarmListAdapter adapter = this.adapter;
        adapter.alarms = alarms;
        final AlarmListFragment fragment = adapter.callback;
        if (alarms.size() == 0) {
            fragment.setEmptyState(true);
        }
        else {
            fragment.setEmptyState(false);
        }
        // The list must be replaced before this refresh so that rebinding reads the new alarms,
        // and the observation below starts only after that.
        this.adapter.notifyDataSetChanged();
        this.adapter.observeAlarmState();
    }
}
