// Stand-in for the closed PremiumHelper SDK's configuration: holds what NorroNiaApplication hands in.
package com.zipoapps.premiumhelper.configuration.appconfig;

import android.os.Bundle;

import java.util.Map;

import rating.RateBarColors;

public class PremiumHelperConfiguration {

    public final Class<?> mainActivityClass;
    public final Class<?> introActivityClass;
    public final Class<?> warmSplashActivityClass;
    public final RateBarColors rateBarColors;
    public final Bundle testAdvertisingIds;
    public final Map<String, Object> values;

    public PremiumHelperConfiguration(Class<?> mainActivityClass, Class<?> introActivityClass,
                                      Class<?> warmSplashActivityClass, Object pushMessageListener,
                                      int[] startLikeProLayouts, int[] relaunchLayouts, int[] relaunchOneTimeLayouts,
                                      boolean useTestAds, boolean useTestLayouts, RateBarColors rateBarColors,
                                      Bundle testAdvertisingIds, Map<String, Object> values, Object adManagerConfiguration) {
        this.mainActivityClass = mainActivityClass;
        this.introActivityClass = introActivityClass;
        this.warmSplashActivityClass = warmSplashActivityClass;
        this.rateBarColors = rateBarColors;
        this.testAdvertisingIds = testAdvertisingIds;
        this.values = values;
    }
}
