/*
 * Clears a timer for the alarm id in the start intent. It runs ClearTimerCallable through
 * AlarmHandler.runAsync, broadcasts CLEAR_TIMER on success and stops itself after success or an
 * error. Only the first start request on an instance does any work. The subscription is kept so
 * onDestroy can dispose it, and AlarmHandler is released there.
 */
package com.app.norronia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.app.norronia.NorroNiaApplication;

import alarm.AlarmHandler;
import alarm.ClearTimerCallable;

public class CancelTimerService extends Service {
    public AlarmHandler alarmRepository;
    /**
     * Set on the first onStartCommand and never reset, so later starts on the same instance only
     * return START_STICKY.
     */
    public boolean started;
    /**
     * Set in onSubscribe; it stays null when no clear was started, and onDestroy skips it then.
     */
    public Disposable disposable;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.alarmRepository = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
        this.started = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AlarmHandler.release();
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (!this.started) {
            this.started = true;

            long alarmId = intent != null ? intent.getLongExtra("alarmId", -1) : -1;

            // Negative ids, including the -1 from a missing extra or a null intent, stop the
            // service at once without clearing anything.
            if (alarmId >= 0) {
                AlarmHandler.runAsync(new ClearTimerCallable(this.alarmRepository, alarmId)).subscribe(new SingleObserver<Object>() {
                    @Override
                    public final void onError(Throwable throwable) {
                        Log.e("CancelTimerService", String.valueOf(throwable.getLocalizedMessage()));
                        CancelTimerService.this.stopSelf();
                    }

                    @Override
                    public final void onSubscribe(Disposable disposable) {
                        // Keeping the Disposable lets onDestroy cancel pending work if the service
                        // is destroyed before the clear finishes.
                        CancelTimerService.this.disposable = disposable;
                    }

                    @Override
                    public final void onSuccess(Object value) {
                        // An implicit broadcast with only the action and no extras, so receivers
                        // learn only that a timer was cleared, not which one.
                        Intent intent = new Intent();
                        intent.setAction("com.app.norronia.action.CLEAR_TIMER");
                        CancelTimerService.this.sendBroadcast(intent);
                        CancelTimerService.this.stopSelf();
                    }
                });
            } else {
                this.stopSelf();
            }
        }

        // START_STICKY lets the system recreate a killed service. A recreated instance gets a null
        // intent, reads -1 and stops itself.
        return START_STICKY;
    }
}
