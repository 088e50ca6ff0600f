// Stand-in for the closed PremiumHelper SDK's ad unit configuration: holds the unit ids; the stand-in shows no ads.
package com.zipoapps.ads.config;

public class AdManagerConfiguration {

    public static class Builder {
        private String banner;
        private String interstitial;
        private String nativeAd;
        private String exitBanner;
        private String exitNative;
        private String rewarded;

        public Builder bannerAd(String id) {
            banner = id;
            return this;
        }

        public Builder interstitialAd(String id) {
            interstitial = id;
            return this;
        }

        public Builder nativeAd(String id) {
            nativeAd = id;
            return this;
        }

        public Builder exitBannerAd(String id) {
            exitBanner = id;
            return this;
        }

        public Builder exitNativeAd(String id) {
            exitNative = id;
            return this;
        }

        public Builder rewardedAd(String id) {
            rewarded = id;
            return this;
        }

        public AdManagerConfiguration build() {
            return new AdManagerConfiguration(banner, interstitial, nativeAd, exitBanner, exitNative, rewarded);
        }
    }

    public final String banner;
    public final String interstitial;
    public final String nativeAd;
    public final String exitBanner;
    public final String exitNative;
    public final String rewarded;

    private AdManagerConfiguration(String banner, String interstitial, String nativeAd, String exitBanner,
                                   String exitNative, String rewarded) {
        this.banner = banner;
        this.interstitial = interstitial;
        this.nativeAd = nativeAd;
        this.exitBanner = exitBanner;
        this.exitNative = exitNative;
        this.rewarded = rewarded;
    }
}
