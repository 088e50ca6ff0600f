package com.app.norronia.receiver;

import observers.SingleObserverCallback;

import disposables.Disposable;

import alarm.AlarmHandler;

import model.Alarm;

public final class DismissAlarmCallback implements SingleObserverCallback {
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

        // Only alarms in status 2 are updated. A null result, any other status, or an error is
        // ignored.
        if (alarm != null && alarm.status == 2) {
            handler.updateAlarmState(alarm);
        }
    }
}
