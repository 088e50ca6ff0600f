/*
 * Adds a banner ad to the inherited alarm settings screen. The banner goes into wrapper beneath
 * mainTitle and an ad request is started. posttitle is then re-anchored beneath the banner.
 * mainTitle, wrapper and posttitle come from the superclass and must exist before AddAdvertToView
 * runs.
 */
package com.pelvera.ledclock;

import android.util.Log;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AlarmSettingsView extends com.pelvera.commonclock.AlarmSettingsView {
	AdView googleAd;
	
	public void AddAdvertToView() {
		 // Create the adView
	    RelativeLayout.LayoutParams lp_adLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp_adLayout.addRule(RelativeLayout.BELOW, mainTitle.getId());
		// Margins are in pixels: 10 above and 10 below the banner, none at the sides.
		lp_adLayout.setMargins(0, 10, 0, 10);
        googleAd = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        // RelativeLayout.BELOW anchors to a view id, so posttitle's rule further down depends on
        // this fixed id.
        googleAd.setId(999);
        // Add the AdView to it
       wrapper.addView(googleAd, lp_adLayout);

        AdRequest adRequest = new AdRequest();
        // Initiate a generic request to load it with an ad
        googleAd.loadAd(adRequest);
        Log.w("Digital Alarm Clock", "Advert Added to Settings");
        
        
		RelativeLayout.LayoutParams lp_ptLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Without this rule, posttitle would keep its earlier placement and could overlap the
		// banner.
		lp_ptLayout.addRule(RelativeLayout.BELOW, googleAd.getId());
		posttitle.setLayoutParams(lp_ptLayout);
	}
}
