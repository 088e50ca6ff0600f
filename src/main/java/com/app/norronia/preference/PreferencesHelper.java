/*
 * Wraps the app's default SharedPreferences file with typed get and set calls, and gathers the key
 * strings and some default values that callers use with them. Each getter reads the default file
 * through the stored context and returns the caller's default when the key is absent. Each setter
 * opens an editor, writes one value and commits it at once. Nothing is cached here, so a set is
 * seen by the next get on any instance that shares the same default file.
 */
package com.app.norronia.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesHelper {

    /**
     * Each constant's string, not its Java name, is what gets stored; changing a string leaves
     * values saved under the old one unreachable, while renaming the constant is harmless.
     */
    public static final String PREF_FIRST_LAUNCH_COMPLETE = "reli_first_launch_complete";
    public static final String PREF_THEME = "theme";
    public static final String PREF_BRIGHTNESS = "brightness";
    public static final String PREF_FONT = "font";
    public static final String PREF_COLOUR = "displaycolour";
    public static final String PREF_DAY_COLOUR = "daycolour";
    public static final String PREF_NIGHT_COLOUR_STRENGTH = "nightcolourstrength";
    public static final String PREF_DAY_COLOUR_STRENGTH = "daycolourstrength";
    public static final String PREF_CLOCK_BRIGHTNESS = "clockbrightness";
    public static final String PREF_DEMO_ALARMS_INSTALLED = "prefdemoalarms";
    public static final String PREF_NIGHTCLOCK_TIP_SHOWN = "nightclock_tip_shown";
    public static final String PREF_STARTUP_MODE_NIGHTCLOCK = "startup_mode";
    public static final String NAP_TIMER_RUNNING = "naptimerrunning";
    public static final String PREF_RATING_DATE = "reli_rating_date";
    public static final String PREF_RATING_APP_VERSION = "reli_rating_appversion";
    public static final String PREF_RATING_VALUE = "reli_rating_value";
    public static final String PREF_RATING_DIDRATE = "reli_rating_didrate";
    public static final String PREF_INSTALLED_DATE = "reli_installed_date";
    public static final String PREF_PREVIOUS_APP_VERIOSN = "reli_previous_appversion";
    public static final String PREF_DAYS_INSTALLED = "reli_days_installed";
    public static final String PREF_TRIAL_PERIOD_DAYS = "reli_trial_period";
    public static final String PREF_ASK_TO_COPY = "asktocopysettings";
    public static final String PREF_RATING_RATED_SINCE_APP_UPDATE = "reli_rated_since_appupdate";
    public static final String PREF_APOLOGY_MESSAGE_SHOWN = "apology_message_shown";
    public static final String PREF_DAY_LAUNCH_MODE_FINISHED = "day_launch_mode_complete";
    public static final String PREF_ASKED_STARTUP_MODE = "asked_startup_mode";
    public static final String PREF_CLOCKSIZE = "clocksize";
    public static final String PREF_CURRENT_APP_VERSION_INSTALL_DATE = "reli_app_version_install_date";
    /**
     * Here the stored key is spelled the same as the constant name, unlike the keys above, which
     * use other strings.
     */
    public static final String PREF_USER_PAY_ONE_TIME = "PREF_USER_PAY_ONE_TIME";
    public static final String PREF_USER_SUBSCRIPTION_MONTHLY = "PREF_USER_SUBSCRIPTION_MONTHLY";
    public static final String PREF_LAUNCH_MODE_FINISHED = "launch_mode_complete";
    /**
     * Constants ending in _DF sit beside the key with the same stem and hold a literal value;
     * nothing in this class links them to that key, so a caller must pass any default to the
     * getter itself.
     */
    public static final String PREFKEY_AUTOSTOP = "7_autoStop";
    public static final boolean PREFKEY_AUTOSTOP_DF = false;
    public static final String PREFKEY_AUTOSTART = "7_autoStart";
    public static final boolean PREFKEY_AUTOSTART_DF = false;
    public static final String PREFKEY_DAYDISPLAYBRIGHTNESS = "7_dayDisplayBrightness";
    public static final String PREFKEY_NIGHTDISPLAYBRIGHTNESS = "7_nightDisplayBrightness";
    public static final String PREFKEY_DAYSCREENBRIGHTNESS = "7_dayScreenBrightness";
    public static final String PREFKEY_NIGHTSCREENBRIGHTNESS = "7_nightScreenBrightness";
    public static final String PREFKEY_DAYUNLITSEGMENTINTENSITY = "7_dayUnlitSegmentIntensity";
    public static final String PREFKEY_NIGHTUNLITSEGMENTINTENSITY = "7_nightUnlitSegmentIntensity";
    public static final String PREFKEY_DAYVOLUME = "7_dayVolume";
    public static final String PREFKEY_NIGHTVOLUME = "7_nightVolume";
    public static final String PREFKEY_BASECOLOUR = "7_baseColour";
    public static final String PREFKEY_TIMECOLOUR = "7_timecolour";
    public static final String PREFKEY_DATECOLOUR = "7_datecolour";
    public static final String PREFKEY_SECONDARYCOLOUR = "7_secondarycolour";
    public static final String PREFKEY_WIDGETTIMECOLOUR = "7_widgetTimeColour";
    public static final String PREFKEY_WIDGETDATECOLOUR = "7_widgetDateColour";
    public static final String PREFKEY_WIDGETDAYMONTHCOLOUR = "7_widgetDayMonthColour";
    public static final String PREFKEY_BACKGROUNDIMAGE = "7_settings_backgroundimage";
    public static final String PREFKEY_FONTEFFECTS = "7_settings_fonteffects";
    public static final boolean PREFKEY_FONTEFFECTS_DF = false;
    public static final String PREFKEY_ADVERT = "7_bannerAdvert";
    public static final String PREFKEY_DISPLAYSECONDS = "7_settings_ui_seconds";
    public static final boolean PREFKEY_DISPLAYSECONDS_DF = false;
    public static final String PREFKEY_DISPLAYLEADINGZERO = "7_settings_ui_leadingzero";
    public static final String PREFKEY_DISPLAYDATE = "7_settings_ui_showdate";
    public static final boolean PREFKEY_DISPLAYDATE_DF = true;
    public static final String PREFKEY_DISPLAYDAY = "7_settings_ui_showday";
    public static final boolean PREFKEY_DISPLAYDAY_DF = true;
    public static final String PREFKEY_DATEFORMAT = "7_settings_ui_dateformat";
    public static final String PREFKEY_SPEAKINGCLOCK = "7_speakingClock";
    public static final String PREFKEY_DISPLAYBATTERYLEVEL = "7_showBattery";
    public static final boolean PREFKEY_DISPLAYBATTERYLEVEL_DF = true;
    public static final String PREFKEY_ORIENTATION = "7_orientation";
    public static final String PREFKEY_RATE = "7_rate";
    public static final String PREFKEY_UPGRADE = "7_upgrade";
    public static final String PREFKEY_TIMEFONT = "7_timefont";
    public static final String PREFKEY_WIDGETTIMEFONT = "7_widgetTimeFont";
    public static final String PREFKEY_NOTIFYSMS = "7_8_notifySMS";
    public static final String PREFKEY_NOTIFYCALL = "7_8_notifyCall";
    public static final boolean PREFKEY_NOTIFYCALL_DF = true;
    public static final String PREFKEY_NOTIFYBEEP = "7_8_notifyBeep";
    public static final boolean PREFKEY_NOTIFYBEEP_DF = false;
    public static final String PREFKEY_MOREAPPS = "7_moreApps";
    public static final String PREFKEY_CONTACTDEVELOPER = "7_contactDeveloper";
    public static final String PREFKEY_CONTACTEMAIL = "7_contactEmail";
    public static final String PREFKEY_CONTACTWEBSITE = "7_contactWebsite";
    public static final String PREFKEY_CONTACTTWITTER = "7_contactTwitter";
    public static final String PREFKEY_CONTACTYOUTUBE = "7_contactYoutube";
    public static final String PREFKEY_TRIALENDDATE = "7_trialEndDate";
    public static final String PREFKEY_BACKGROUNDIMAGEOPACITY = "7_backgroundOpacity";
    public static final String PREFKEY_SHOWNOTIFICATION = "7_showNotification";
    public static final String PREFKEY_AUTOBRIGHTNESS = "7_autoBrightness";
    public static final String PREFKEY_SILENCEDEVICE = "7_settings_silencedevice";
    public static final boolean PREFKEY_SILENCEDEVICE_DF = false;
    public static final String PREFKEY_DISPLAYFLASHINGSEPERATOR = "7_settings_ui_flashingseparator";
    public static final boolean PREFKEY_DISPLAYFLASHINGSEPERATOR_DF = false;
    public static final String PREFKEY_DISPLAYSIZE = "7_displaySize";
    public static final String PREFKEY_ISPRO = "7_isPro";
    public static final boolean PREFKEY_ISPRO_DF = false;
    public static final String PREFKEY_ANTIBURN = "8_antiburn";
    public static final boolean PREFKEY_ANTIBURN_DF = true;
    /**
     * Not every key has a _DF constant; for these, each read site chooses its own fallback, so two
     * call sites can disagree on what a missing value means.
     */
    public static final String PREFKEY_BUTTONEFFECT = "8_buttonEffect";
    public static final String PREFKEY_FORCEMEDIASTREAMFORALARM = "8_mediastreamforalarm";
    public static final String PREFKEY_SWITCHTODAYMODE = "8_switchdaymode";
    public static final boolean PREFKEY_SWITCHTODAYMODE_DF = true;
    public static final String PREFKEY_TRIALCOMPLETEMESSAGESHOWN = "8_trialmessage";
    public static final String PREFKEY_TRIALCOMPLETED = "8_trialcompleted";
    public static final String PREFKEY_INTRIAL = "8_inTrial";
    public static final String PREFKEY_STATUS_PREMIUMPRICE = "8_premiumprice";
    /**
     * Both price keys have String default constants, so they pair with getString and setString;
     * reading them with another typed getter throws ClassCastException once a string is stored.
     */
    public static final String PREFKEY_STATUS_PREMIUMPRICE_DF = "";
    public static final String PREFKEY_STATUS_PREMIUMPRICE_OLD = "8_premiumprice_old";
    public static final String PREFKEY_STATUS_PREMIUMPRICE_OLD_DF = "";
    /**
     * Any Context is accepted and kept for the helper's lifetime, so an activity passed here stays
     * referenced as long as the helper does.
     */
    public Context context;

    public PreferencesHelper(Context context) {
        this.context = context;
    }

    /**
     * Reads the default preferences file on each call; if the key holds a value of another type,
     * SharedPreferences throws ClassCastException instead of returning def.
     */
    public boolean getBoolean(String key, boolean def) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, def);
    }

    /**
     * Opens a fresh editor, puts one value and commits synchronously on the calling thread, so the
     * write reaches disk before the method returns; commit's boolean result is not passed back to
     * the caller.
     */
    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putBoolean(key, value);
        prefs.commit();
    }

    /**
     * Returns the stored string as is, and def only when the key has never been set or was
     * removed.
     */
    public String getString(String key, String def) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, def);
    }

    /**
     * Passing null as the value removes the key, so the next getString returns the caller's
     * default.
     */
    public void setString(String key, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(key, value);
        prefs.commit();
    }


    /**
     * Long and int are separate types in SharedPreferences, so a value written with setInt cannot
     * be read back here; this call throws ClassCastException.
     */
    public long getLong(String key, long def) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(key, def);
    }

    /**
     * For example, setLong(PREF_INSTALLED_DATE, t) followed by getInt on that key throws, because
     * the entry is stored as a long.
     */
    public void setLong(String key, long value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putLong(key, value);
        prefs.commit();
    }

    /**
     * Returns def, not 0, when the key is missing; for example getInt(PREF_DAYS_INSTALLED, 0)
     * yields 0 before any setInt on that key.
     */
    public int getInt(String key, int def) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(key, def);
    }

    /**
     * Commits synchronously like the other setters, so calling any of them on the main thread
     * blocks it until the disk write finishes.
     */
    public void setInt(String key, int value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putInt(key, value);
        prefs.commit();
    }
}
