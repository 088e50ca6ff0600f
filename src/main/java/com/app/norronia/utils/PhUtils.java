/*
 * Wraps the PremiumHelper library. initialize configures it once per process with the main
 * activity, offer, rate dialog, layouts, ad units and legal links, and the other methods forward
 * to Premium. The offer and interstitial helpers check hasActivePurchase first, so users with an
 * active purchase see neither. The callback overload of showInterstitialAd reports completion on
 * every path, so callers can go on with their flow.
 */
package com.app.norronia.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvera.ledclock.R;
import com.app.norronia.activity.MainActivity;
import com.zipoapps.ads.PhAdError;
import com.zipoapps.ads.PhFullScreenContentCallback;
import com.zipoapps.ads.config.AdManagerConfiguration;
import com.zipoapps.premiumhelper.Premium;
import com.zipoapps.premiumhelper.PremiumHelper;
import com.zipoapps.premiumhelper.configuration.Configuration;
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;
import com.zipoapps.premiumhelper.ui.rate.RateDialogConfiguration;
import com.zipoapps.premiumhelper.ui.rate.RateHelper;
import com.zipoapps.premiumhelper.util.ContactSupport;

public class PhUtils {
    /**
     * Stops PremiumHelper from being configured twice in the same process. It is set only after
     * both initialize and setNightMode finish, so an exception during setup leaves it false.
     */
    private static boolean isInitialized = false;

    public static void initialize(Application application){
        if (isInitialized){
            return;
        }

        // The SKU, ad unit ids and legal links all come from string resources, so changing them
        // needs no code change here.
        PremiumHelper.initialize(application, new PremiumHelperConfiguration.Builder(false)
                .mainActivityClass(MainActivity.class)
                .configureMainOffer(application.getString(R.string.default_main_sku_name))
                .rateDialogConfiguration(getRateConfig(application))
                .startLikeProActivityLayout(R.layout.activity_start_like_pro_x_to_close)
                .relaunchPremiumActivityLayout(R.layout.activity_relaunch_premium)
                .relaunchOneTimeActivityLayout(R.layout.activity_relaunch_premium_one_time)
                .adManagerConfiguration(getAdManagerConfig(application))
                .useTestAds(false)
                .preventAdFraud(true)
                .setHappyMomentCapping(120)
                .setInterstitialCapping(30)
                .showExitConfirmationAds(false)
                .termsAndConditionsUrl(application.getString(R.string.terms_link))
                .privacyPolicyUrl(application.getString(R.string.privacy_link))
                .preventAdFraud(true)
                .build());
        setNightMode();
        isInitialized = true;
    }

    /**
     * Builds a star-style rate dialog with support addresses taken from string resources.
     * rateSessionStart(3) and the button colour are passed to the library unchanged.
     */
    private static RateDialogConfiguration getRateConfig(Context application){
        return new RateDialogConfiguration.Builder()
                .dialogType(Configuration.RateDialogType.STARS)
                .dialogMode(RateHelper.RateMode.VALIDATE_INTENT)
                .dialogStyle(new RateDialogConfiguration.RateBarDialogStyle.Builder()
                        .buttonColor(R.color.colorPrimaryDark)
                        .build())
                .rateSessionStart(3)
                .supportEmail(application.getString(R.string.support_email))
                .supportEmailVip(application.getString(R.string.support_email_vip))
                .build();
    }

    /**
     * The exit banner and exit native slots reuse the regular banner and native ad unit ids.
     */
    private static AdManagerConfiguration getAdManagerConfig(Context application){
        return new AdManagerConfiguration.Builder()
                .bannerAd(application.getString(R.string.ads_banner_id))
                .interstitialAd(application.getString(R.string.ads_interstitial_id))
                .nativeAd(application.getString(R.string.ads_native_id))
                .exitBannerAd(application.getString(R.string.ads_banner_id))
                .exitNativeAd(application.getString(R.string.ads_native_id))
                .rewardedAd(application.getString(R.string.ads_rewarded_id))
                .build();
    }

    public static boolean hasActivePurchase(){
        return Premium.hasActivePurchase();
    }

    /**
     * Does nothing for users who already have an active purchase. Otherwise, from is passed to the
     * library unchanged.
     */
    public static void showPremiumOffering(Activity activity, String from){
        if (!hasActivePurchase()){
            Premium.showPremiumOffering(activity, from);
        }
    }

    public static void showInterstitialAdOnNextActivity(Activity activity){
        Premium.Ads.showInterstitialAdOnNextActivity(activity);
    }

    /**
     * Returns true only when the user has no active purchase and an interstitial is already
     * loaded. No callback is passed, so the caller cannot learn when the ad closes.
     */
    public static boolean showInterstitialAd(Activity activity){
        boolean isAdShown = false;
        if (!hasActivePurchase()) {
            if (Premium.Ads.isInterstitialLoaded()) {
                Premium.Ads.showInterstitialAd(activity, null);
                isAdShown = true;
            }
        }
        return isAdShown;
    }

    /**
     * callback.onCompleted is reached on every path: after the ad is dismissed, when it fails to
     * show, when none is loaded, or right away for users with a purchase. callback must not be
     * null.
     */
    public static void showInterstitialAd(Activity activity, Callback callback){
        if (!hasActivePurchase()) {
            if (Premium.Ads.isInterstitialLoaded()) {
                Premium.Ads.showInterstitialAd(activity, new PhFullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        callback.onCompleted();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(PhAdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        callback.onCompleted();
                    }
                });
            } else {
                callback.onCompleted();
            }
        } else {
            callback.onCompleted();
        }
    }

    public static void onHappyMoment(AppCompatActivity activity){
        Premium.onHappyMoment(activity, -1, 300);
    }

    public static void showHappyMomentOnNextActivity(AppCompatActivity activity, int requestCode){
        Premium.showHappyMomentOnNextActivity(activity, requestCode);
    }

    public static void ignoreNextAppStart(){
        Premium.ignoreNextAppStart();
    }

    public static void showPrivacyPolicy(Activity activity){
        Premium.showPrivacyPolicy(activity);
    }

    public static void showTermsAndConditions(Activity activity){
        Premium.showTermsAndConditions(activity);
    }

    public static void sendEmail(Activity activity, String subject, String message){
        ContactSupport.sendEmail(activity, subject, message);
    }

    public static boolean onMainActivityBackPressed(Activity activity){
        return Premium.onMainActivityBackPressed(activity);
    }

    public static void setNightMode(){
        Premium.Utils.setNightMode();
    }



    /**
     * Single-method hook that the callback overload of showInterstitialAd uses to resume the
     * caller's flow once the ad step is over.
     */
    public interface Callback{
        void onCompleted();
    }
}
