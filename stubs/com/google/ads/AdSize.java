// Stand-in for the old AdMob SDK's (6.x, com.google.ads, no longer served) AdSize: the banner size name.
package com.google.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
