/*
 * Keeps one pending system alarm pointing at the next active alarm. On each start, getNext
 * deactivates alarms already in the past and picks the first remaining one; the previously
 * scheduled broadcast, whose id is stored under "lastalarmid", is cancelled and its snooze count
 * reset. A new RTC_WAKEUP broadcast carrying "alarmid" is then set and its id saved. A
 * notification shows the next alarm unless the user turned it off; with no alarm left, the
 * notification and any pending broadcast are cancelled.
 */
package com.pelvera.ledclock;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AlarmService extends Service {
	/**
	 * The same id is used for notify and cancel, so each notification replaces the previous one.
	 */
	static final int NOTIFICATIONID = 271183;
	int mLastAlarmId;

	Intent resultIntent;
	PendingIntent resultPendingIntent;
	NotificationCompat.Builder mBuilder;
	NotificationManager mNotifyMgr;

	SharedPreferences m_sharedPreferences;
	/**
	 * A single editor is reused; the putInt at the cancel step is written by the commit after the
	 * new id is stored.
	 */
	SharedPreferences.Editor prefeditor;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mBuilder = new NotificationCompat.Builder(this);

		m_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		prefeditor = m_sharedPreferences.edit();

		mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		resultIntent = new Intent(this, AlarmList.class);
		// Tapping the notification opens the alarm list.
		resultPendingIntent = PendingIntent.getActivity(this, 190713, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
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

		// getNext may itself write to Database when it deactivates past alarms.
		Alarm alarm = getNext();

		if (alarm != null) {
			// Cancel previous alert first

			mLastAlarmId = m_sharedPreferences.getInt("lastalarmid", -1);
			// -1 means no broadcast is currently scheduled.
			if (mLastAlarmId > -1) {
				Intent myIntent = new Intent("com.pelvera.commonclock.ALARM_ALERT");
				myIntent.putExtra("alarmid", mLastAlarmId);
				// Cancelling matches on action and request code, not extras, so this PendingIntent
				// cancels whichever alarm id was scheduled.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(ApplicationBase.getContext(), 190713, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager) ApplicationBase.getContext().getSystemService(ALARM_SERVICE);
				alarmManager.cancel(pendingIntent);

				// Reset snoozetimes
				Alarm mAlarm = Database.getAlarm(mLastAlarmId);
				if (mAlarm != null) {
					mAlarm.setSnoozedTimes(0);
					Database.update(mAlarm);
				}

				prefeditor.putInt("lastalarmid", -1);
			}

			// Set alert for next alarm
			ApplicationBase.LogThis("Alarm found to set in the service: " + alarm.getNotificationMessage(true, "dd MMM yyyy", this));

			Intent myIntent = new Intent("com.pelvera.commonclock.ALARM_ALERT");
			myIntent.putExtra("alarmid", alarm.getId());
			PendingIntent pendingIntent = PendingIntent.getBroadcast(ApplicationBase.getContext(), 190713, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmManager = (AlarmManager) ApplicationBase.getContext().getSystemService(ALARM_SERVICE);

			ApplicationBase.LogThis("Setting Alarm Manager");
			// RTC_WAKEUP fires at the wall-clock time in milliseconds and wakes the device if it
			// is asleep.
			alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.getNextAlarmTime().getTimeInMillis(), pendingIntent);

			mLastAlarmId = alarm.getId();

			prefeditor.putInt("lastalarmid", mLastAlarmId);
			prefeditor.commit();

			// Add the persistent notification if necessary
			if (m_sharedPreferences.getBoolean(getString(R.string.prefkey_showNotification), true)) {
				mBuilder.setSmallIcon(R.drawable.ic_stat_notify).setContentTitle(getString(R.string.app_name))
						.setContentText(alarm.getNotificationMessage(ApplicationBase.getDisplay24Hours(), m_sharedPreferences.getString(getString(R.string.prefkey_dateFormat), "dd MMM yyyy"), this))
						.setProgress(0, 0, false).setAutoCancel(false);

				mBuilder.setContentIntent(resultPendingIntent);
				mBuilder.setOngoing(false);
				mBuilder.setWhen(0);
				mNotifyMgr.notify(NOTIFICATIONID, mBuilder.build());
			} else {
				// Cancel the notification
				mNotifyMgr.cancel(NOTIFICATIONID);
			}

		} else {
			// Cancel any alarms set
			mNotifyMgr.cancel(NOTIFICATIONID);
			ApplicationBase.LogThis("Cancelling Alarms");
			mLastAlarmId = m_sharedPreferences.getInt("lastalarmid", -1);
			if (mLastAlarmId > -1) {
				Intent myIntent = new Intent("com.pelvera.commonclock.ALARM_ALERT");
				myIntent.putExtra("alarmid", mLastAlarmId);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(ApplicationBase.getContext(), 190713, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager) ApplicationBase.getContext().getSystemService(ALARM_SERVICE);
				alarmManager.cancel(pendingIntent);

				// Reset snoozetimes
				Alarm mAlarm = Database.getAlarm(mLastAlarmId);
				if (mAlarm != null) {
					mAlarm.setSnoozedTimes(0);
					Database.update(mAlarm);
				}

				prefeditor.putInt("lastalarmid", -1);
				prefeditor.commit();
			}
		}

		// The service is not restarted if killed; the next start comes from Alarm.callAlarmService
		// or the broadcast receiver.
		return START_NOT_STICKY;
	}

	/**
	 * Deactivates active alarms that lie in the past.
	 *
	 * @return the next active alarm, or null if there is none.
	 */
	public static Alarm getNext() {
		// Every active alarm whose next time is before now is set inactive and saved as a side
		// effect. Example: at 10:00 with active alarms at 09:30 and 11:00, the 09:30 alarm is
		// deactivated and the 11:00 alarm is returned. Past alarms are removed after the loop to
		// avoid ConcurrentModificationException.
		List<Alarm> alarms = Database.getAllActive();

		// remove alarms in the past

		Long nowMillis = Calendar.getInstance().getTimeInMillis();

		List<Alarm> toRemove = new LinkedList<Alarm>();
		for (Alarm a : alarms) {
			if (a.getNextAlarmTime().getTimeInMillis() < nowMillis) {
				toRemove.add(a);
				a.setAlarmActive(false);
				Database.update(a);
			}
		}

		for (Alarm a : toRemove) {
			alarms.remove(a);
		}

		Collections.sort(alarms, new AlarmComparator());
		Collections.reverse(alarms);

		// Returns null when no active future alarm remains.
		if (alarms.size() > 0) {
			return alarms.get(0);
		} else {
			return null;
		}
	}
}
