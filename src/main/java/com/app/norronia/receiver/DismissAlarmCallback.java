/*
 * Observes the asynchronous alarm lookup started by AlarmDismissedBroadcastReceiver. On success it
 * passes an alarm whose type is 2 to AlarmHandler.updateAlarmState. Null results, other types and
 * errors are ignored.
 */
package com.app.norronia.receiver;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

import alarm.AlarmHandler;

import com.app.norronia.model.Alarm;

public final class DismissAlarmCallback implements SingleObserver<Object> {
    public final AlarmHandler handler;

    public DismissAlarmCallback(AlarmHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onSuccess(Object value) {
        Alarm alarm = (Alarm) value;

        if (alarm != null && alarm.type == 2) {
            handler.updateAlarmState(alarm);
        }
    }
}
