package com.app.norronia;

/**
 * SKU strings are in-app billing product ids, so they must stay identical to the ids set up for
 * the app in the store.
 */
public class ConfigConstants {
    /**
     * This flag is not final, so its value can be changed at runtime.
     */
    public static boolean SHOW_UNLIT_SEGMENT_SETTING = true;

    // AdMob settings
    public static String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String ADMOB_POST_ALARM_INTERSTITIAL_ID = "YOUR_ADMOB_POST_ALARM_INTERSTITIAL_ID";

    // InApp Billing settings
    public static final String BASE64KEY = "YOUR_BASE64_LICENSE_KEY";
    public static final String SKU_LEGACY_PREMIUM_PURCHASE = "welvivel_digitalclock_iap1_prokey";              // Legacy upgrade purchase
    public static final String SKU_RELI_FULL_UPGRADE_PURCHASE = "reli_lifetime_full_upgrade";                   // Full product upgrade purchase
    public static final String SKU_RELI_1WEEK_UPGRADE_PURCHASE = "reli_1week_upgrade";                          // One week upgrade purchase
    public static final String SKU_SUBSCRIBE_MONTHLY_UPGRADE = "reli_monthly_a";                                // Subscriber option for monthly upgrade
    public static final String SKU_SUBSCRIBE_ANNUAL_UPGRADE = "reli_annual_a";                                  // Subscriber option for annual upgrade
    public static final String SKU_DONATE_1 = "reli_donate_opt1";                                               // Donation option #1
    public static final String SKU_DONATE_2 = "reli_donate_opt2";                                               // Donation option #2
    public static final String SKU_DONATE_3= "reli_donate_opt3";                                                // Donation option #3
}
