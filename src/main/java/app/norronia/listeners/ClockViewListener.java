/*
 * A single tap on the clock view first shows the display's buttons, then speaks the time through
 * the static ClockDisplay.speakTime.
 */
package app.norronia.listeners;

import com.app.norronia.activity.ClockDisplay;
import com.app.norronia.activity.view.ClockView;

public final class ClockViewListener implements
        ClockView.OnTapListener {
	
    /**
     * Clock display this listener belongs to
     */
	public final ClockDisplay display;

	public ClockViewListener(ClockDisplay display){
		this.display = display;
	}

	@Override
	public void onSingleTap() {
		display.showButtons();
		ClockDisplay.speakTime(display);
	}

}
