// Stand-in for the closed PremiumHelper SDK's configuration: holds what NorroNiaApplication hands in.
package com.zipoapps.premiumhelper.configuration.appconfig;

import android.os.Bundle;

import com.zipoapps.ads.config.AdManagerConfiguration;
import com.zipoapps.premiumhelper.ui.rate.RateDialogConfiguration;
import com.zipoapps.premiumhelper.ui.rate.RateHelper;
import com.zipoapps.premiumhelper.ui.splash.WarmSplashActivity;

import java.util.HashMap;
import java.util.Map;

import keys.PremiumKeys;
import rating.RateBarColors;

public class PremiumHelperConfiguration {

    /** Builder-style configuration (PhUtils, PremiumHelperInitializer): the values go under NorroNiaApplication's keys. */
    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();
        private Class<?> mainActivityClass;
        private int[] startLikeProLayouts = new int[0];
        private int[] relaunchLayouts = new int[0];
        private int[] relaunchOneTimeLayouts = new int[0];
        private boolean useTestAds;
        private AdManagerConfiguration adManagerConfiguration;

        public Builder(boolean debug) {
        }

        private Builder put(PremiumKeys key, Object value) {
            values.put(key.key, value);
            return this;
        }

        public Builder mainActivityClass(Class<?> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        public Builder configureMainOffer(String sku) {
            return put(PremiumKeys.MAIN_SKU, sku);
        }

        public Builder rateDialogConfiguration(RateDialogConfiguration rate) {
            put(PremiumKeys.RATE_US_MODE, rate.mode == null ? null : rate.mode.name());
            put(PremiumKeys.RATE_US_SESSION, rate.sessionStart);
            put(PremiumKeys.SUPPORT_EMAIL, rate.supportEmail);
            return put(PremiumKeys.SUPPORT_VIP_EMAIL, rate.supportEmailVip);
        }

        public Builder rateDialogMode(RateHelper.RateMode mode) {
            return put(PremiumKeys.RATE_US_MODE, mode.name());
        }

        public Builder startLikeProActivityLayout(int layout) {
            startLikeProLayouts = new int[] {layout};
            return this;
        }

        public Builder relaunchPremiumActivityLayout(int layout) {
            relaunchLayouts = new int[] {layout};
            return this;
        }

        public Builder relaunchOneTimeActivityLayout(int layout) {
            relaunchOneTimeLayouts = new int[] {layout};
            return this;
        }

        public Builder adManagerConfiguration(AdManagerConfiguration adManagerConfiguration) {
            this.adManagerConfiguration = adManagerConfiguration;
            return this;
        }

        public Builder useTestAds(boolean useTestAds) {
            this.useTestAds = useTestAds;
            return this;
        }

        public Builder preventAdFraud(boolean prevent) {
            return put(PremiumKeys.PREVENT_AD_FRAUD, prevent);
        }

        public Builder setHappyMomentCapping(int seconds) {
            return put(PremiumKeys.HAPPY_MOMENT_CAPPING_SECONDS, seconds);
        }

        public Builder setInterstitialCapping(int seconds) {
            return put(PremiumKeys.INTERSTITIAL_CAPPING_SECONDS, seconds);
        }

        /** The stand-in shows no ads, on exit or elsewhere. */
        public Builder showExitConfirmationAds(boolean show) {
            return this;
        }

        public Builder termsAndConditionsUrl(String url) {
            return put(PremiumKeys.TERMS_URL, url);
        }

        public Builder privacyPolicyUrl(String url) {
            return put(PremiumKeys.PRIVACY_URL, url);
        }

        public PremiumHelperConfiguration build() {
            return new PremiumHelperConfiguration(mainActivityClass, null, WarmSplashActivity.class, null,
                    startLikeProLayouts, relaunchLayouts, relaunchOneTimeLayouts, useTestAds, false, null,
                    new Bundle(), values, adManagerConfiguration);
        }
    }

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
