// Stand-in for the old AdMob SDK's (6.x, com.google.ads, no longer served) AdListener: the callbacks an ad reports to; no ad ever reports here.
package com.google.ads;

public interface AdListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
