package app.norronia.listeners;

import android.content.DialogInterface;

import com.app.norronia.activity.ClockDisplay;

/**
 * <b>Dialog close listener</b><br>
 * 
 * Lets the clock display close the dialog
 * when the button is clicked
 *
 */
public final class DisplayCloseClickListener implements
        DialogInterface.OnClickListener {

	public final ClockDisplay display;

	public DisplayCloseClickListener(ClockDisplay display)
	{
		this.display = display;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Ignores which button was pressed. Every click closes the dialog through the display.
		display.hideSystemUi();
		
	}

}
