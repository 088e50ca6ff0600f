/*
 * Handles the confirm click of a volume dialog. It stores the seek bar value as the day or night
 * volume, picked by the display's dayTime flag, and calls applyPreferences on the ClockDisplay. It
 * then refreshes the clock view's brightness and unlit segment intensity from the stored values
 * before hiding the system UI.
 */
package com.app.norronia.activity;

import android.content.DialogInterface;
import android.widget.SeekBar;

import com.app.norronia.preference.PreferencesHelper;

public final class VolumeDialogListener implements DialogInterface.OnClickListener {

    public final ClockDisplay display;

    public final SeekBar seekBar;

    public VolumeDialogListener(ClockDisplay clockDisplay, SeekBar seekbar) {
        this.display = clockDisplay;
        this.seekBar = seekbar;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int progress;
        // dayTime picks the key, so a value saved during the day leaves the night volume
        // untouched.
        if (this.display.dayTime) {
            PreferencesHelper dayPreferences = this.display.prefs;
            progress = this.seekBar.getProgress();
            dayPreferences.setInt("7_dayVolume", progress);
        } else {
            PreferencesHelper nightPreferences = this.display.prefs;
            progress = this.seekBar.getProgress();
            nightPreferences.setInt("7_nightVolume", progress);
        }
        this.display.applyPreferences();
        if (this.display.dayTime) {
            // The stored display brightness is divided by 100, so 50 gives 0.5; the unlit defaults
            // differ, 15 by day and 8 by night.
            this.display.clockView.brightness = ((float) this.display.prefs.getInt("7_dayDisplayBrightness", 50)) / 100.0f;
            this.display.clockView.dimAlpha = this.display.prefs.getInt("7_dayUnlitSegmentIntensity", 15);
            this.display.clockView.invalidate();
        } else {
            this.display.clockView.brightness = ((float) this.display.prefs.getInt("7_nightDisplayBrightness", 50)) / 100.0f;
            this.display.clockView.dimAlpha = this.display.prefs.getInt("7_nightUnlitSegmentIntensity", 8);
            this.display.clockView.invalidate();
        }
        this.display.applyPreferences();
        this.display.hideSystemUi();
    }
}
