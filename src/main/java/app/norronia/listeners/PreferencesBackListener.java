package app.norronia.listeners;

import android.view.View;

import com.app.norronia.activity.Preferences;

/**
 * <b>Back preference button listener</b><br>
 * 
 * Passes the click to the activity's
 * back-pressed dispatcher
 *
 */
public final class PreferencesBackListener implements View.OnClickListener {

	public final Preferences preferences;

	public PreferencesBackListener(Preferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public void onClick(View v) {
		// Delegates to the dispatcher instead of finishing the activity directly.
		preferences.getOnBackPressedDispatcher().onBackPressed();

		
	}

}
