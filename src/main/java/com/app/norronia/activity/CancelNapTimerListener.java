/*
 * Handles confirmation of a nap timer cancel. It clears the naptimerrunning flag and cancels the
 * first enabled alarm of type 2 found through the AlarmHandler's DAO. It then recomputes the next
 * alarm time shown on the clock view and stops the animation that NapTimerDialogListener starts on
 * iv3.
 */
package com.app.norronia.activity;

import android.content.DialogInterface;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.model.AlarmDao;

import alarm.AlarmHandler;

import com.app.norronia.model.Alarm;

public final class CancelNapTimerListener implements DialogInterface.OnClickListener {

  public final ClockDisplay display;

  public CancelNapTimerListener(ClockDisplay clockDisplay) {
    this.display = clockDisplay;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.display.prefs.setBoolean("naptimerrunning", false);
    AlarmHandler handler = this.display.alarmHandler;
    NorroNiaApplication.log("AlarmHandler: cancelTimer()");
    // When the handler has no DAO, one is fetched from the application's DAO session so the query
    // below can run.
    if (handler.alarmDao != null) {
      NorroNiaApplication.log("db is not null");
    } else {
      NorroNiaApplication.log("db is null!!!!");
      handler.alarmDao = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao();
    }
    try {
      // Looks up the running timer: an enabled alarm of type 2, limited to one result
      AlarmDao dao = handler.alarmDao;
      Integer timerType = 2;
      // When no timer matches, get(0) throws on the empty list and the catch leaves nothing
      // cancelled.
      handler.cancelAlarm(dao.queryBuilder().where(AlarmDao.Properties.Type.eq(timerType), AlarmDao.Properties.Enabled.eq(Boolean.TRUE)).limit(1).list().get(0));
    } catch (Exception e) {
      // no running timer to cancel
    }
    this.display.nextAlarmTime = 0;
    Alarm alarm = this.display.alarmHandler.getNextAlarm();
    if (alarm != null) {
      this.display.nextAlarmTime = alarm.alarmDateTime;
    }
    this.display.clockView.alarmTime = this.display.nextAlarmTime;
    this.display.clockView.initPaints();
    this.display.iv3.clearAnimation();
    this.display.hideSystemUi();
  }
}
