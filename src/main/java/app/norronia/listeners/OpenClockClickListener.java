package app.norronia.listeners;

import android.content.Intent;
import android.view.View;

import com.app.norronia.activity.ClockDisplay;
import com.app.norronia.activity.MainActivity;

/**
 * <b>Open clock click listener</b><br>
 * Launches the clock activity when this button is clicked
 *
 */
public final class OpenClockClickListener implements
        View.OnClickListener {

	public final MainActivity activity;

	public OpenClockClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ClockDisplay.class);
		intent.putExtra("openedfromdayclock", true);
		// Request code 4 is what the caller's result handler receives for this launch.
		activity.startActivityForResult(intent, 4);

	}

}
