/*
 * Sets up the application process: when ConfigFlag.configured is false it gathers the
 * PremiumHelper settings from app resources, checks them and initializes the library, then it
 * creates the preferences helper and opens the database session. configurePremiumHelper sets the
 * flag only at its very end, so any exception thrown while checking leaves the flag false and
 * passes out of onCreate. The DaoSession is kept in daoSession: initDatabase always opens a new
 * one and replaces the kept one, while getDaoSession reuses the kept one when it exists. The
 * companion holds the process-wide instance and a logger that writes under one fixed tag.
 */
package com.app.norronia

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.preference.PreferenceManager
import com.pelvera.ledclock.R
import androidx.appcompat.app.AppCompatDelegate
import com.app.norronia.model.DaoMaster
import com.app.norronia.model.DaoSession
import com.app.norronia.preference.PreferencesHelper
import com.app.norronia.utils.DatabaseUpgradeHelper
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import com.zipoapps.premiumhelper.ui.splash.WarmSplashActivity
import keys.PremiumKeys
import rating.RateBarColors
import setup.ConfigFlag
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import timber.log.Timber

class NorroNiaApplication : Application() {

    @JvmField
    var daoSession: DaoSession? = null

    /**
     * Assigned only in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: PreferencesHelper

    /**
     * Runs when the object is constructed, before onCreate, so instance is set as early as
     * possible in the process.
     */
    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()

        // Skips the whole library setup once a previous call has completed and set
        // ConfigFlag.configured to true.
        if (!ConfigFlag.configured) {
            configurePremiumHelper()
        }

        instance = this
        // Must come before the check below, which reads and writes through prefs.
        prefs = PreferencesHelper(this)
        // Fills daoSession at startup, so later getDaoSession calls reuse this session.
        initDatabase()

