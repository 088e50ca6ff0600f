/*
 * Full-screen nag: tapping the main image opens the link from the nag_dialogurl string resource
 * and closes the screen, while the close image only closes it.
 */
package com.pelvera.commonclock;

import com.pelvera.ledclock.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class NagScreenActivity extends Activity
{
	/**
	 * Holds this activity so the anonymous click listeners can start the browser intent from it.
	 */
	Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nagscreen_activity);
		mContext = this;
		ImageView nagscreen = (ImageView)findViewById(R.id.nagscreen);
		ImageView closebutton = (ImageView)findViewById(R.id.closebutton);
		
		nagscreen.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
		        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
		                Uri.parse(getApplicationContext().getResources().getString(R.string.nag_dialogurl))));
	        	// Finishing after starting the link means Back from the browser does not return to
	        	// the nag.
	        	finish();
			}
		});

		closebutton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
	        	finish();
			}
		});
	}
}
