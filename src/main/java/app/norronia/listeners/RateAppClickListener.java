package app.norronia.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.norronia.activity.ClockDisplay;

/**
 * <b>Store page listener</b><br>
 * 
 * Opens an app's store page when the button is clicked,
 * then lets the clock display close the dialog.
 *
 */
public final class RateAppClickListener implements
        DialogInterface.OnClickListener {

	public final ClockDisplay display;
	
	public RateAppClickListener(ClockDisplay d){
		display = d;
	}
		
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// If no app handles the market: scheme, startActivity throws; the system UI is still
		// hidden below.
		try {
			display.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.example.promoapp")));
		} catch (ActivityNotFoundException e) {
			// no store app available
		}
		
		display.hideSystemUi();
		
	}

}
