/*
 * Sets up the PremiumHelper library for the app: it builds an ad configuration, nests it inside
 * the library configuration along with the main activity, the main offer, the screen layouts and
 * the legal links, then initializes the library and applies follow-up settings.
 */
package com.app.norronia.utils

import android.app.Application
import com.pelvera.ledclock.R
import com.app.norronia.activity.MainActivity
import com.zipoapps.ads.config.AdManagerConfiguration
import com.zipoapps.premiumhelper.Premium
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import com.zipoapps.premiumhelper.ui.rate.RateHelper

object PremiumHelperInitializer {
    /**
     * Builds both configurations as local values and hands them to the library in one call, so
     * this object keeps no state of its own.
     */
    fun initPremiumHelper(app: Application) {
        val adsConfig = AdManagerConfiguration.Builder()
            .bannerAd("YOUR_BANNER_AD_UNIT_ID")
            .interstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID")
            .nativeAd("YOUR_NATIVE_AD_UNIT_ID")
            .exitBannerAd("YOUR_BANNER_AD_UNIT_ID")
            .exitNativeAd("YOUR_NATIVE_AD_UNIT_ID")
            .rewardedAd("YOUR_REWARDED_AD_UNIT_ID")
            .build()

        // The ad configuration from above is attached through adManagerConfiguration, so it has to
        // be built before this chain.
        val configuration = PremiumHelperConfiguration.Builder(false)
            .mainActivityClass(MainActivity::class.java)
            .configureMainOffer("digitalalarmclock_premium_v1_100_trial_7d_yearly")
            .rateDialogMode(RateHelper.RateMode.VALIDATE_INTENT)
            .startLikeProActivityLayout(R.layout.ph_activity_start_like_pro_x_to_close)
            .relaunchPremiumActivityLayout(R.layout.ph_activity_relaunch)
            .relaunchOneTimeActivityLayout(R.layout.ph_activity_relaunch_one_time)
            .adManagerConfiguration(adsConfig)
            .useTestAds(false)
            .setHappyMomentCapping(120)
            .setInterstitialCapping(20)
            .showExitConfirmationAds(true)
            .termsAndConditionsUrl("https://vendor.example/digitalalarmclock/terms")
            .privacyPolicyUrl("https://vendor.example/digitalalarmclock/privacy")


            .build()

        // The calls below run only after this point, once the library has received its
        // configuration.
        PremiumHelper.initialize(app, configuration)
        Premium.Utils.setNightMode()
        // Registers a debug offer with a fixed price label, alongside the main offer configured
        // above.
        PremiumHelper.getInstance().addDebugMainOffer("test_premium_v1_trial_7d_yearly", "$123")

    }
}
