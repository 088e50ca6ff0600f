package app.norronia.listeners;

import com.app.norronia.activity.MainActivity;

/**
 * <b>Night clock tip listener</b><br>
 * Records in the preferences that the night clock tip
 * has been shown
 *
 */
public final class NightClockTipListener extends va.e_2.i_2 {

	public final MainActivity activity;
	
	public NightClockTipListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(va.e_2 dialog) {
		// a and b differ only in the flag passed to dialog.b. All three callbacks mark the tip as
		// shown.
		dialog.b(false);
		// Writes only when the flag is still unset, so repeated callbacks do not rewrite it.
		if(!activity.preferences.getBoolean("nightclock_tip_shown", false)){
			activity.preferences.putBoolean("nightclock_tip_shown", true);
		}
	}
	
	@Override
	public void b(va.e_2 dialog) {
		dialog.b(true);
		if(!activity.preferences.getBoolean("nightclock_tip_shown", false)){
			activity.preferences.putBoolean("nightclock_tip_shown", true);
		}
	}
	
	@Override
	public void c() {
		if(!activity.preferences.getBoolean("nightclock_tip_shown", false)){
			activity.preferences.putBoolean("nightclock_tip_shown", true);
		}
	}

}
