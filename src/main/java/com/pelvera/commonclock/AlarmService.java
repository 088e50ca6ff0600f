/*
 * Schedules one upcoming alarm with the system alarm manager and mirrors it in a status
 * notification. Each start command calls getNext, which reads active alarms from Database,
 * switches off any whose next time has passed, and picks one. The id of the scheduled alarm is
 * kept in default shared preferences under "lastalarmid", so a later start can cancel that pending
 * broadcast and reset its snooze count before scheduling again. When no alarm remains, the
 * notification is removed and the last scheduled broadcast is cancelled.
 */
package com.pelvera.commonclock;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AlarmService extends Service {
    /**
     * Fixed id used by both notify and cancel, so each update replaces the same single
     * notification from this service.
     */
    static final int NOTIFICATIONID = 271183;
    /**
     * Id of the alarm last handed to AlarmManager, reloaded from the "lastalarmid" preference on
     * each start; -1 means none is recorded.
     */
    int mLastAlarmId;
    NotificationManager mNotifyMgr;
    SharedPreferences m_sharedPreferences;
    SharedPreferences.Editor prefeditor;
    Intent resultIntent;
    PendingIntent resultPendingIntent;
    NotificationCompat.Builder mBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound; returning null refuses binding.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Builds the shared objects once per service instance; the content intent opens AlarmList
        // when the notification is tapped, and FLAG_UPDATE_CURRENT reuses one PendingIntent and
        // refreshes its extras.
        mBuilder = new NotificationCompat.Builder(this);
        m_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        prefeditor = m_sharedPreferences.edit();
        mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        resultIntent = new Intent(this, AlarmList.class);
        resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
    }


    @Override
    public void onDestroy() {
        Database.deactivate();
        ApplicationBase.LogThis("Alarm Service OnDestroy");
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ApplicationBase.LogThis("Alarm Service OnStartCommand");
        Alarm alarm = getNext();
        if (alarm != null) {
            // The previously scheduled alarm is cancelled first so only one alarm broadcast stays
            // pending, and its snooze count is reset to 0 and saved.
            mLastAlarmId = m_sharedPreferences.getInt("lastalarmid", -1);
            if (mLastAlarmId > -1) {
                Intent myIntent = new Intent(this, AlarmAlertBroadcastReceiver.class);
                myIntent.putExtra("alarmid", mLastAlarmId);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManager = (AlarmManager) ApplicationBase.getContext().getSystemService(ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                Alarm mAlarm = Database.getAlarm(mLastAlarmId);
                if (mAlarm != null) {
                    mAlarm.setSnoozedTimes(0);
                    Database.update(mAlarm);
                }
                prefeditor.putInt("lastalarmid", -1);
            }
            ApplicationBase.LogThis("Alarm found to set in the service: " + alarm.getNotificationMessage(true, "dd MMM yyyy", this));
            Intent myIntent = new Intent("com.pelvera.commonclock.ALARM_ALERT");
            myIntent.putExtra("alarmid", alarm.getId());
            // Request code 0 with FLAG_CANCEL_CURRENT cancels and replaces any earlier matching
            // PendingIntent, so rescheduling leaves one broadcast for this action.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
            ApplicationBase.LogThis("Setting Alarm Manager");
            // RTC_WAKEUP fires at the wall-clock time in milliseconds and wakes the device if it
            // is asleep.
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.getNextAlarmTime().getTimeInMillis(), pendingIntent);
            mLastAlarmId = alarm.getId();
            prefeditor.putInt("lastalarmid", mLastAlarmId);
            // commit writes synchronously, persisting both the -1 reset above and the new id in
            // one step.
            prefeditor.commit();
            // The notification is shown unless the user switched the preference off (default
            // true); its text follows the 24-hour preference and a date pattern that falls back to
            // "dd MMM yyyy".
            if (m_sharedPreferences.getBoolean(this.getString(R.string.prefkey_showNotification), true)) {
                mBuilder
                        .setSmallIcon(R.drawable.ic_stat_notify)
                        .setContentTitle(this.getString(R.string.app_name))
                        .setContentText(alarm.getNotificationMessage(m_sharedPreferences.getBoolean(this.getString(R.string.prefkey_display24hour), this.getResources().getBoolean(R.bool.display24hourDefault)), m_sharedPreferences.getString(this.getString(R.string.prefkey_dateFormat), "dd MMM yyyy"), this))
                        .setProgress(0, 0, false)
                        .setAutoCancel(false);
                mBuilder.setContentIntent(resultPendingIntent);
                mBuilder.setOngoing(false);
                mBuilder.setWhen(0);
                mNotifyMgr.notify(NOTIFICATIONID, mBuilder.build());
            } else {
                mNotifyMgr.cancel(NOTIFICATIONID);
            }
        } else {
            // No upcoming alarm: clear the notification and cancel whatever broadcast was last
            // scheduled.
            mNotifyMgr.cancel(NOTIFICATIONID);
            ApplicationBase.LogThis("Cancelling Alarms");
            mLastAlarmId = m_sharedPreferences.getInt("lastalarmid", -1);
            if (mLastAlarmId > -1) {
                Intent myIntent = new Intent("com.pelvera.commonclock.ALARM_ALERT");
                myIntent.putExtra("alarmid", mLastAlarmId);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManager = (AlarmManager) ApplicationBase.getContext().getSystemService(ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                Alarm mAlarm = Database.getAlarm(mLastAlarmId);
                if (mAlarm != null) {
                    mAlarm.setSnoozedTimes(0);
                    Database.update(mAlarm);
                }
                prefeditor.putInt("lastalarmid", -1);
            }
        }
        // With START_NOT_STICKY the system does not restart a killed service by itself; the next
        // broadcast or start call runs it again.
        return START_NOT_STICKY;
    }

    /**
     * Returns one upcoming active alarm, or null when none remain. As a side effect, each active
     * alarm whose next time is already past is set inactive and written back; an alarm due at
     * 09:00 checked at 09:05 is switched off here.
     */
    public static Alarm getNext() {
        // Get all active alarms
        List<Alarm> alarms = Database.getAllActive();
        // Strip out expired
        Long nowmillis = Calendar.getInstance().getTimeInMillis();
        // Expired alarms are collected first and removed after the loop, because removing from a
        // standard list while a for-each iterates it would throw ConcurrentModificationException.
        List<Alarm> badalarms = new LinkedList<Alarm>();
        for (Alarm alarm : alarms) {
            if (alarm.getNextAlarmTime().getTimeInMillis() < nowmillis) {
                badalarms.add(alarm);
                alarm.setAlarmActive(false);
                Database.update(alarm);
            }
        }
        for (Alarm alarm : badalarms) {
            alarms.remove(alarm);
        }
        // Sort the list
        Collections.sort(alarms, new AlarmComparator());
        // After sorting with AlarmComparator the list is reversed, so index 0 holds the alarm that
        // the comparator orders last.
        Collections.reverse(alarms);
        if (alarms.size() > 0) {
            return alarms.get(0);
        } else {
            return null;
        }
    }
}
