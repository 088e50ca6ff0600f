/*
 * Puts a banner ad on the inherited settings screen. The banner sits inside wrapper below
 * mainTitle, an ad request is started, and posttitle is moved below the banner. AddAdvertToView
 * needs the superclass fields mainTitle, wrapper and posttitle in place before it is called.
 */
package com.pelvera.ledclock;

import android.util.Log;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class SettingsView extends com.pelvera.commonclock.SettingsView {
	AdView googleAd;
	
	public void AddAdvertToView() {
		 // Create the adView
	    RelativeLayout.LayoutParams lp_adLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_adLayout.addRule(RelativeLayout.BELOW, mainTitle.getId());
		// Pixel margins of 10 above and below the banner.
		lp_adLayout.setMargins(0, 10, 0, 10);
        googleAd = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        // The fixed id lets the posttitle layout rule below refer to the banner.
        googleAd.setId(999);
        // Add the AdView to it
       wrapper.addView(googleAd, lp_adLayout);

        AdRequest adRequest = new AdRequest();
        // Initiate a generic request to load it with an ad
        googleAd.loadAd(adRequest);
        Log.w("Digital Alarm Clock", "Advert Added to Settings");
        
        
		RelativeLayout.LayoutParams lp_ptLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// posttitle is placed under the banner so the ad does not cover it.
		lp_ptLayout.addRule(RelativeLayout.BELOW, googleAd.getId());
		posttitle.setLayoutParams(lp_ptLayout);
	}
}
