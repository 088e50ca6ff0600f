package com.app.norronia.activity;

import android.content.DialogInterface;

import as.d_2;
import as.f_2;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.model.AlarmDao;

import alarm.AlarmHandler;

import data.Alarm;

/**
 * Stops the running nap timer, then refreshes the next-alarm display and stops the nap animation.
 */
public final class CancelNapTimerListener implements DialogInterface.OnClickListener {

  public final ClockDisplay display;

  public CancelNapTimerListener(ClockDisplay clockDisplay) {
    this.display = clockDisplay;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The flag is cleared first, so it reads false even if the lookup below finds no timer.
    this.display.preferences.putBoolean("naptimerrunning", false);
    AlarmHandler handler = this.display.alarmHandler;
    NorroNiaApplication.log("AlarmHandler: cancelTimer()");
    if (handler.alarmDao != null) {
      NorroNiaApplication.log("db is not null");
    } else {
      NorroNiaApplication.log("db is null!!!!");
      // A missing DAO is taken from the application's DAO session before the query runs.
      handler.alarmDao = NorroNiaApplication.getInstance().getDaoSession().alarmDao;
    }
    try {
      // Looks up the running timer: an enabled alarm of type 2, limited to one result
      AlarmDao dao = handler.alarmDao;
      d_2 query = new d_2(dao);
      Integer timerType = 2;
      query.f(new f_2.b_2(AlarmDao.Properties.Type, timerType), new f_2.b_2(AlarmDao.Properties.Enabled, Boolean.TRUE));
      query.f = 1;
      // With no match, get(0) throws and the catch below skips the cancel. Any failure inside
      // cancelAlarm is swallowed the same way.
      handler.cancelAlarm((Alarm) query.d().a().get(0));
    } catch (Exception e) {
      // no running timer to cancel
    }
    // Reset to 0 first, so the display shows no next alarm when none is left.
    this.display.nextAlarmTime = 0;
    Alarm alarm = this.display.alarmHandler.getNextAlarm2();
    if (alarm != null) {
      this.display.nextAlarmTime = alarm.timeInMillis;
    }
    this.display.clockView.nextAlarmTime = this.display.nextAlarmTime;
    this.display.clockView.initPaints();
    // Stops the napAnimation started by NapTimerDialogListener.
    this.display.iv3.clearAnimation();
    this.display.refreshViews();
  }
}
