// Stand-in for the closed PremiumHelper SDK's Premium facade: hands on to the PremiumHelper stand-in (unpaid unless a test says otherwise); no ad, rate dialog or happy moment is ever shown.
package com.zipoapps.premiumhelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.zipoapps.ads.PhAdError;
import com.zipoapps.ads.PhFullScreenContentCallback;

import keys.PremiumKeys;

public final class Premium {

    private Premium() {
    }

    public static boolean hasActivePurchase() {
        return PremiumHelper.getInstance().hasActivePurchase();
    }

    public static void showPremiumOffering(Activity activity, String source) {
        PremiumHelper.getInstance().showPremiumOffering(activity, source);
    }

    public static void onHappyMoment(AppCompatActivity activity, int requestCode, int delayMillis) {
    }

    public static void showHappyMomentOnNextActivity(AppCompatActivity activity, int requestCode) {
    }

    public static void ignoreNextAppStart() {
        PremiumHelper.getInstance().ignoreNextAppStart();
    }

    public static void showPrivacyPolicy(Activity activity) {
        openUrl(activity, PremiumKeys.PRIVACY_URL);
    }

    public static void showTermsAndConditions(Activity activity) {
        openUrl(activity, PremiumKeys.TERMS_URL);
    }

    /** Nothing (exit ad, rate dialog) is shown on leaving, so the activity handles the back press itself. */
    public static boolean onMainActivityBackPressed(Activity activity) {
        return false;
    }

    private static void openUrl(Activity activity, PremiumKeys key) {
        Object url = PremiumHelper.getInstance().configuration.values.get(key.key);
        if (url != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
        }
    }

    public static final class Ads {

        private Ads() {
        }

        public static void showInterstitialAdOnNextActivity(Activity activity) {
            PremiumHelper.getInstance().showInterstitialAdOnNextActivity(activity);
        }

        public static boolean isInterstitialLoaded() {
            return false;
        }

        public static void showInterstitialAd(Activity activity, PhFullScreenContentCallback callback) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new PhAdError(0, "No ad is loaded"));
            }
        }
    }

    public static final class Utils {

        private Utils() {
        }

        /** As NorroNiaApplication does after configuring PremiumHelper. */
        public static void setNightMode() {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }
}
