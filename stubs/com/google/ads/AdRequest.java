// Stand-in for the old AdMob SDK's (6.x, com.google.ads, no longer served) AdRequest: a request that fetches nothing.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode { NO_FILL }

    public AdRequest() {
    }
}
