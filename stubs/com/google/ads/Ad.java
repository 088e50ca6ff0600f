// Stand-in for the old AdMob SDK's (6.x, com.google.ads, no longer served) Ad: the type an AdListener hears about; ads show nothing here.
package com.google.ads;

public interface Ad {
}
