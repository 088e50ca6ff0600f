package app.norronia.listeners;

import android.content.DialogInterface;

import com.app.norronia.activity.ClockDisplay;

/**
 * <b>Dialog cancel listener</b><br>
 * 
 * Lets the clock display close the dialog
 * when the button is clicked
 *
 */
public final class DisplayCancelClickListener implements
        DialogInterface.OnClickListener {

	public DisplayCancelClickListener(ClockDisplay display) {
		super();
		this.display = display;
	}

	public final ClockDisplay display;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uses the same close path as the other buttons. The button index and dialog are ignored.
		display.hideSystemUi();
		
	}

}
