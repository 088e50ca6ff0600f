// Stand-in for the closed PremiumHelper SDK: keeps the app's configuration, answers unpaid, notes an offering as asked for and shows no ads.
package com.zipoapps.premiumhelper;

import android.app.Activity;
import android.app.Application;

import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

public class PremiumHelper {

    private static PremiumHelper instance;

    public final Application application;
    public final PremiumHelperConfiguration configuration;
    private boolean activePurchase;
    private String offeringSource;

    private PremiumHelper(Application application, PremiumHelperConfiguration configuration) {
        this.application = application;
        this.configuration = configuration;
    }

    public static synchronized void initialize(Application application, PremiumHelperConfiguration configuration) {
        if (instance == null) {
            instance = new PremiumHelper(application, configuration);
        }
    }

    public static PremiumHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PremiumHelper is not initialized");
        }
        return instance;
    }

    /** No purchase can be made here; only a test sets this. */
    public boolean hasActivePurchase() {
        return activePurchase;
    }

    public void setActivePurchase(boolean activePurchase) {
        this.activePurchase = activePurchase;
    }

    /** The offering is only noted; nothing is shown and nothing can be bought. */
    public void showPremiumOffering(Activity activity, String source) {
        offeringSource = source;
    }

    /** The source of the last offering asked for, or null. */
    public String getOfferingSource() {
        return offeringSource;
    }

    public void ignoreNextAppStart() {
    }

    public void showInterstitialAdOnNextActivity(Activity activity) {
    }

    /** Coming back from the system settings is not a new app start. */
    public void onSettingsOpened() {
        ignoreNextAppStart();
    }

    /** No offering is shown and nothing can be bought, so a debug offer changes nothing. */
    public void addDebugMainOffer(String sku, String price) {
    }
}
