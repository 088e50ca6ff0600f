package com.app.norronia.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import alarm.AlarmHandler;
import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.model.Alarm;
import com.app.norronia.preference.PreferencesHelper;
import com.app.norronia.utils.NotificationUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Foreground service that re-registers all stored alarms with AlarmManager. On a first run it also
 * creates two demo alarms.
 */
public class AppUpdateService extends Service {
    private static final String TAG = "AppUpdateService";

    private NotificationManagerCompat manager;
    private NotificationCompat.Builder builder;
    private NotificationUtils notificationUtils;

    private static final int NOTIFICATION_ID = 1001;
    private static final String INTENT_ACTION = "viewupdate";

    private static final String NOTIFICATION_TITLE ="App Updated";

    AlarmHandler alarmHandler;
    PreferencesHelper preferencesHelper;

    private Disposable disposable;

    @Override
    public void onCreate() {
        super.onCreate();
        int flag;

        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there. Older versions use FLAG_CANCEL_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        else {
            flag = PendingIntent.FLAG_CANCEL_CURRENT;
        }

        Intent intent = new Intent();
        intent.setAction(INTENT_ACTION);
        PendingIntent.getBroadcast(
                this,
                0,
                intent,
                flag
        );

        manager = NotificationManagerCompat.from(this);

        notificationUtils = new NotificationUtils(AppUpdateService.this, false, false, 0);

        // On Android O and later the builder comes from NotificationUtils, which supplies the
        // channel. Older versions build without a channel and set private visibility and the alarm
        // category from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = notificationUtils.getAndroidChannelNotification();
        } else {
            builder = new NotificationCompat.Builder(this);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                builder.setCategory(NotificationCompat.CATEGORY_ALARM);
            }
        }

        builder.setContentTitle(NOTIFICATION_TITLE);
        builder.setSmallIcon(R.drawable.ic_launcher);

        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        // Called again in onStartCommand with the same id, so the existing notification is updated
        // rather than duplicated.
        startForeground(NOTIFICATION_ID, builder.build());

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){

        startForeground(NOTIFICATION_ID,builder.build());

        resendAlarmsToAlarmManager(getApplicationContext());

        // START_STICKY lets the system recreate the service if it is killed before the resend
        // stops it. This runs onStartCommand again, which re-sends the alarms.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        manager = null;
        builder = null;
    }

    private void resendAlarmsToAlarmManager(Context context){
        alarmHandler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());

        preferencesHelper = new PreferencesHelper(context);

        // Demo alarms are added only when neither flag is set. setUpDemoAlarms sets
        // reli_first_launch_complete, so they are created at most once.
        if(!preferencesHelper.getBoolean("prefdemoalarms", false) && !preferencesHelper.getBoolean("reli_first_launch_complete", false)){
            setUpDemoAlarms();
        }

        // The shared AlarmHandler is closed and the service stopped after the resend, on both
        // success and error.
        alarmHandler.registerAllAlarms(new SingleObserver<Object>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {}

        @Override
        public void onSuccess(@NonNull Object o) {
            if (alarmHandler != null){
                AlarmHandler.release();
            }
            stopSelf();
        }

        @Override
        public void onError(@NonNull Throwable e) {
            NorroNiaApplication.log(e.getMessage());
            if (alarmHandler != null){
                AlarmHandler.release();
            }
            stopSelf();
        }
        });
    }


    /**
     * Creates two enabled, repeating demo alarms with sound and snooze on, using the system
     * default alarm sound. The first is weekdays at 06:30, the second weekends at 07:30.
     */
    private void setUpDemoAlarms(){
        Alarm alarm = new Alarm();
        alarm.label = getString(R.string.alarm_default1_name);

        alarm.monday = true;
        alarm.tuesday = true;
        alarm.wednesday = true;
        alarm.thursday = true;
        alarm.friday = true;

        alarm.hourOfDay = 6;
        alarm.minute = 30;
        alarm.soundEnabled = true;
        alarm.vibrationEnabled = false;
        alarm.mathProblemEnabled = false;
        alarm.exactDate = false;
        alarm.isPreview = false;
        alarm.autoIncreaseVolume = false;
        alarm.holdToDismiss = false;
        alarm.shakeToSnooze = false;
        alarm.snoozeEnabled = true;
        alarm.isRepeatable();
        alarm.enabled = true;
        alarm.soundUri = "content://settings/system/alarm_alert";

        Alarm alarm2 = new Alarm();
        alarm2.label = getString(R.string.alarm_default2_name);

        alarm2.saturday = true;
        alarm2.sunday = true;

        alarm2.hourOfDay = 7;
        alarm2.minute = 30;
        alarm2.soundEnabled = true;
        alarm2.vibrationEnabled = false;
        alarm2.mathProblemEnabled = false;
        alarm2.exactDate = false;
        alarm2.isPreview = false;
        alarm2.autoIncreaseVolume = false;
        alarm2.holdToDismiss = false;
        alarm2.shakeToSnooze = false;
        alarm2.snoozeEnabled = true;
        alarm2.isRepeatable();
        alarm2.enabled = true;
        alarm2.soundUri = "content://settings/system/alarm_alert";

        alarmHandler.createAlarmAsync(alarm, new SingleObserver<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {}

            @Override
            public void onSuccess(@NonNull Long aLong) {}

            @Override
            public void onError(@NonNull Throwable e) {
                NorroNiaApplication.log(e.getMessage());
            }
        });

        alarmHandler.createAlarmAsync(alarm2, new SingleObserver<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {}

            @Override
            public void onSuccess(@NonNull Long aLong) {}

            @Override
            public void onError(@NonNull Throwable e) {
                NorroNiaApplication.log(e.getMessage());
            }
        });

        // Set as soon as both add requests are issued, not when they complete, so a failed add is
        // not attempted again on a later start.
        preferencesHelper.setBoolean("reli_first_launch_complete", true);
    }

}
