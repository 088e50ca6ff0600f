/*
 * Handles the confirm click of a brightness dialog. It saves three seek bar values as either day
 * or night settings, picked by the display's dayTime flag. It then calls applyPreferences on the
 * shared ClockDisplay, pushes the saved display brightness and unlit segment intensity into its
 * clock view, redraws the view and hides the system UI again.
 */
package com.app.norronia.activity;

import android.content.DialogInterface;
import android.widget.SeekBar;

public final class BrightnessDialogListener implements DialogInterface.OnClickListener {

    public final ClockDisplay display;

    public final SeekBar displaySeekBar;

    public final SeekBar screenSeekBar;

    public final SeekBar unlitSeekBar;

    /**
     * Arguments arrive as screen, display and unlit seek bars, in that order; swapping two would
     * store each value under the other's key.
     */
    public BrightnessDialogListener(ClockDisplay clockDisplay, SeekBar seekbar, SeekBar seekbar2, SeekBar seekbar3) {
        this.display = clockDisplay;
        this.screenSeekBar = seekbar;
        this.displaySeekBar = seekbar2;
        this.unlitSeekBar = seekbar3;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.display.dayTime) {
            this.display.prefs.setInt("7_dayScreenBrightness", this.screenSeekBar.getProgress());
            // This listener saves display brightness as at least 10. A progress of 4 is moved to
            // 10 on the bar and stored as 10, which becomes a clock view brightness of 0.1.
            if (this.displaySeekBar.getProgress() < 10) {
                this.displaySeekBar.setProgress(10);
            }
            this.display.prefs.setInt("7_dayDisplayBrightness", this.displaySeekBar.getProgress());
            this.display.prefs.setInt("7_dayUnlitSegmentIntensity", this.unlitSeekBar.getProgress());
        } else {
            this.display.prefs.setInt("7_nightScreenBrightness", this.screenSeekBar.getProgress());
            if (this.displaySeekBar.getProgress() < 10) {
                this.displaySeekBar.setProgress(10);
            }
            this.display.prefs.setInt("7_nightDisplayBrightness", this.displaySeekBar.getProgress());
            this.display.prefs.setInt("7_nightUnlitSegmentIntensity", this.unlitSeekBar.getProgress());
        }
        this.display.applyPreferences();
        if (this.display.dayTime) {
            // Reads back the value just stored and divides it by 100, so 50 gives 0.5; the
            // defaults 50, 15 and 8 apply only when a key is absent.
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
