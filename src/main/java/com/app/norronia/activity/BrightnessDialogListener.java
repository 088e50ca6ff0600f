package com.app.norronia.activity;

import android.content.DialogInterface;
import android.widget.SeekBar;

/**
 * Saves the screen, display and unlit-segment seek bars for the current mode, then pushes them to
 * the clock view.
 */
public final class BrightnessDialogListener implements DialogInterface.OnClickListener {

    public final ClockDisplay display;

    public final SeekBar displaySeekBar;

    public final SeekBar screenSeekBar;

    public final SeekBar unlitSeekBar;

    public BrightnessDialogListener(ClockDisplay clockDisplay, SeekBar seekbar, SeekBar seekbar2, SeekBar seekbar3) {
        this.display = clockDisplay;
        // The parameters map to fields in order: first the screen bar, then the display bar, then
        // the unlit bar.
        this.screenSeekBar = seekbar;
        this.displaySeekBar = seekbar2;
        this.unlitSeekBar = seekbar3;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.display.dayMode) {
            this.display.preferences.putInt(this.screenSeekBar.getProgress(), "7_dayScreenBrightness");
            // Display brightness has a floor of 10. The bar is moved up as well, so the bar and
            // the stored value agree.
            if (this.displaySeekBar.getProgress() < 10) {
                this.displaySeekBar.setProgress(10);
            }
            this.display.preferences.putInt(this.displaySeekBar.getProgress(), "7_dayDisplayBrightness");
            this.display.preferences.putInt(this.unlitSeekBar.getProgress(), "7_dayUnlitSegmentIntensity");
        } else {
            this.display.preferences.putInt(this.screenSeekBar.getProgress(), "7_nightScreenBrightness");
            if (this.displaySeekBar.getProgress() < 10) {
                this.displaySeekBar.setProgress(10);
            }
            this.display.preferences.putInt(this.displaySeekBar.getProgress(), "7_nightDisplayBrightness");
            this.display.preferences.putInt(this.unlitSeekBar.getProgress(), "7_nightUnlitSegmentIntensity");
        }
        this.display.applySettings();
        if (this.display.dayMode) {
            // The stored percentage becomes a fraction: the floor of 10 gives 0.1, and the default
            // 50 gives 0.5.
            this.display.clockView.brightness = ((float) this.display.preferences.getInt("7_dayDisplayBrightness", 50)) / 100.0f;
            this.display.clockView.dimAlpha = this.display.preferences.getInt("7_dayUnlitSegmentIntensity", 15);
            this.display.clockView.invalidate();
        } else {
            // Night mode reads its own keys, with an unlit default of 8 instead of the day default
            // of 15.
            this.display.clockView.brightness = ((float) this.display.preferences.getInt("7_nightDisplayBrightness", 50)) / 100.0f;
            this.display.clockView.dimAlpha = this.display.preferences.getInt("7_nightUnlitSegmentIntensity", 8);
            this.display.clockView.invalidate();
        }
        this.display.applySettings();
        this.display.refreshViews();
    }
}
