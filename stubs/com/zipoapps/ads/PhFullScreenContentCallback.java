// Stand-in for the closed PremiumHelper SDK's full-screen ad callback: told when an ad closes or fails to show.
package com.zipoapps.ads;

public abstract class PhFullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(PhAdError adError) {
    }
}
