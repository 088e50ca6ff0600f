package app.norronia.listeners;

import android.content.DialogInterface;

import com.app.norronia.activity.ClockDisplay;

/**
 * <b>Dialog dismiss listener</b><br>
 *
 * Lets the clock display close the dialog
 * when it is dismissed
 *
 */
public final class DisplayDismissListener implements
        DialogInterface.OnDismissListener {

	public DisplayDismissListener(ClockDisplay display) {
		super();
		this.display = display;
	}

	public final ClockDisplay display;
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Called for every dismissal, whatever the cause. The dialog argument is not used.
		display.hideSystemUi();
		
	}

}
