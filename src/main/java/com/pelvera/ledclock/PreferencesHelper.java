/*
 * Maps each clock setting to the key string it is stored under in the application's default
 * SharedPreferences, and pairs several boolean settings and the price strings with a _DF fallback.
 * Four static helpers read or write one boolean or string value. Each helper resolves the
 * preferences file again through ApplicationBase.getContext(), so callers need no instance or
 * setup beyond that context being available. Readers pass a key and usually its _DF constant, and
 * each setter commits its single value right away.
 */
package com.pelvera.ledclock;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesHelper {
	/**
	 * These strings are the stored names themselves. Renaming one leaves any value saved under the
	 * old string unread, so that setting falls back to its default.
	 */
	public static final String PREFKEY_BASECOLOUR = "7_baseColour";
	public static final String PREFKEY_TIMECOLOUR = "7_timecolour";
	public static final String PREFKEY_DATECOLOUR = "7_datecolour";	
	public static final String PREFKEY_SECONDARYCOLOUR = "7_secondarycolour";	
	public static final String PREFKEY_TIMEFONT = "7_timefont";
	public static final String PREFKEY_BACKGROUNDIMAGE = "7_settings_backgroundimage";
	public static final String PREFKEY_BACKGROUNDIMAGEOPACITY = "7_backgroundOpacity";
	public static final String PREFKEY_DISPLAYSIZE = "7_displaySize";
	public static final String PREFKEY_DISPLAYDATE = "7_settings_ui_showdate";
	/**
	 * A _DF constant is the fallback meant to go into GetBoolean together with its key, for when
	 * nothing has been stored yet.
	 */
	public static final boolean PREFKEY_DISPLAYDATE_DF = true;
	public static final String PREFKEY_DATEFORMAT = "7_settings_ui_dateformat";
	public static final String PREFKEY_DISPLAYDAY = "7_settings_ui_showday";
	public static final boolean PREFKEY_DISPLAYDAY_DF = true;
	public static final String PREFKEY_DISPLAYSECONDS = "7_settings_ui_seconds";
	public static final boolean PREFKEY_DISPLAYSECONDS_DF = false;
	public static final String PREFKEY_DISPLAYBATTERYLEVEL = "7_showBattery";
	public static final boolean PREFKEY_DISPLAYBATTERYLEVEL_DF = true;
	public static final String PREFKEY_DISPLAYLEADINGZERO = "7_settings_ui_leadingzero";
	public static final String PREFKEY_DISPLAYFLASHINGSEPERATOR = "7_settings_ui_flashingseparator";
	public static final boolean PREFKEY_DISPLAYFLASHINGSEPERATOR_DF = false;
	public static final String PREFKEY_ORIENTATION = "7_orientation";
	public static final String PREFKEY_FONTEFFECTS = "7_settings_fonteffects";
	public static final boolean PREFKEY_FONTEFFECTS_DF = true;
	public static final String PREFKEY_DAYSCREENBRIGHTNESS = "7_dayScreenBrightness";
	public static final String PREFKEY_DAYDISPLAYBRIGHTNESS = "7_dayDisplayBrightness";
	public static final String PREFKEY_DAYUNLITSEGMENTINTENSITY = "7_dayUnlitSegmentIntensity";
	public static final String PREFKEY_DAYVOLUME = "7_dayVolume";
	public static final String PREFKEY_AUTOBRIGHTNESS = "7_autoBrightness";
	public static final String PREFKEY_NIGHTSCREENBRIGHTNESS = "7_nightScreenBrightness";
	public static final String PREFKEY_NIGHTDISPLAYBRIGHTNESS = "7_nightDisplayBrightness";
	public static final String PREFKEY_NIGHTUNLITSEGMENTINTENSITY = "7_nightUnlitSegmentIntensity";
	public static final String PREFKEY_NIGHTVOLUME = "7_nightVolume";
	public static final String PREFKEY_AUTOSTART = "7_autoStart";
	public static final boolean PREFKEY_AUTOSTART_DF = false;
	public static final String PREFKEY_AUTOSTOP = "7_autoStop";	
	public static final boolean PREFKEY_AUTOSTOP_DF = false;	
	/**
	 * No _DF constant is declared for this key, nor for others such as the colours, fonts and
	 * brightness values, so every reader of those must supply its own fallback.
	 */
	public static final String PREFKEY_SHOWNOTIFICATION = "7_showNotification";
	public static final String PREFKEY_NOTIFYCALL = "7_8_notifyCall";
	public static final String PREFKEY_NOTIFYSMS = "7_8_notifySMS";
	public static final String PREFKEY_NOTIFYBEEP = "7_8_notifyBeep";
	/**
	 * The beep and call defaults are declared together after the three notify keys; the SMS key
	 * has no declared default.
	 */
	public static final boolean PREFKEY_NOTIFYBEEP_DF = false;
	public static final boolean PREFKEY_NOTIFYCALL_DF = true;
	public static final String PREFKEY_SPEAKINGCLOCK = "7_speakingClock";
	public static final String PREFKEY_RATE = "7_rate";
	public static final String PREFKEY_UPGRADE = "7_upgrade";
	public static final String PREFKEY_MOREAPPS = "7_moreApps";
	public static final String PREFKEY_ADVERT = "7_bannerAdvert";	
	public static final String PREFKEY_CONTACTDEVELOPER = "7_contactDeveloper";
	public static final String PREFKEY_CONTACTEMAIL = "7_contactEmail";
	public static final String PREFKEY_CONTACTWEBSITE = "7_contactWebsite";
	public static final String PREFKEY_CONTACTYOUTUBE = "7_contactYoutube";
	public static final String PREFKEY_CONTACTTWITTER = "7_contactTwitter";
	public static final String PREFKEY_ISPRO = "7_isPro";
	public static final boolean PREFKEY_ISPRO_DF = false;
	public static final String PREFKEY_INTRIAL = "7_inTrial";
	public static final String PREFKEY_TRIALENDDATE = "7_trialEndDate";	
	public static final String PREFKEY_WIDGETTIMEFONT = "7_widgetTimeFont";
	public static final String PREFKEY_WIDGETTIMECOLOUR = "7_widgetTimeColour";
	public static final String PREFKEY_WIDGETDAYMONTHCOLOUR = "7_widgetDayMonthColour";
	public static final String PREFKEY_WIDGETDATECOLOUR = "7_widgetDateColour";	

	/**
	 * The prefix here differs from the keys above, and because it is part of the stored name it
	 * has to stay exactly as written.
	 */
	public static final String PREFKEY_SWITCHTODAYMODE = "8_switchdaymode";
	public static final boolean PREFKEY_SWITCHTODAYMODE_DF = true;	
	public static final String PREFKEY_ANTIBURN = "8_antiburn";
	public static final boolean PREFKEY_ANTIBURN_DF = true;	

	public static final String PREFKEY_BUTTONEFFECT = "8_buttonEffect";	
	public static final String PREFKEY_FORCEMEDIASTREAMFORALARM = "8_mediastreamforalarm";
	
	public static final String PREFKEY_SILENCEDEVICE = "7_settings_silencedevice";
	public static final boolean PREFKEY_SILENCEDEVICE_DF = false;
	
	/**
	 * The price is stored as a string and read through GetString with these _DF fallbacks; a
	 * second key with the _OLD suffix is kept beside it.
	 */
	public static final String PREFKEY_STATUS_PREMIUMPRICE = "8_premiumprice";
	public static final String PREFKEY_STATUS_PREMIUMPRICE_DF = "";
	public static final String PREFKEY_STATUS_PREMIUMPRICE_OLD = "8_premiumprice_old";
	public static final String PREFKEY_STATUS_PREMIUMPRICE_OLD_DF = "";
	
	//Getters
	public static boolean GetBoolean(String prefkey,boolean defaultkey)
	{
		// getBoolean returns defaultkey when prefkey is absent; if a value of another type is
		// stored under that key, SharedPreferences throws ClassCastException instead of returning
		// the default.
		return PreferenceManager.getDefaultSharedPreferences(ApplicationBase.getContext()).getBoolean(prefkey, defaultkey);
	}
	
	public static String GetString(String prefkey,String defaultkey)
	{
		// As with GetBoolean, an absent key yields defaultkey, while a non-String value stored
		// under prefkey makes getString throw ClassCastException.
		return PreferenceManager.getDefaultSharedPreferences(ApplicationBase.getContext()).getString(prefkey, defaultkey);
	}
	
	public static void SetBoolean(String prefkey, boolean value)
	{
		SharedPreferences.Editor mPreferencesEditor;
		
		// Each setter opens its own editor, so two setter calls in a row are two separate commits
		// rather than one combined change.
		mPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(ApplicationBase.getContext()).edit();
		mPreferencesEditor.putBoolean(prefkey, value);
		// commit() writes synchronously on the calling thread and returns only after the write has
		// been attempted, so a read made after SetBoolean returns sees the new value.
		mPreferencesEditor.commit();
	}

	public static void SetString(String prefkey, String value)
	{
		SharedPreferences.Editor mPreferencesEditor;
		
		mPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(ApplicationBase.getContext()).edit();
		mPreferencesEditor.putString(prefkey, value);
		// Same synchronous commit as SetBoolean. Storing a String under a key that another reader
		// fetches with getBoolean makes that read throw.
		mPreferencesEditor.commit();
	}	
	
}
