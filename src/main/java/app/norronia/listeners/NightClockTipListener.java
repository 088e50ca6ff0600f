package app.norronia.listeners;

import com.app.norronia.activity.MainActivity;
import com.getkeepsafe.taptargetview.TapTargetView;

/**
 * <b>Night clock tip listener</b><br>
 * Records in the preferences that the night clock tip
 * has been shown
 *
 */
public final class NightClockTipListener extends TapTargetView.Listener {

	public final MainActivity activity;
	
	public NightClockTipListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTargetCancel(TapTargetView dialog) {
		// Cancel and click differ only in the flag passed to dismiss. All three callbacks mark the
		// tip as shown.
		dialog.dismiss(false);
		// Writes only when the flag is still unset, so repeated callbacks do not rewrite it.
		if(!activity.preferences.getBoolean("nightclock_tip_shown", false)){
			activity.preferences.setBoolean("nightclock_tip_shown", true);
		}
	}
	
	@Override
	public void onTargetClick(TapTargetView dialog) {
		dialog.dismiss(true);
		if(!activity.preferences.getBoolean("nightclock_tip_shown", false)){
			activity.preferences.setBoolean("nightclock_tip_shown", true);
		}
	}
	
	@Override
	public void onTargetDismissed(TapTargetView dialog, boolean userInitiated) {
		if(!activity.preferences.getBoolean("nightclock_tip_shown", false)){
			activity.preferences.setBoolean("nightclock_tip_shown", true);
		}
	}

}
