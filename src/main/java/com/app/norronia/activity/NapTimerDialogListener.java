/*
 * Handles a pick from the nap length list. It maps the chosen index to minutes, marks the nap
 * timer running and starts it through the AlarmHandler. It then refreshes the next alarm time on
 * the clock view and starts the flash animation on iv3 that CancelNapTimerListener later clears.
 */
package com.app.norronia.activity;

import android.content.DialogInterface;

import com.app.norronia.model.Alarm;

public final class NapTimerDialogListener implements DialogInterface.OnClickListener {

    public final ClockDisplay display;

    public NapTimerDialogListener(ClockDisplay clockDisplay) {
        this.display = clockDisplay;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Index 0 to 3 gives 15, 30, 45 or 60 minutes, that is (which + 1) times 15; any other
        // index keeps the previous napMinutes.
        switch (which) {
            case 0:
                this.display.napMinutes = 15;
                break;
            case 1:
                this.display.napMinutes = 30;
                break;
            case 2:
                this.display.napMinutes = 45;
                break;
            case 3:
                this.display.napMinutes = 60;
                break;
        }
        this.display.prefs.setBoolean("naptimerrunning", true);
        this.display.alarmHandler.startNapTimer(0, this.display.napMinutes, new NapTimerCallback());
        // Reset to 0 first, so the clock shows no next alarm when getNextAlarm returns null.
        this.display.nextAlarmTime = 0;
        Alarm alarm = this.display.alarmHandler.getNextAlarm();
        if (alarm != null) {
            this.display.nextAlarmTime = alarm.alarmDateTime;
        }
        this.display.clockView.alarmTime = this.display.nextAlarmTime;
        this.display.clockView.initPaints();
        this.display.iv3.startAnimation(this.display.flashAnimation);
        this.display.hideSystemUi();
    }
}
