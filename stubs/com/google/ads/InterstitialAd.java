// Stand-in for the old AdMob SDK's (6.x, com.google.ads, no longer served) InterstitialAd: loads and shows nothing, so its listener is never called.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {

    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
