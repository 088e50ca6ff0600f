/*
 * Shows an intro dialog once per installed version code. show() compares the package's versionCode
 * with the one stored in the default SharedPreferences and builds an AlertDialog from the
 * intro_screens layout when they differ. The stored code is updated only when the close button is
 * tapped. Dismissing the dialog any other way leaves it to appear again on the next show() call.
 */
package com.pelvera.ledclock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class WhatsNewScreen {

	private Context mContext;
	private SharedPreferences mSharedPreferences;
	
	public WhatsNewScreen(Context context) {
		mContext = context;
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	}	

	private static final String LAST_VERSION_CODE_KEY = "last_version_code";
	
	public void show() {

		try {
			final PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),PackageManager.GET_ACTIVITIES);
			// On a first run nothing is stored and the fallback is 0, so any non-zero versionCode
			// shows the dialog.
			long lastVersionCode = mSharedPreferences.getLong(LAST_VERSION_CODE_KEY, 0);
			if (packageInfo.versionCode != lastVersionCode) {
				LayoutInflater layoutinflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View masterPage = layoutinflater.inflate(R.layout.intro_screens, null);
				TextView view = (TextView)masterPage.findViewById(R.id.intro_content);
				
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.mContext);
				dialogBuilder.setView(masterPage);
				dialogBuilder.setPositiveButton( this.mContext.getText(R.string.close), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences.Editor editor = mSharedPreferences.edit();
						// versionCode is an int widened to long here, matching the getLong read
						// above.
						editor.putLong(LAST_VERSION_CODE_KEY, packageInfo.versionCode);
						editor.commit();
						dialog.dismiss();
					}
				});
				if(!ApplicationBase.getIsPro())
				{
				}
				dialogBuilder.show();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
