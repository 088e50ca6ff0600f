/*
 * Counts launches in the "apprater" preferences and shows a rating dialog once the count reaches
 * 24. app_launched must run on each launch and before showRateDialog, since it sets APP_PNAME,
 * which the Yes button reads. It returns at once when dontshowagain2 is set; otherwise it
 * increments launch_count, shows the dialog at the threshold and commits. The dialog's buttons
 * reuse the same editor: Yes opens the store page and stops further prompts, Later resets the
 * count, and No stops further prompts.
 */
package com.pelvera.commonclock;

import com.pelvera.ledclock.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class AppRater {
	/**
	 * Launches 1 to 23 show nothing and the 24th shows the dialog. The count keeps rising, so
	 * every later launch shows it again until a button records a choice.
	 */
	private static final int LAUNCHES_UNTIL_PROMPT = 24;
	private static String APP_PNAME;
	
	public static void app_launched(Context mContext) {
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);

		APP_PNAME = mContext.getPackageName();
		
		if (prefs.getBoolean("dontshowagain2", false)) { return ; }
		
		SharedPreferences.Editor editor = prefs.edit();
		
        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        
        // Show dialog once the launch count reaches the threshold
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			showRateDialog(mContext, editor);
		}
		
		// This commit runs as soon as show returns, before any button is tapped, so the
		// incremented count is saved whatever the user picks.
		editor.commit();
	}
	
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext, R.style.DialogTheme);
		
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setContentView(R.layout.ratedialog);
		dialog.setTitle(R.string.rating_title);
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.settings_rate_sml);
		
		Button b1 = (Button) dialog.findViewById(R.id.ratingYes);
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
				editor.putBoolean("dontshowagain2", true);
				editor.commit();
				dialog.dismiss();
			}
		});
		
		Button b2 = (Button) dialog.findViewById(R.id.ratingLater);
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editor != null) {
					// The next launch counts from 1 again, so the dialog returns after another 24
					// launches.
					editor.putLong("launch_count", 0);
					editor.commit();
				}
				dialog.dismiss();
			}
		});		
		
		Button b3 = (Button) dialog.findViewById(R.id.ratingNo);
		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editor != null) {
					// This sets the same flag as Yes, so from then on app_launched returns before
					// counting.
					editor.putBoolean("dontshowagain2", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
