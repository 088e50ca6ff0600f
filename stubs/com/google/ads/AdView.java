// Stand-in for the old AdMob SDK's (6.x, com.google.ads, no longer served) AdView: an empty banner view; it loads and shows nothing.
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void stopLoading() {
    }

    public void destroy() {
    }
}
