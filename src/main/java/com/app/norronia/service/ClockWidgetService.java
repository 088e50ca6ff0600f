/*
 * Keeps home-screen clock widgets showing the current time and the next alarm. Widget ids arrive
 * through start intents and build up in a list. Every update writes into one shared RemoteViews
 * and pushes it to all collected ids. While alive, the service listens for minute ticks and
 * alarm-updated broadcasts, and each start command also refreshes both values immediately: the
 * next alarm is loaded on an io thread and shown on the main thread, and the time is taken by
 * calling the time receiver directly.
 */
package com.app.norronia.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.model.Alarm;
import com.app.norronia.receiver.AlarmUpdateReceiver;
import com.app.norronia.receiver.TimeUpdateReceiver;

import alarm.AlarmHandler;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClockWidgetService extends Service implements TimeUpdateReceiver.TimeUpdateListener,
        AlarmUpdateReceiver.OnAlarmUpdateListener
{

    private static final String TAG = "ClockWidgetService";
    /**
     * Extra key under which a start intent passes an int array of widget ids to add.
     */
    public static final String WIDGET_IDS = "widgetIds";

    public ClockWidgetService()
    {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    private AppWidgetManager appWidgetManager;
    /**
     * Ids are appended on each start command and never removed, so repeated starts with the same
     * id store it more than once.
     */
    private List<Integer> appWidgetIds;
    /**
     * These flags let the register and unregister helpers be called repeatedly without registering
     * or unregistering a receiver twice.
     */
    private boolean clockReceiverRegistered;
    private boolean nextAlarmUpdateReceiverRegistered;
    private boolean weatherUpdateReceiverRegistered;

    private AlarmUpdateReceiver alarmUpdateReceiver;
    private TimeUpdateReceiver timeUpdateReceiver;
    /**
     * A single RemoteViews is reused for every update, so texts set by earlier updates stay in it
     * and are sent again with each push.
     */
    private RemoteViews remoteViews;

    private AlarmHandler alarmHandler;
    private SimpleDateFormat timeFormat24;
    private Disposable nextAlarmDisposable;

    @Override
    public void onCreate()
    {
        super.onCreate();
        NorroNiaApplication.log("ClockWidgetService/OnCreate");

        alarmHandler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
        appWidgetManager = AppWidgetManager.getInstance(this);
        timeFormat24 = new SimpleDateFormat("HH:mm");
        appWidgetIds = new ArrayList<>();
        // Receivers are registered here, once per service instance, so the time receiver exists
        // before onStartCommand uses it through getCurrentData.
        remoteViews = new RemoteViews(getPackageName(), R.layout.widget_home_screen);

        registerReceivers();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        NorroNiaApplication.log("ClockWidgetService/OnStartCommand");

        // Expects a non-null intent. START_REDELIVER_INTENT makes the system restart a killed
        // service with its last intent, so the widget ids are delivered again.
        Bundle extras = intent.getExtras();
        if(extras != null) addIdsToList(extras.getIntArray(WIDGET_IDS));
        getCurrentData();
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Balances the AlarmHandler.getInstance call from onCreate, then detaches both receivers
        // and cancels any next-alarm load still running.
        AlarmHandler.release();
        unregisterReceivers();

        if(nextAlarmDisposable != null) nextAlarmDisposable.dispose();
    }

    private void registerReceivers()
    {
        registerTimeUpdateReceiver();
        registerNextAlarmUpdateReceiver();
    }

    private void unregisterReceivers()
    {
        unregisterTimeUpdateReceiver();
        unregisterNextAlarmUpdateReceiver();
    }

    private void registerTimeUpdateReceiver()
    {

        if(clockReceiverRegistered) return;

        if(timeUpdateReceiver == null)
            timeUpdateReceiver = new TimeUpdateReceiver(this);

        IntentFilter timeChangeIntentFilter = new IntentFilter();
        timeChangeIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK is sent once a minute and only reaches receivers registered in code, as
        // this one is.
        registerReceiver(timeUpdateReceiver, timeChangeIntentFilter);
        clockReceiverRegistered = true;
    }

    private void unregisterTimeUpdateReceiver()
    {
        if(!clockReceiverRegistered) return;

        clockReceiverRegistered = false;
        if(timeUpdateReceiver != null) unregisterReceiver(timeUpdateReceiver);
        timeUpdateReceiver = null;

    }


    // listen for alarm updates
    private void registerNextAlarmUpdateReceiver()
    {
        if(nextAlarmUpdateReceiverRegistered) return;

        if(alarmUpdateReceiver == null) alarmUpdateReceiver = new AlarmUpdateReceiver(this);

        IntentFilter alarmUpdateFilter = new IntentFilter();
        // AlarmUpdateReceiver reads the "alarmId" extra of broadcasts with this action and treats
        // 0 or an absent id as no alarm set.
        alarmUpdateFilter.addAction("com.app.norronia.action.ALARM_UPDATED");
        registerReceiver(alarmUpdateReceiver, alarmUpdateFilter);
        nextAlarmUpdateReceiverRegistered = true;
    }

    private void unregisterNextAlarmUpdateReceiver()
    {
        if(!nextAlarmUpdateReceiverRegistered) return;

        if(alarmUpdateReceiver != null) unregisterReceiver(alarmUpdateReceiver);
        alarmUpdateReceiver = null;
        nextAlarmUpdateReceiverRegistered = false;

    }


    private void registerWeatherUpdateReceiver()
    {
    }

    private void unregisterWeatherUpdateReceiver()
    {
    }

    // time has changed
    @Override
    public void onTimeChanged(Calendar calendar)
    {
        NorroNiaApplication.log("ClockWidgetProvider/onTimeChanged");

        // Shows hours and minutes in 24-hour form; for example, 7:05 pm shows as 19:05.
        remoteViews.setTextViewText(R.id.timeTextView,
                timeFormat24.format(calendar.getTimeInMillis()));
        appWidgetManager.updateAppWidget(getAppIds(), remoteViews);
    }

    // alarm has changed
    @Override
    public void onAlarmUpdated(Alarm alarm)
    {
        NorroNiaApplication.log("ClockWidgetService/onAlarmUpdated");

        // Uses the same HH:mm format as the clock, so only the time of day of the next alarm is
        // shown, not its date.
        remoteViews.setTextViewText(R.id.nextAlarmTextView,
                timeFormat24.format(alarm.getAlarmDateTime()));
        appWidgetManager.updateAppWidget(getAppIds(), remoteViews);
    }

    @Override
    public void onNoAlarmsSet()
    {
        // An empty string clears the next-alarm text on every collected widget.
        remoteViews.setTextViewText(R.id.nextAlarmTextView, "");
        appWidgetManager.updateAppWidget(getAppIds(), remoteViews);
    }

    // load the next alarm in the background
    private void getNextAlarm()
    {
        Single.fromCallable(() -> alarmHandler.getNextAlarm())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Alarm>() {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        // Kept so onDestroy can cancel a load that is still running; each call
                        // overwrites the previous handle.
                        nextAlarmDisposable = d;
                    }

                    @Override
                    public void onSuccess(Alarm alarm)
                    {
                        // Runs on the main thread because of observeOn, and reuses the broadcast
                        // callback so both routes render the same way.
                        onAlarmUpdated(alarm);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                    }
                });
    }

    //BASIC FUNCTIONS============================================================================================================
    private void getCurrentData()
    {
        getNextAlarm();
        // Calls the receiver directly with a null intent, which TimeUpdateReceiver never reads, so
        // the time shows at once instead of after the next tick.
        timeUpdateReceiver.onReceive(this, null); // get time
    }



    private void addIdsToList(int[] ids)
    {
        if(ids != null) for(int id : ids) appWidgetIds.add(id);
    }

    private int[] getAppIds()
    {
        int listSize = appWidgetIds.size();
        int[] ids = new int[listSize];
        if(listSize == 0) return ids;


        // Unboxes each Integer into the int array that updateAppWidget takes; for example, a list
        // [4, 9] gives {4, 9}.
        Integer[] newIds = appWidgetIds.toArray(new Integer[listSize]);
        for(int i=0; i<listSize; i++) ids[i] = newIds[i];

        return ids;
    }
}
