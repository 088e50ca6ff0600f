/*
 * Asks AlarmHandler to register all stored alarms when the service is created, then stops itself.
 * The work starts in onCreate rather than onStartCommand, so it runs once per service instance.
 * The service stops itself on both success and error, and onDestroy then releases the AlarmHandler
 * it took.
 */
package com.app.norronia.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import alarm.AlarmHandler;
import com.app.norronia.NorroNiaApplication;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

@SuppressLint("Registered")
public class RebootService extends Service
{
    private static final String TAG = "RebootService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        NorroNiaApplication.log("Reboot Service onCreate");
        AlarmHandler.getInstance(NorroNiaApplication.getInstance()).registerAllAlarms(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onSuccess(Object o)
            {
                stopSelf();
            }

            @Override
            public void onError(Throwable e)
            {
                // Errors are only logged; the service still stops so it does not stay running
                // after a failed registration.
                Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                stopSelf();
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        AlarmHandler.release();
    }
}