        // The stored int is compared with the literal 213. On a first run the default 0 differs,
        // so the block runs; once 213 is stored, later starts skip it.
        if (213 != prefs.getInt("reli_previous_appversion", 0)) {
            //app has been upgraded
            val timeInMillis = Calendar.getInstance().timeInMillis
            // Writes the timestamp through its own editor on the default shared preferences rather
            // than through prefs.
            val editor: SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences(prefs.context).edit()
            editor.putLong("reli_app_version_install_date", timeInMillis)
            // commit() writes synchronously. Its boolean result is not checked.
            editor.commit()
            // Storing 213 here is what makes the check above false on later starts.
            prefs.setInt("reli_previous_appversion", 213)
            prefs.setBoolean("reli_rated_since_appupdate", false)
        }
    }

    private fun configurePremiumHelper() {
        // Optional and without a fallback, so this is null when no activity declares the action.
        val introActivity = queryActivity("com.premiumhelper.INTRO_ACTIVITY", false, null)
        // Because isMandatory is true, queryActivity throws instead of returning null when it
        // finds no match, so the !! only serves to satisfy the non-null type.
        val mainActivity = queryActivity("com.premiumhelper.MAIN_ACTIVITY", true, null)!!
        // When no activity declares this action, the library's own WarmSplashActivity class is
        // used.
        val warmSplashActivity = queryActivity("com.premiumhelper.WARM_SPLASH_ACTIVITY", false, WarmSplashActivity::class.java)

        // Six color resource ids, passed to the configuration as the rate bar colors.
        val bars = RateBarColors(
            R.color.ph_rate_bar_button_color,
            R.color.ph_rate_bar_disabled_button_color,
            R.color.ph_rate_bar_pressed_button_color,
            R.color.ph_rate_bar_background_color,
            R.color.ph_rate_bar_text_color,
            R.color.ph_rate_bar_button_text_color
        )

        val testDevices = Bundle()
        // Each item of the resource array is read as a string. getString gives null for an item
        // that is not a string, and filterNotNull drops those nulls below.
        val typedArray = resources.obtainTypedArray(R.array.ph_applovin_test_advertising_ids)
        val appLovinTestDeviceAdvIds = ArrayList<String?>()
        for (i in 0 until typedArray.length()) {
            appLovinTestDeviceAdvIds.add(typedArray.getString(i))
        }
        // Must come after the loop: a recycled TypedArray must not be read again.
        typedArray.recycle()
        // Example: an array of three items in which one is not a string yields a two-element array
        // under "test_advertising_ids".
        testDevices.putStringArray("test_advertising_ids", appLovinTestDeviceAdvIds.filterNotNull().toTypedArray())

        // Holds every library setting keyed by PremiumKeys.key. Values are String, Int or Boolean,
        // depending on how each resource is read, and the checks below cast the string entries to
        // CharSequence. Any resource that is missing throws Resources.NotFoundException from here.
        val skuMap = HashMap<String, Any?>()

        // Support contacts
        skuMap[PremiumKeys.SUPPORT_EMAIL.key] = getString(R.string.support_email)
        skuMap[PremiumKeys.SUPPORT_VIP_EMAIL.key] = getString(R.string.support_vip_email)

        // SKU names
        skuMap[PremiumKeys.MAIN_SKU.key] = getString(R.string.main_sku)
        skuMap[PremiumKeys.ONETIME_OFFER_SKU.key] = getString(R.string.onetime_offer_sku)
        skuMap[PremiumKeys.ONETIME_OFFER_STRIKETHROUGH_SKU.key] = getString(R.string.onetime_offer_strikethrough_sku)
        skuMap[PremiumKeys.PREMIUM_PACKAGES.key] = getString(R.string.premium_packages)

        // Ads timeout
        skuMap[PremiumKeys.AD_MANAGER_TIMEOUT_SECONDS.key] = resources.getInteger(R.integer.ad_manager_timeout_seconds)

        // Ad units for AdMob ads
        skuMap[PremiumKeys.AD_UNIT_ADMOB_BANNER.key] = getString(R.string.ad_unit_admob_banner)
        skuMap[PremiumKeys.AD_UNIT_ADMOB_INTERSTITIAL.key] = getString(R.string.ad_unit_admob_interstitial)
        skuMap[PremiumKeys.AD_UNIT_ADMOB_NATIVE.key] = getString(R.string.ad_unit_admob_native)
        skuMap[PremiumKeys.AD_UNIT_ADMOB_REWARDED.key] = getString(R.string.ad_unit_admob_rewarded)

        // Ad units for AppLovin ads
        skuMap[PremiumKeys.AD_UNIT_APPLOVIN_BANNER.key] = getString(R.string.ad_unit_applovin_banner)
        skuMap[PremiumKeys.AD_UNIT_APPLOVIN_MREC_BANNER.key] = getString(R.string.ad_unit_applovin_mrec_banner)
        skuMap[PremiumKeys.AD_UNIT_APPLOVIN_INTERSTITIAL.key] = getString(R.string.ad_unit_applovin_interstitial)
        skuMap[PremiumKeys.AD_UNIT_APPLOVIN_NATIVE.key] = getString(R.string.ad_unit_applovin_native)
        skuMap[PremiumKeys.AD_UNIT_APPLOVIN_REWARDED.key] = getString(R.string.ad_unit_applovin_rewarded)

        // Interstitial from onboarding
        skuMap[PremiumKeys.SHOW_INTERSTITIAL_ONBOARDING_BASIC.key] = resources.getBoolean(R.bool.show_interstitial_onboarding_basic)

        skuMap[PremiumKeys.SHOW_RELAUNCH_ON_RESUME.key] = resources.getBoolean(R.bool.show_relaunch_on_resume)

        // Automatic In-App Updates
        skuMap[PremiumKeys.IN_APP_UPDATES_ENABLED.key] = resources.getBoolean(R.bool.in_app_updates_enabled)

        // show trial on CTA
        skuMap[PremiumKeys.SHOW_TRIAL_ON_CTA.key] = resources.getBoolean(R.bool.show_trial_on_cta)

        // toto
        skuMap[PremiumKeys.TOTO_ENABLED.key] = resources.getBoolean(R.bool.toto_enabled)
        skuMap[PremiumKeys.PREVENT_AD_FRAUD.key] = resources.getBoolean(R.bool.prevent_ad_fraud)
        skuMap[PremiumKeys.INTERSTITIAL_MUTED.key] = resources.getBoolean(R.bool.interstitial_muted)
        skuMap[PremiumKeys.TOTOLYTICS_ENABLED.key] = resources.getBoolean(R.bool.totolytics_enabled)
        skuMap[PremiumKeys.WAIT_FIRST_INTERSTITIAL_ON_AD_FRAUD.key] = resources.getBoolean(R.bool.wait_first_interstitial_on_ad_fraud)
        skuMap[PremiumKeys.SINGULAR_ENABLED.key] = resources.getBoolean(R.bool.singular_enabled)

        // Terms and Privacy url
        skuMap[PremiumKeys.TERMS_URL.key] = getString(R.string.terms_url)
        skuMap[PremiumKeys.PRIVACY_URL.key] = getString(R.string.privacy_url)
        skuMap[PremiumKeys.PAYWALL.key] = getString(R.string.paywall)
        skuMap[PremiumKeys.ADS_PROVIDER.key] = getString(R.string.ads_provider)
        skuMap[PremiumKeys.HAPPY_MOMENT.key] = getString(R.string.happy_moment)

        // Analytics
        skuMap[PremiumKeys.ANALYTICS_PREFIX.key] = getString(R.string.analytics_prefix)

        // Onetime and session configuration
        skuMap[PremiumKeys.ONE_TIME.key] = resources.getInteger(R.integer.onetime_start_session)
        // Stored as boxed Int. Whoever reads these entries must cast to the same type the resource
        // was read as.
        skuMap[PremiumKeys.SESSION_TIMEOUT_SECONDS.key] = resources.getInteger(R.integer.session_timeout_seconds)
        skuMap[PremiumKeys.SESSION_APP_OPEN_CAPPING_MINUTES.key] = resources.getInteger(R.integer.session_app_open_capping_minutes)
        skuMap[PremiumKeys.PREVENT_AD_FRAUD_TIMEOUT_SECONDS.key] = resources.getInteger(R.integer.prevent_ad_fraud_timeout_seconds)

        skuMap[PremiumKeys.SEND_PERFORMANCE_EVENTS.key] = resources.getBoolean(R.bool.send_performance_events)
        skuMap[PremiumKeys.CONSENT_REQUEST_ENABLED.key] = resources.getBoolean(R.bool.consent_request_enabled)
        skuMap[PremiumKeys.BANNER_CACHE_ENABLED.key] = resources.getBoolean(R.bool.banner_cache_enabled)
        skuMap[PremiumKeys.AUTO_INTERSTITIALS_ENABLED.key] = resources.getBoolean(R.bool.auto_interstitials_enabled)
        skuMap[PremiumKeys.STAGING_TOTO_ENABLED.key] = resources.getBoolean(R.bool.staging_toto_enabled)

        // Capping takes an integer amount and a string type as two separate entries.
        skuMap[PremiumKeys.HAPPY_MOMENT_CAPPING_SECONDS.key] = resources.getInteger(R.integer.happy_moment_capping_seconds)
        skuMap[PremiumKeys.HAPPY_MOMENT_CAPPING_TYPE.key] = getString(R.string.happy_moment_capping_type)
        skuMap[PremiumKeys.HAPPY_MOMENT_SKIP_FIRST.key] = resources.getInteger(R.integer.happy_moment_skip_first)

        skuMap[PremiumKeys.INTERSTITIAL_CAPPING_SECONDS.key] = resources.getInteger(R.integer.interstitial_capping_seconds)
        skuMap[PremiumKeys.INTERSTITIAL_CAPPING_TYPE.key] = getString(R.string.interstitial_capping_type)

        skuMap[PremiumKeys.IGNORE_RELAUNCH_CAPPING_SECONDS.key] = resources.getInteger(R.integer.ignore_relaunch_capping_seconds)

        skuMap[PremiumKeys.TOTO_CAPPING_HOURS.key] = resources.getInteger(R.integer.toto_capping_hours)

        skuMap[PremiumKeys.DISABLE_RELAUNCH_PREMIUM_OFFERING.key] = resources.getBoolean(R.bool.disable_relaunch_premium_offering)
        skuMap[PremiumKeys.DISABLE_ONBOARDING_PREMIUM_OFFERING.key] = resources.getBoolean(R.bool.disable_onboarding_premium_offering)
        skuMap[PremiumKeys.DISABLE_PREMIUM_OFFERING.key] = resources.getBoolean(R.bool.disable_premium_offering)

        skuMap[PremiumKeys.ONBOARDING_LAYOUT_VARIANT.key] = resources.getInteger(R.integer.onboarding_layout_variant)
        skuMap[PremiumKeys.RELAUNCH_LAYOUT_VARIANT.key] = resources.getInteger(R.integer.relaunch_layout_variant)
        skuMap[PremiumKeys.RELAUNCH_ONETIME_LAYOUT_VARIANT.key] = resources.getInteger(R.integer.relaunch_onetime_layout_variant)
        skuMap[PremiumKeys.RELAUNCH_IMPRESSIONS_COUNT.key] = resources.getInteger(R.integer.relaunch_impressions_count)

        skuMap[PremiumKeys.SHOW_CONTACT_SUPPORT_DIALOG.key] = resources.getBoolean(R.bool.show_contact_support_dialog)

        skuMap[PremiumKeys.MAX_UPDATE_REQUESTS.key] = resources.getInteger(R.integer.max_update_requests)

        // In-app review settings
        skuMap[PremiumKeys.RATE_US_MODE.key] = getString(R.string.rate_us_mode)
        skuMap[PremiumKeys.RATE_US_SESSION.key] = resources.getInteger(R.integer.rateus_session_start)
        skuMap[PremiumKeys.PLAYPASS_SKU.key] = getString(R.string.playpass_sku)

        // Rewarded ad settings
        skuMap[PremiumKeys.REWARDED_AD_PRECACHE_ENABLED.key] = resources.getBoolean(R.bool.rewarded_ad_precache_enabled)
        skuMap[PremiumKeys.RATE_US_COUNT.key] = resources.getInteger(R.integer.rate_us_count)

        // A comma-separated list of allowed ad types
        skuMap[PremiumKeys.ALLOWED_AD_TYPES.key] = getString(R.string.allowed_ad_types)

        skuMap[PremiumKeys.RELAUNCH_SKIP_FIRST.key] = resources.getInteger(R.integer.relaunch_skip_first)

        // Rate Us dialog sources
        skuMap[PremiumKeys.ALLOWED_RATE_DIALOG_SOURCES.key] = getString(R.string.allowed_rate_dialog_sources)

        // Interstitial after background
        skuMap[PremiumKeys.BACKGROUND_INTERSTITIAL_THRESHOLD.key] = resources.getInteger(R.integer.background_interstitial_threshold)

        // Premium Helper initialization timeout
        skuMap[PremiumKeys.PH_INITIALIZATION_TIMEOUT_SECONDS.key] = resources.getInteger(R.integer.ph_initialization_timeout_seconds)

        skuMap[PremiumKeys.PLAYPASS_SKU.key] = getString(R.string.playpass_sku)
        skuMap[PremiumKeys.SHOW_INTERSTITIAL_ON_HAPPY_MOMENT.key] = resources.getBoolean(R.bool.show_interstitial_on_happy_moment)

        // Warm splash settings
        skuMap[PremiumKeys.WARM_SPLASH_DURATION_MS.key] = resources.getInteger(R.integer.warm_splash_duration_ms)
        skuMap[PremiumKeys.ENABLE_CONTRAST_CHECKER.key] = resources.getBoolean(R.bool.enable_contrast_checker)

        skuMap[PremiumKeys.CAMPAIGN_ATTRIBUTION_ENABLED.key] = resources.getBoolean(R.bool.campaign_attribution_enabled)
        skuMap[PremiumKeys.CAMPAIGN_ATTRIBUTION_LINK.key] = getString(R.string.campaign_attribution_link)
        skuMap[PremiumKeys.SHOW_MANAGE_SUBSCRIPTIONS_SETTINGS_ITEM.key] = resources.getBoolean(R.bool.show_manage_subscriptions_settings_item)

        // Fullscreen paywall settings
        skuMap[PremiumKeys.SHOW_START_LIKE_PRO_AFTER_INTRO.key] = resources.getBoolean(R.bool.show_start_like_pro_after_intro)
        skuMap[PremiumKeys.IS_INTRO_ENABLED.key] = resources.getBoolean(R.bool.is_intro_enabled)
        skuMap[PremiumKeys.IS_PAYWALL_FULLSCREEN.key] = resources.getBoolean(R.bool.is_paywall_fullscreen)

        // Read as a string like the other settings and passed in skuMap without any check here.
        skuMap[PremiumKeys.REVIEWER_KEY.key] = getString(R.string.reviewer_key)

        // Validation of the configuration
        val mainSku = skuMap[PremiumKeys.MAIN_SKU.key] as CharSequence?
        if (mainSku == null || mainSku.length == 0) {
            // getString never returns null, so in practice this fires only when the main_sku
            // resource is an empty string.
            throw IllegalArgumentException("PremiumHelper: Please configure default name for main offer SKU.")
        }
        // Both values come from getString and so are never null here, which means both one-time
        // strings must be non-empty to pass the next two checks.
        val onetimeSku = skuMap[PremiumKeys.ONETIME_OFFER_SKU.key] as String?
        val strikethroughSku = skuMap[PremiumKeys.ONETIME_OFFER_STRIKETHROUGH_SKU.key] as String?
        if ((onetimeSku != null && onetimeSku.length == 0) || (strikethroughSku != null && strikethroughSku.length == 0)) {
            throw IllegalArgumentException("PremiumHelper: ONE_TIME and ONETIME_OFFER_STRIKETHROUGH cannot be empty")
        }
        // Example: onetime "a" with strikethrough "b" passes; onetime "a" with an empty
        // strikethrough has already been rejected by the check above.
        if (onetimeSku != null && onetimeSku.length > 0 && strikethroughSku.isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: You must configure both ONE_TIME and ONETIME_OFFER_STRIKETHROUGH sku to show one-time relaunch view.")
        }
        // An empty terms_url resource stops setup here with an exception.
        if ((skuMap[PremiumKeys.TERMS_URL.key] as CharSequence?).isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: You must configure Terms and Conditions url")
        }
        if ((skuMap[PremiumKeys.PRIVACY_URL.key] as CharSequence?).isNullOrEmpty()) {
            throw IllegalArgumentException("PremiumHelper: You must configure Privacy url")
        }

        // Returns the key if no value is configured for it
        fun unsetKey(key: String): String? = if ((skuMap[key] as CharSequence?).isNullOrEmpty()) key else null

        // The comparison is exact and case-sensitive. Any other value, such as lowercase "admob",
        // skips both ad unit checks.
        val adsProvider = skuMap[PremiumKeys.ADS_PROVIDER.key] as String?
        if (adsProvider == "APPLOVIN") {
            // unsetKey gives the key name for each empty unit and null for each unit that is set;
            // listOfNotNull keeps only the names. Example: if the banner and native units are
            // empty, the list holds just those two keys.
            val missingAdUnits = listOfNotNull(
                *arrayOf(
                    unsetKey(PremiumKeys.AD_UNIT_APPLOVIN_BANNER.key),
                    unsetKey(PremiumKeys.AD_UNIT_APPLOVIN_MREC_BANNER.key),
                    unsetKey(PremiumKeys.AD_UNIT_APPLOVIN_INTERSTITIAL.key),
                    unsetKey(PremiumKeys.AD_UNIT_APPLOVIN_NATIVE.key),
                    unsetKey(PremiumKeys.AD_UNIT_APPLOVIN_REWARDED.key)
                )
            )
            // The list is joined into the message through its toString, in the form "[key1,
            // key2]", so every missing unit is reported in one exception.
            if (!missingAdUnits.isEmpty()) {
                throw IllegalArgumentException("PremiumHelper: ads_provider is set to APPLOVIN but the following ad unit IDs are not defined locally: "
                        + missingAdUnits)
            }
        } else if (adsProvider == "ADMOB") {
            // Only four units are checked for AdMob; there is no MREC entry in this branch.
            val missingAdUnits = listOfNotNull(
                *arrayOf(
                    unsetKey(PremiumKeys.AD_UNIT_ADMOB_BANNER.key),
                    unsetKey(PremiumKeys.AD_UNIT_ADMOB_INTERSTITIAL.key),
                    unsetKey(PremiumKeys.AD_UNIT_ADMOB_NATIVE.key),
                    unsetKey(PremiumKeys.AD_UNIT_ADMOB_REWARDED.key)
                )
            )
            if (!missingAdUnits.isEmpty()) {
                throw IllegalArgumentException("PremiumHelper: ads_provider is set to ADMOB but the following ad unit IDs are not defined locally: "
                        + missingAdUnits)
            }
        }

        // Configuration of the library
        val configuration = PremiumHelperConfiguration(
            mainActivity,
            introActivity,
            warmSplashActivity,
            null,
            IntArray(0),
            IntArray(0),
            IntArray(0),
            false,
            false,
            bars,
            testDevices,
            skuMap,
            null
        )

        // Create the library instance once
        PremiumHelper.initialize(this, configuration)

        // Set default mode 2 and reapply it to every live delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)

        // Set only after initialization, so any exception thrown earlier leaves it false.
        ConfigFlag.configured = true
    }

    /**
     * Return single activity class by filter action.
     * @param action activity filter action
     * @param isMandatory whether an activity for the filter action is mandatory.
     * @param fallback class returned if no activity is configured for the given filter action
     * @return activity class, or the fallback if none is configured
     * @throws IllegalStateException if target activity filter action is configured for many activities,
     * or a mandatory one isn't configured
     */
    @Throws(IllegalStateException::class)
    private fun queryActivity(action: String, isMandatory: Boolean, fallback: Class<*>?): Class<*>? {
        // Restricting the intent to this package means only activities declared by this app are
        // matched.
        val intent = Intent(action).setPackage(this.packageName)

        // The older int-flag overload of queryIntentActivities is used, so the deprecation warning
        // is suppressed. MATCH_DEFAULT_ONLY matches only activities whose filter also has the
        // DEFAULT category.
        @Suppress("DEPRECATION")
        val activities: List<ResolveInfo> = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // The result depends on the number of matches: none gives the fallback, or an exception if
        // the activity is mandatory; exactly one gives its class; two or more always throw.
        return when (activities.size) {
            0 -> {
                if (isMandatory) {
                    throw IllegalStateException("PremiumHelper: Please configure only one activity class with filter action <$action>")
                }
                fallback
            }
            // Loads the class by the fully qualified name given in the manifest entry.
            1 -> Class.forName(activities.first().activityInfo.name)
            else -> {
                // Thrown for duplicates whether or not the activity is mandatory.
                throw IllegalStateException("PremiumHelper: Please configure only one activity class with filter action <$action>")
            }
        }
    }

    /**
     * Reuses the held session when there is one; otherwise initDatabase opens a new one and stores
     * it.
     */
    fun getDaoSession(): DaoSession {
        log("NorroniaApplication - getDaoSession")

        if (daoSession != null) {
            log("NorroniaApplication - getDaoSession. Returning existing DaoSession")
            // daoSession is a mutable property, so Kotlin cannot smart-cast it after the null
            // check; the explicit cast does it instead.
            return daoSession as DaoSession
        } else {
            log("NorroniaApplication - getDaoSession. Creating new dao session")
            return initDatabase()
        }
    }

    /**
     * Every call opens the "alarm-db" database and replaces daoSession with a new session, even
     * when one already exists, so callers that only want the current session should use
     * getDaoSession.
     */
    fun initDatabase(): DaoSession {
        log("initDb")
        // The database file is "alarm-db"; the open helper takes schema version 2 from DaoMaster.
        val helper = DatabaseUpgradeHelper(this, "alarm-db")
        // Reading writableDatabase opens the database file, which the helper creates or upgrades
        // as needed.
        val db = helper.writableDatabase
        val daoMaster = DaoMaster(db)
        // The new session is stored before it is returned, so getDaoSession finds it on later
        // calls.
        daoSession = daoMaster.newSession()

        return daoSession as DaoSession
    }

    companion object {
        @JvmStatic
        fun log(text: String) {
            // The tag is set before every debug call, so each message is logged under "Norronia".
            Timber.tag("Norronia").d(text)
        }

        /**
         * First set by the init block during construction and set again in onCreate.
         */
        @JvmField
        var instance: NorroNiaApplication? = null

        /**
         * Normally returns the object that the init block stored when the application was
         * constructed.
         */
        @JvmStatic
        fun getInstance(): NorroNiaApplication {
            if (instance == null) {
                instance = NorroNiaApplication()
            }

            return instance as NorroNiaApplication
        }
    }
}
