/*
 * Builds and runs the screen that edits one alarm: it loads the alarm from the database by the
 * "_id" intent extra, or starts a new one with defaults, then turns an XML resource of setting
 * definitions into alarmsettingItemBE rows. Each row's initial value comes from the loaded alarm,
 * and InflateSettings renders the rows whose parent id matches into settingsHolder. Clicks, seek
 * bars, the time picker, text entry and the sound dialogs write changes into both the row and the
 * shared alarm object through UpdateAlarmItem or direct field writes. The preview sounds change
 * the music stream volume, so the user's audio state is saved on resume and restored on pause and
 * destroy. Pressing back stops any preview, writes the alarm to the database and schedules the
 * next alarm.
 */
package com.pelvera.commonclock;

import com.pelvera.ledclock.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as the click listener for every clickable settings row and as the change listener for the
 * volume and snooze seek bars, telling them apart by the view tag.
 */
public class AlarmSettingsView extends Activity implements android.view.View.OnClickListener,  SeekBar.OnSeekBarChangeListener { 
	//Shared Occurencies
	private static AudioManager mAudioManager;
	/**
	 * Setting rows in the order of their item tags in the XML; views locate rows in it by id or by
	 * object identity.
	 */
	ArrayList<alarmsettingItemBE> settings = null;
	/**
	 * Outer layout of the screen, looked up in onCreate.
	 */
	public RelativeLayout wrapper;		 
	
	//Main Views and Progress Indicators
	public TextView mainTitle; 
	public LinearLayout posttitle;
	TextView brandText;
	public RelativeLayout footerHolder;
	LinearLayout settingsHolder;
	
	//Preferences
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor mPrefsEditor;
	/**
	 * Text and icon colour for rows, read again from preferences on every InflateSettings call.
	 */
	private static int DEFAULT_COLOUR;
	private final PorterDuff.Mode MODE = PorterDuff.Mode.MULTIPLY;
	private final int SUBHEADING_COLOUR = Color.WHITE;
	
	//Working Vars
	Object persistantData = null; 
	/**
	 * Empty metrics passed to the Resources built in onCreate.
	 */
	DisplayMetrics m_displayMetrics = new DisplayMetrics();
	LinearLayout childView;	
	/**
	 * Set by PlayAlarmSound and cleared by StopAlarmSound.
	 */
	Boolean soundIsPlaying = false;
	/**
	 * The row currently acted on: the sound row whose dialog is open, or the row tagged on the
	 * seek bar that last moved.
	 */
	alarmsettingItemBE tempSetting;
	/**
	 * Becomes true once the name field is typed in, so a re-render shows alarm.alarmName instead
	 * of the row's stored string.
	 */
	Boolean alarmnamehaschanged;
	
	//UI Elements
	TextView UItitle;
	TextView UIdescription;
	CheckBox UIcheckbox;
	SeekBar UIseekbar;
	ImageView UIcusImage1; 
	ImageView UIcusImage2;
	EditText UIedittext;
	TimePicker UItimepicker;
	ImageView UIimage;
	
	//Alarm Data
	PackageInfo packageInfo;	

	//Sound Data
	private MediaPlayer  mPlayer;
	/**
	 * Audio service used to save, set and restore stream volumes and ringer state.
	 */
	AudioManager audio;	
	Context mContext;	 
	
	//Pro Version Data
	private Boolean isPro; 
	Resources m_resources;
	Locale DefaultLocale;
	/**
	 * XML resource that PopulateSettingsArray reads the setting definitions from.
	 */
	private int settingsXMLID;
	
	/**
	 * The alarm being edited, shared by every handler; an alarmID of -1 marks an alarm not yet in
	 * the database.
	 */
	AlarmItem alarm; 
	
	/**
	 * Sets up the window and locale, binds the layout, loads or creates the alarm, builds the
	 * settings from XML and renders the top level (parent id 0). The alarm must exist before
	 * PopulateSettingsArray runs, because that method seeds each row from the alarm.
	 */
	@Override
	public void onCreate(Bundle icicle) { 
		super.onCreate(icicle);   
		
		// Keeps the display on and hides the status bar while this screen is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
      
        // Captures the device locale before SetLanguage can replace it, so that SetLanguage can
        // switch back to it.
        DefaultLocale = Locale.getDefault();
        // Runs before setContentView so that the inflated layout picks its strings with the chosen
        // locale.
        SetLanguage(); 
        mContext = this;
        
		setContentView(R.layout.zabasettings);  		
		        
        settingsHolder = (LinearLayout)findViewById(R.id.settingsHolder); 
        mainTitle = (TextView)findViewById(R.id.main_title); 
        wrapper = (RelativeLayout)findViewById(R.id.main_wrapper); 
        footerHolder = (RelativeLayout)findViewById(R.id.footerHolder); 
        posttitle = (LinearLayout)findViewById(R.id.posttitle); 
        // Stored in a static field and used by InflateSettings to size the volume slider.
        mAudioManager = ((AudioManager)getSystemService("audio"));
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        alarmnamehaschanged = false;
        // Title background fades from dark grey to black, back to dark grey and then into the
        // user's chosen settings colour (or the default display colour), from top to bottom.
        GradientDrawable gd = new GradientDrawable(
        		Orientation.TOP_BOTTOM,
                new int[] {Color.parseColor("#131313"),Color.BLACK ,Color.parseColor("#131313"),mSharedPreferences.getInt("settings_settingscolour",getResources().getColor(R.color.DisplayDefault)) });

        gd.setCornerRadius(25);
        
        mainTitle.setBackgroundDrawable(gd);
        
             // Shared editor that the sound dialog uses to store the "None" choice under the row's
             // preference tag.
             mPrefsEditor = mSharedPreferences.edit();           

		isPro = mSharedPreferences.getBoolean("isPro", false);  
				    
	    // Selects which XML definition PopulateSettingsArray parses.
	    settingsXMLID = R.xml.alarmsettings;		
		m_resources = new Resources(getAssets(), m_displayMetrics, null);		
	   	audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);		   
		
	   	// With the force-landscape preference on, the screen is locked to landscape.
	   	if(mSharedPreferences.getBoolean("settings_forcelandscape", false)){
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }	
	    
 	    // Lets AppRater count this launch.
 	    AppRater.app_launched(this);		    	   	
	   	
	    // Get the alarm data
	    int alarmID = getIntent().getIntExtra("_id", -1);
	    // Any id of 0 or more is looked up in the database; the default of -1 means a new alarm.
	    if(alarmID > -1){
	    	AlarmDBAdapter myDBAdapter = new AlarmDBAdapter(this);
	    	myDBAdapter.open();
	    	alarm = myDBAdapter.getAlarmItem(alarmID);
	    	myDBAdapter.close();	    	
	    }else{
	    	// No alarm so start with default values
	    	alarm = new AlarmItem();
	    	// Defaults for a new alarm: volume 100, the first preset sound (index 0 after the
	    	// prefix) and an empty name; the remaining fields come from the XML defaults in
	    	// PopulateSettingsArray.
	    	alarm.alarmID = -1;
	    	alarm.alarmVolume = 100;
	    	alarm.alarmMusicPath = "271183PRESET0";
	    	alarm.alarmFlashLights = false;
	    	alarm.alarmName = ""; 
	    	
	    } 
	    
	    // Package info supplies the version name shown in the brand text below.
	    try {
			packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (NameNotFoundException e1) { 
			e1.printStackTrace();
		}
		
	    // Get the widgets reference from XML layout
        brandText = (TextView)findViewById(R.id.main_brandtext);
        
        if(isPro){
        	brandText.setText(getString(R.string.copyrightText) + " - " + getString(R.string.app_name) + " v" + packageInfo.versionName);
        }else{
        	brandText.setText(getString(R.string.copyrightText) + " - " + getString(R.string.app_name_free) + " v" + packageInfo.versionName);
        }
	    
        // Parse errors are printed and the screen goes on with whatever rows were read; an unknown
        // type name makes valueOf throw IllegalArgumentException, which these catch blocks do not
        // cover.
        try {
			PopulateSettingsArray(); 
        } catch (XmlPullParserException e) { 
			e.printStackTrace();
		} catch (IOException e) { 
			e.printStackTrace();
		} 
		
		 // Renders only the rows whose parent id is 0.
		 InflateSettings(0);
		 
		 // Sets the playing flag to false and releases any player left from earlier.
		 StopAlarmSound();   
		 
        // Calls AddAdvertToView only when the isPro preference is false.
        if(!mSharedPreferences.getBoolean("isPro", false)){ 
        	AddAdvertToView();
        } 
	}	
	
	
	public void AddAdvertToView()
	{
	}
	
	
	/**
	 * Applies English when the "settings_uklanguage" preference is set, otherwise the locale
	 * captured in onCreate, by updating the base context's resource configuration.
	 */
	private void SetLanguage(){
		// Loads preferences here because onCreate calls this method before it sets
		// mSharedPreferences itself.
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);		
		// Either branch sets both the JVM default locale and the resources' locale, so later
		// getString calls agree.
		if (mSharedPreferences.getBoolean("settings_uklanguage", false))
        {
			Locale locale = new Locale("en"); 
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }else{ 
        	// Puts back the locale from before any English switch, so clearing the preference
        	// takes effect on the next launch.
        	Locale.setDefault(DefaultLocale);
			Configuration config = new Configuration();
			config.locale = DefaultLocale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }		
	}
	
	
	/**
	 * This method will convert a passed in string (@String/string_regular) into the value of the string if it exists
	 * in the resources file
	 * If the string cannot be found it returns the value passed - meaning that it is a normal string
	 * @param  UnResolvedText
	 * @return String
	 */
	private String GetStringResource(String UnResolvedText){
		// Parses values of the form "@type/name". For "@string/foo", pack is "string" and name is
		// "foo", and the resource's text comes back. Plain text such as "Hello" has no slash, so
		// split[1] throws and the text comes back unchanged.
		try {
			String[] split = UnResolvedText.split("/");
			String pack = split[0].replace("@", "");
			String name = split[1];
			// getIdentifier gives 0 when no such resource exists, and getString(0) then throws,
			// which also lands in the catch.
			int id = this.getResources().getIdentifier(name, pack, this.getPackageName());
			String TempValue = this.getResources().getString(id);		
			return TempValue;
		} catch (Exception e) {
			// Any failure, including a null attribute, returns the input as it was given.
			return UnResolvedText;
		}				
	}
	
	
	/**
	 * Resolves a drawable name to its resource id; getIdentifier yields 0 for a name that is not
	 * found, and any exception also yields 0.
	 */
	private int GetImageResource(String FullName)
	{
		try
		{
			int id = this.getResources().getIdentifier(FullName,"drawable", this.getPackageName());	
			return id;
		}catch(Exception e){
			return 0;
		}
	}
	
	
	
	/**
	 * Reads the settings definitions from XML into the settings array
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private void PopulateSettingsArray() throws XmlPullParserException, IOException	
	{
		// Starts from an empty list, so a second call would rebuild the rows and drop any edits
		// held in them.
		settings = new ArrayList<alarmsettingItemBE>();
		// The settings XML is read with the pull parser, one event at a time, until END_DOCUMENT.
		XmlResourceParser xrp = getResources().getXml(settingsXMLID);
		String EnumParser = "";
		// Only START_TAG events named "item" create rows; every other event is skipped by the
		// next() at the bottom of the loop.
		while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT){  
			if (xrp.getEventType() == XmlPullParser.START_TAG)
			{	
				// Each item becomes one row. Its XML attributes give the title, description and
				// preference tag (resolved through GetStringResource), image, id, parent id and
				// defaults; absent numeric and boolean attributes default to 0 and false.
				if (xrp.getName().equals("item")) 
				{
					alarmsettingItemBE be = new alarmsettingItemBE(); 
					be.SetTitle(GetStringResource(xrp.getAttributeValue(null,"title")));	
					// The id is what click handlers, child lookups and startActivityForResult
					// request codes use to find this row again.
					be.SetId(xrp.getAttributeIntValue(null,"id",0)); 		
					be.SetBooleanValue(xrp.getAttributeBooleanValue(null,"boolvalue",false)); 
					be.SetDescription(GetStringResource(xrp.getAttributeValue(null,"description"))); 	
					be.SetImageResource(GetImageResource(xrp.getAttributeValue(null,"image"))); 		
					be.SetIntValue(xrp.getAttributeIntValue(null,"intvalue",0)); 
					be.SetParentId(xrp.getAttributeIntValue(null,"parentid",0)); 
					be.SetPreferenceTag(GetStringResource(xrp.getAttributeValue(null,"preftag")));  
					// The type attribute must match an alarmsettingType constant name exactly,
					// including case.
					EnumParser = xrp.getAttributeValue(null,"type");
					// Ids are not checked for uniqueness; GetIndividualSetting returns the last
					// row with a matching id.
					be.SetSettingType(alarmsettingType.valueOf(EnumParser));		
					
					//Add the specific value for the setting
					be.SetStringValue(GetStringResource(xrp.getAttributeValue(null,"stringvalue")));	
					
					// Shall we grab the alarm value instead?
					switch (be.GetSettingType()){
						// For each editable type the XML default is replaced by the alarm's stored
						// value when editing an existing alarm, then pushed back into the alarm so
						// that new alarms take the XML defaults.
						case Checkbox:
							be.SetBooleanValue(GetBooleanValueForSetting(be));
							UpdateAlarmItem(be);		
							break;
						case SoundPicker:
							be.SetStringValue(GetStringValueForSetting(be));
							UpdateAlarmItem(be);						
							break;
						// TimePicker has no break, so it falls into the SnoozeSelector branch: it
						// also takes an int from GetIntValueForSetting (0 for its tag) and is
						// passed to UpdateAlarmItem.
						case TimePicker:
							be.SetStringValue(GetTime(be));
						// Snooze and volume rows both draw their value from GetIntValueForSetting,
						// which chooses by preference tag.
						case SnoozeSelector:
							be.SetIntValue(GetIntValueForSetting(be));
							UpdateAlarmItem(be);		
							break;
						case VolumeSelector:
							be.SetIntValue(GetIntValueForSetting(be));
							UpdateAlarmItem(be);		
							break;	
						case TextEntry:
							be.SetStringValue(GetStringValueForSetting(be));
							UpdateAlarmItem(be);							
							break; 
						default:
							break;
					}	
					
					//Add this to our settings array   
					settings.add(be);					
				}				
			}
			
			// Advances the parser; the loop test reads the event type of the new position.
			xrp.next();
		}

		//Just close the xml
		xrp.close();
	}

	
	
	/**
	 * Returns the row's time as "hours:minutes" and makes sure alarm.alarmHours and
	 * alarm.alarmMins hold the same values.
	 */
	private String GetTime(alarmsettingItemBE be)
	{
		String time = "";
		
		// matches needs the whole tag to match, and "AlarmTime" has no pattern characters, so this
		// acts as an equality test.
		if(be.GetPreferenceTag().matches("AlarmTime")){		
			// An existing alarm shows its stored time. The numbers are not zero-padded, so 7:05
			// becomes "7:5"; the TimePicker branch of InflateSettings parses it back with
			// Integer.parseInt.
			if (alarm.alarmID > -1 ){
				time =  new StringBuilder().append(alarm.getAlarmHours()).append(":").append(alarm.getAlarmMins()).toString();
			}else{
				// A new alarm takes the XML stringvalue, which must be "H:M" or the parse throws;
				// for example "08:00" sets 8 hours and 0 minutes.
				time = be.GetStringValue();
				String temptime[] = be.GetStringValue().split(":");
				alarm.alarmHours = Integer.parseInt(temptime[0]);
				alarm.alarmMins = Integer.parseInt(temptime[1]);				
			}
		}else{			
			// A time row with any other tag falls back to 08:00 and overwrites the alarm's time to
			// match.
			time = "08:00";
			alarm.alarmHours = 8;
			alarm.alarmMins = 0;
		}		
		return time;
	}	
	
	
	/**
	 * Chooses the checkbox value by preference tag: the alarm's flag when editing an existing
	 * alarm, otherwise the row's XML default.
	 */
	private Boolean GetBooleanValueForSetting(alarmsettingItemBE be)
	{
		// Each tag is compared in turn; the first one that matches decides the result.
		if(be.GetPreferenceTag().matches("AlarmEnabled")){ 
			if (alarm.alarmID > -1 ){
				return alarm.getAlarmActive();
			}else{
				return be.GetBooleanValue(); 
			}
		}else if(be.GetPreferenceTag().matches("AlarmRisingVolume")){ 
			if (alarm.alarmID > -1 ){
				return alarm.getAlarmRisingVolume();
			}else{
				return be.GetBooleanValue(); 
			}
		}else if(be.GetPreferenceTag().matches("AlarmVibrate")){
			if (alarm.alarmID > -1 ){
				return alarm.getAlarmVibrate();
			}else{
				return be.GetBooleanValue(); 
			}
		}else if(be.GetPreferenceTag().matches("AlarmSnooze")){ 
			if (alarm.alarmID > -1 ){
				return alarm.getAlarmSnooze();
			}else{
				return be.GetBooleanValue(); 
			}
		}else if(be.GetPreferenceTag().matches("AlarmMon")){ 
			if (alarm.alarmID > -1 ){
				return alarm.getAlarmMon();
			}else{
				return be.GetBooleanValue(); 
			}
		}else if(be.GetPreferenceTag().matches("AlarmTue")){ 
			if (alarm.alarmID > -1 ){
				return alarm.getAlarmTue();
			}else{
				return be.GetBooleanValue(); 
			}
		}else if(be.GetPreferenceTag().matches("AlarmWed")){ 
			if (alarm.alarmID > -1 ){
				return alarm.getAlarmWed();
			}else{
				return be.GetBooleanValue(); 
			}
		}else if(be.GetPreferenceTag().matches("AlarmThu")){ 
			if (alarm.alarmID > -1 ){
				return alarm.getAlarmThu();
			}else{
				return be.GetBooleanValue(); 
			}
		}else if(be.GetPreferenceTag().matches("AlarmFri")){ 
			if (alarm.alarmID > -1 ){
				return alarm.getAlarmFri();
			}else{
				return be.GetBooleanValue(); 
			}
		}else if(be.GetPreferenceTag().matches("AlarmSat")){ 
			if (alarm.alarmID > -1 ){
				return alarm.getAlarmSat();
			}else{
				return be.GetBooleanValue(); 
			}
		}else if(be.GetPreferenceTag().matches("AlarmSun")){ 
			if (alarm.alarmID > -1 ){
				return alarm.getAlarmSun();
			}else{
				return be.GetBooleanValue(); 
			}
		}else{		
			// Tags not listed here give null.
			return null;
		}		
	}
	
	/**
	 * Volume and snooze-duration rows read the alarm's stored number for existing alarms and the
	 * XML intvalue for new ones; any other tag gives 0.
	 */
	private int GetIntValueForSetting(alarmsettingItemBE be)
	{		
		if(be.GetPreferenceTag().matches("AlarmVolume")){
			if (alarm.alarmID > -1 ){
				return alarm.getAlarmVolume();
			}else{
				return be.GetIntValue(); 
			}
		}else if(be.GetPreferenceTag().matches("AlarmSnoozeDuration")){ 
			if (alarm.alarmID > -1 ){
				return alarm.getAlarmSnoozeTime();
			}else{
				return be.GetIntValue(); 
			}
		}else{		
			return 0;
		}		
	}
	
	
	/**
	 * Name and music-path rows read the alarm's stored string for existing alarms and the XML
	 * stringvalue for new ones; any other tag gives an empty string.
	 */
	private String GetStringValueForSetting(alarmsettingItemBE be)
	{
		if(be.GetPreferenceTag().matches("AlarmName")){
			if (alarm.alarmID > -1 ){
				return alarm.getAlarmName();
			}else{
				return be.GetStringValue(); 
			}
		} else if(be.GetPreferenceTag().matches("AlarmMusicPath")){
			if (alarm.alarmID > -1 ){
				return alarm.getAlarmMusicPath();
			}else{
				return be.GetStringValue(); 
			}
		}else{		
			return "";
		}	
	}
	
	

	/**
	 * This will populate the settings on the screen via layouts  
	 */
	private void InflateSettings(int ParentId)
	{
		//Wipe the previous settings from the view
		settingsHolder.removeAllViews();
		
		// Used to hold each inflated row view in turn.
		View child;
		// The colour is re-read on every render, so a changed preference shows up the next time
		// rows are drawn.
		DEFAULT_COLOUR = mSharedPreferences.getInt("settings_settingscolour",getResources().getColor(R.color.DisplayDefault));	 
		Log.w("Digital Alarm Clock", "Default Colour=" + DEFAULT_COLOUR);
		
		// counter tracks the index that the next row view will have inside settingsHolder. A row
		// with a divider adds two views and bumps counter twice: once in its case and once after
		// the switch. For example, checkbox rows drawn first and second get child ids 0 and 2.
		int counter = 0;
		for (final alarmsettingItemBE s:settings) 
		{
			//Only show children that are required
			if(s.GetParentId() == ParentId)		
			{
				// CheckBoxClicked uses this index with getChildAt to find the row's view again, so
				// it is only valid for the most recent render.
				s.SetChildId(counter);
				
				//Now render according to type
				switch (s.GetSettingType()) 
				{
					// Subheadings get no click listener and no divider, so counter moves only by
					// the increment after the switch.
					case SubHeading:
						child = getLayoutInflater().inflate(R.layout.subheading, null);  
						UItitle = (TextView)child.findViewById(R.id.sh_title); 
						UItitle.setText(s.GetTitle()); 
						
						//Colour the title
						UItitle.setTextColor(SUBHEADING_COLOUR);	
						
						//Set tags and IDs for Click processing
						child.setId(s.GetId());
						// The tag is the row type; onClick switches on it to choose a handler.
						child.setTag(s.GetSettingType());		
						settingsHolder.addView(child); 	
						break;  
						
					// The whole row is the click target; the CheckBox inside only shows the state.
					case Checkbox: 
						child = getLayoutInflater().inflate(R.layout.checkbox, null);  
						UItitle = (TextView)child.findViewById(R.id.chk_title); 
						UItitle.setText(s.GetTitle()); 
						
						//Colour the title
						UItitle.setTextColor(DEFAULT_COLOUR);	 
						
						// With the hide-descriptions preference on, the description view keeps
						// whatever the layout gives it.
						if(!mSharedPreferences.getBoolean("settings_hidedescriptions", false))
						{
							UIdescription = (TextView)child.findViewById(R.id.chk_desc); 
							UIdescription.setText(s.GetDescription());
						}	
						
						// Checked state comes from the row's boolean, which PopulateSettingsArray
						// seeded from the alarm or the XML.
						UIcheckbox = (CheckBox)child.findViewById(R.id.chk_value);  
						UIcheckbox.setChecked(s.GetBooleanValue());
						// The int slot of a checkbox row is reused to hold the CheckBox view id,
						// which CheckBoxClicked passes to findViewById.
						s.SetIntValue(UIcheckbox.getId());
						
						//Set tags and IDs for Click processing
						child.setOnClickListener(this); 
						// Making the box itself not clickable sends touches to the row's listener,
						// so state changes pass through CheckBoxClicked.
						UIcheckbox.setClickable(false);
						child.setId(s.GetId());
						child.setTag(s.GetSettingType());	
						
						settingsHolder.addView(child);
						settingsHolder.addView(getLayoutInflater().inflate(R.layout.divider, null));
						
						// First of two increments for this row: one for the row view, one for its
						// divider.
						counter++;				
						break; 
						
					// The description shows the minutes, for example "5 " followed by the minutes
					// unit string.
					case SnoozeSelector: 
						child = getLayoutInflater().inflate(R.layout.snoozeselector, null);  
						UItitle = (TextView)child.findViewById(R.id.ss_title); 
						UItitle.setText(s.GetTitle()); 
						
						//Colour the title
						UItitle.setTextColor(DEFAULT_COLOUR);	 
						UIdescription = (TextView)child.findViewById(R.id.ss_desc);  
						UIdescription.setText(new StringBuilder().append(s.GetIntValue()).append(" ").append(getString(R.string.unit_minutes)).toString());  
					
						UIseekbar = (SeekBar)child.findViewById(R.id.ss_slider); 
						// The snooze slider runs from 0 to 10 minutes.
						UIseekbar.setMax(10);  
						// The listener is attached before setProgress, so setting the progress may
						// call onProgressChanged; that method re-renders only when the value
						// differs, which stops a render loop.
						UIseekbar.setOnSeekBarChangeListener(this);
						UIseekbar.setTag(s);
						// Keeps alarm.alarmSnoozeTime equal to what the slider shows.
						UIseekbar.setProgress(s.GetIntValue());						
						alarm.alarmSnoozeTime = s.GetIntValue();
						
						//Set tags and IDs for Click processing
						child.setOnClickListener(this); 					
						child.setId(s.GetId());
						child.setTag(s.GetSettingType());	
						
						settingsHolder.addView(child);	
						settingsHolder.addView(getLayoutInflater().inflate(R.layout.divider, null)); 
						
						counter++;
						break;											
						
					// Volume rows show two speaker icons tinted with the row colour by multiply
					// blending.
					case VolumeSelector: 
						child = getLayoutInflater().inflate(R.layout.volumeselector, null);  
						UItitle = (TextView)child.findViewById(R.id.vs_title); 
						UItitle.setText(s.GetTitle()); 
						
						//Colour the title
						UItitle.setTextColor(DEFAULT_COLOUR);	 
						
						if(!mSharedPreferences.getBoolean("settings_hidedescriptions", false))
						{
							UIdescription = (TextView)child.findViewById(R.id.vs_desc); 
							UIdescription.setText(s.GetDescription());
						}

						UIcusImage1 = (ImageView)child.findViewById(R.id.vs_minspeaker_image);
						UIcusImage1.setColorFilter(DEFAULT_COLOUR, MODE);
						
						UIcusImage2 = (ImageView)child.findViewById(R.id.vs_maxspeaker_image);
						UIcusImage2.setColorFilter(DEFAULT_COLOUR, MODE);							
						
						UIseekbar = (SeekBar)child.findViewById(R.id.vs_media_slider); 
						// The slider's top is the device's maximum music stream volume, so the row
						// value is a stream volume index. setProgress clamps larger values, such
						// as a new alarm's 100, to that maximum, while alarm.alarmVolume still
						// receives the row value below.
						UIseekbar.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));	
						UIseekbar.setProgress(s.GetIntValue());
						alarm.alarmVolume = s.GetIntValue();
						// Here the listener is attached after setProgress, so rendering does not
						// start a preview sound.
						UIseekbar.setOnSeekBarChangeListener(this);
						UIseekbar.setTag(s); 
						child.setOnClickListener(this); 					
						child.setId(s.GetId());
						child.setTag(s.GetSettingType());	
						
						settingsHolder.addView(child);	
						settingsHolder.addView(getLayoutInflater().inflate(R.layout.divider, null)); 
						
						counter++;
						break;	
						
					// Time rows get no click listener; edits go through the picker's own listener.
					case TimePicker: 
						child = getLayoutInflater().inflate(R.layout.timepicker, null); 
						UItitle = (TextView)child.findViewById(R.id.tp_title); 
						UItitle.setText(s.GetTitle()); 
						
						//Colour the title
						UItitle.setTextColor(DEFAULT_COLOUR);	 
						
						if(!mSharedPreferences.getBoolean("settings_hidedescriptions", false))
						{
							UIdescription = (TextView)child.findViewById(R.id.tp_desc); 
							UIdescription.setText(s.GetDescription());
						}	
						
						//Add listener for when time is changed
						UItimepicker = (TimePicker)child.findViewById(R.id.tp_time);
						// The stored "H:M" string is split and parsed; a value without a colon
						// would throw here.
						String strTime[] = s.GetStringValue().split(":");

						// Hours are 0 to 23, as GetTime and the change listener store them.
						UItimepicker.setCurrentHour(Integer.parseInt(strTime[0]));
						UItimepicker.setCurrentMinute(Integer.parseInt(strTime[1]));
						
						// The 24-hour preference only changes how the picker shows the time, not
						// the stored value.
						if(mSharedPreferences.getBoolean("settings_ui_24hour", false)){						
							UItimepicker.setIs24HourView(true);
						}else{
							UItimepicker.setIs24HourView(false);
						}
						
			            // The row is captured in a final local so the listener below can update
			            // it.
			            final alarmsettingItemBE staticBe = s;
			            UItimepicker.setOnTimeChangedListener(new OnTimeChangedListener () { 
							@Override
							public void onTimeChanged(TimePicker view,int hourOfDay,int minute) {
								alarm.alarmHours = hourOfDay;
								alarm.alarmMins = minute;
                                // Saves the picked time back into the row as "hour:minute" without
                                // padding, for example 6:30 as "6:30", so a later re-render shows
                                // it.
                                staticBe.SetStringValue(new StringBuilder(String.valueOf(String.valueOf(hourOfDay))).append(":").append(String.valueOf(minute)).toString());
                                // Writes the same object back into its own slot, so the list does
                                // not change.
                                settings.set(settings.indexOf(staticBe),staticBe); 
							}
			            });	
						// The focus listener does nothing; SaveAlarm clears the picker's focus to
						// make it commit a typed-in time.
						UItimepicker.setOnFocusChangeListener(new OnFocusChangeListener() {
							
							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								 } //onFocusChanged
						 });	
							   
						//Set tags and IDs for Click processing
						child.setId(s.GetId());
						child.setTag(s.GetSettingType());	 
						settingsHolder.addView(child);	
						settingsHolder.addView(getLayoutInflater().inflate(R.layout.divider, null)); 

						counter++;
						break;	
						
			         // Sound rows show only a title and description; tapping one opens the sound
			         // dialog through SoundPickerClicked.
			         case SoundPicker: 
							child = getLayoutInflater().inflate(R.layout.audioselector, null);  
							UItitle = (TextView)child.findViewById(R.id.as_title); 
							UItitle.setText(s.GetTitle()); 
							
							//Colour the title
							UItitle.setTextColor(DEFAULT_COLOUR);	 
							
							if(!mSharedPreferences.getBoolean("settings_hidedescriptions", false))
							{
								UIdescription = (TextView)child.findViewById(R.id.as_desc); 
								UIdescription.setText(s.GetDescription());
							}	
							 
							//Set tags and IDs for Click processing
							child.setOnClickListener(this); 
							child.setId(s.GetId());
							child.setTag(s.GetSettingType());	
							
							settingsHolder.addView(child);
							settingsHolder.addView(getLayoutInflater().inflate(R.layout.divider, null)); 
							
							counter++;							
							break;	
							
				        // The name row; text edits reach the alarm through the key listener and
				        // the TextWatcher below.
				        case TextEntry: 
							child = getLayoutInflater().inflate(R.layout.textentry, null);  
							UItitle = (TextView)child.findViewById(R.id.te_title); 
							UItitle.setText(s.GetTitle()); 
							
							//Colour the title
							UItitle.setTextColor(DEFAULT_COLOUR);		
							UIedittext = (EditText)child.findViewById(R.id.te_text);								
							
							// Shows the row's stored string first, then replaces it with the
							// alarm's name once the name has been edited, because the TextWatcher
							// updates only alarm.alarmName.
							UIedittext.setText(s.GetStringValue());
							
							//If the alarm name has been edited, show the edited value from the alarm object
							if(alarmnamehaschanged)
							{
								// Keeps a name typed before a re-render, such as one that follows
								// a sound choice.
								UIedittext.setText(alarm.getAlarmName());
							}
							
							 
							// On every key event the field's text is copied into the row and
							// passed to UpdateAlarmItem, which sets alarm.alarmName. Returning
							// false leaves the key for the EditText to handle as usual.
							UIedittext.setOnKeyListener(new OnKeyListener() {
								 
								@Override
								public boolean onKey(View v, int keyCode, KeyEvent event) {
							 		s.SetStringValue(UIedittext.getText().toString());
									alarmnamehaschanged = true;
									Log.w("Alarm Clock", "Alarm Name " + s.GetStringValue());
									UpdateAlarmItem(s);									
									return false;
								}
							 });
							// The same watcher instance is added to each name field that gets
							// rendered.
							UIedittext.addTextChangedListener(inputTextWatcher);
							
							//Set tags and IDs for Click processing
							child.setId(s.GetId());
							child.setTag(s.GetSettingType());	
							
							settingsHolder.addView(child);
							settingsHolder.addView(getLayoutInflater().inflate(R.layout.divider, null)); 
							
							counter++;							
							break;							
						// Types without a case here add no view, but counter still moves after the
						// switch.
						default:
							break;
				}	
				    // Second increment, which accounts for the divider, or the only one for a
				    // subheading.
				    counter++;
					
			} //end if loop
		}//end for loop
		
	}
	
	
	/**
	 * Mirrors every text change in the name field straight into alarm.alarmName and marks the name
	 * as edited; this also catches input that produces no key events.
	 */
	private TextWatcher inputTextWatcher = new TextWatcher() {
		 
		public void afterTextChanged(Editable s) 
	    {	    	
	    }

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Runs on every change, including the setText calls made while rendering.
			alarm.alarmName = s.toString();
			alarmnamehaschanged = true;
			Log.w("Alarm Clock", "TextWatcher: Alarm name: " + alarm.getAlarmMusicPath());
		}
	};
	
	/**
	 * Saves the users audio settings so that they can be restored on exit
	 */
	private void SaveUserAudioSettings(){
		// Records ringer mode, the notification, system, music and ring stream volumes, and the
		// notification and ringer vibrate settings, so the changes that previews make can be
		// undone.
		Log.w("Digital Alarm Clock", "Saving User Audio Settings");
		SharedPreferences.Editor prefsEditor = mSharedPreferences.edit(); 
		prefsEditor.putInt("UserRingerMode", audio.getRingerMode());
		prefsEditor.putInt("UserStreamNotificationVolume", audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		prefsEditor.putInt("UserStreamSystemVolume", audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
		prefsEditor.putInt("UserStreamMusicVolume", audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		prefsEditor.putInt("UserStreamRingVolume", audio.getStreamVolume(AudioManager.STREAM_RING));
		prefsEditor.putInt("UserNotificationVibrate", audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
		prefsEditor.putInt("UserRingerVibrate", audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
		// commit writes synchronously, so the values are stored before the screen goes on.
		prefsEditor.commit();
	}
	
	
	
	/**
	 * Restores the users audio settings that were saved in SaveUserAudioSettings()
	 */
	private void RestoreUserAudioSettings(){
		// Puts back the values that SaveUserAudioSettings stored. Ringer mode falls back to
		// normal, volumes to 100 and vibrate settings to 1 when nothing was saved.
		Log.w("Digital Alarm Clock", "Restoring User Audio Settings");
		// Called from both onPause and onDestroy, so the device is restored whenever the screen
		// leaves the foreground.
		audio.setRingerMode(mSharedPreferences.getInt("UserRingerMode", AudioManager.RINGER_MODE_NORMAL));
		audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, mSharedPreferences.getInt("UserStreamNotificationVolume", 100), 0);
		audio.setStreamVolume(AudioManager.STREAM_SYSTEM, mSharedPreferences.getInt("UserStreamSystemVolume", 100), 0);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, mSharedPreferences.getInt("UserStreamMusicVolume", 100), 0);
		audio.setStreamVolume(AudioManager.STREAM_RING, mSharedPreferences.getInt("UserStreamRingVolume", 100), 0);
		audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, mSharedPreferences.getInt("UserNotificationVibrate", 1));
		audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, mSharedPreferences.getInt("UserRingerVibrate", 1));
	}
	
	
	
	/**
	 * Clears the playing flag and releases the player if one exists.
	 */
	private void StopAlarmSound(){
		soundIsPlaying = false; 
		// release frees the player, but mPlayer keeps the reference and is not set back to null.
		if ( mPlayer != null ) {
			mPlayer.release();
		}
	}
	
	/**
	 * Plays the alarm's sound at the alarm's volume. Paths starting with the preset prefix play a
	 * bundled sound; paths starting with the custom prefix play a file; an empty path plays
	 * nothing.
	 */
	private void PlayAlarmSound(boolean looped){	
		
		Log.w("Alarm Clock", "Play Alarm Sound: " + alarm.getAlarmMusicPath());
		
		// The flag is set even when the path is empty and nothing plays.
		soundIsPlaying = true;
		
		//Shall we play from (preset) resources or pick from the device and play that file?
		if(alarm.getAlarmMusicPath().startsWith("271183CUSTOM") || alarm.getAlarmMusicPath().matches("")){
			
		}else{
			//Work out which preset sound to play
			String filename[] = alarm.getAlarmMusicPath().split("271183PRESET");  
			// The number after the preset prefix picks the raw sound. For example, a path ending
			// in "3" splits into "" and "3" and plays buzz1. A number outside 0 to 7 leaves 0
			// here.
			int soundtoplay = 0;
			
			final int ALARM_BEEP1_PRESET = 0;
			final int ALARM_BEEP2_PRESET = 1;
			final int ALARM_BELLS1_PRESET = 2;
			final int ALARM_BUZZ1_PRESET = 3;
			final int ALARM_COCK1_PRESET = 4;
			final int ALARM_MELODY1_PRESET = 5;
			final int ALARM_MELODY2_PRESET = 6;
			final int ALARM_CITYBIRDS_PRESET = 7;
			
			// Indexes 0 to 7 follow the same order as the option list in the preset dialog.
			switch (Integer.parseInt(filename[1]))
			{
			case ALARM_BEEP1_PRESET:
				soundtoplay = R.raw.beep1;
				break;	
			case ALARM_BEEP2_PRESET: 
				soundtoplay = R.raw.beep2;
				break;	
			case ALARM_BELLS1_PRESET:
				soundtoplay = R.raw.bells1;
				break;	
			case ALARM_BUZZ1_PRESET: 
				soundtoplay = R.raw.buzz1;
				break;	
			case ALARM_COCK1_PRESET:
				soundtoplay = R.raw.cock1;
				break;	
			case ALARM_MELODY1_PRESET: 
				soundtoplay = R.raw.melody1;
				break;	
			case ALARM_MELODY2_PRESET:
				soundtoplay = R.raw.melody2;
				break;	
			case ALARM_CITYBIRDS_PRESET: 
				soundtoplay = R.raw.citybirds;
				break;	
			}   
	
			//Set alarm volume
			audio.setStreamVolume(AudioManager.STREAM_MUSIC,alarm.getAlarmVolume(), 0); 	
			
			// Preset playback loops only when looped is true; the volume slider passes false, so
			// it plays once.
			mPlayer = MediaPlayer.create(this,soundtoplay);
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.setLooping(looped);	
			mPlayer.start();	
		}
		
		// Custom playback sets the music stream to the alarm volume, then loads the file and loops
		// it whatever the looped argument is.
		if(alarm.getAlarmMusicPath().startsWith("271183CUSTOM")){
		
			try {
				
				// Splitting on the prefix leaves an empty first part and the file path, as it was
				// stored by onActivityResult, in the second.
				String filename[] = alarm.getAlarmMusicPath().split("271183CUSTOM");  
				
				//Set alarm volume
				audio.setStreamVolume(AudioManager.STREAM_MUSIC,alarm.getAlarmVolume(), 0); 	
				// A fresh player is loaded with the path and prepared synchronously before it
				// starts.
				mPlayer = new MediaPlayer();
				// Load and playback errors are only printed, so a missing file gives no sound and
				// no message.
				mPlayer.setDataSource(filename[1]);    
				mPlayer.prepare();
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mPlayer.setLooping(true);		 
				mPlayer.start();	
	
			} catch (IllegalArgumentException e) {  
				e.printStackTrace();
				
			} catch (IllegalStateException e) {
				e.printStackTrace(); 
				
			} catch (IOException e) {
				e.printStackTrace(); 
			}	
		}
	}
	
	
	
	/**
	 * Only checkbox and sound rows act on a click. Other tagged rows fall to default, and rows
	 * without a listener never reach this method.
	 */
	@Override
	public void onClick(View v) {
		// The tag set in InflateSettings holds the row type, and the view id is the row id.
		switch ((alarmsettingType)v.getTag()) {
   
           case Checkbox:  		// toggle
        	  CheckBoxClicked(v.getId());
               break;   
               
           case SoundPicker:
               SoundPickerClicked(v.getId());
               break; 
           default:
               break;
		}
		
	}
	
	
	
	/**
	 * Linear scan that returns the last row with the given id, or null when none has it.
	 */
	private alarmsettingItemBE GetIndividualSetting(int SettingId) {
		alarmsettingItemBE be = null;		
		for (final alarmsettingItemBE s:settings) 
		{
			if(s.GetId() == SettingId)
			{
				be = s;
			}
		} 
		return be;
	}
	
	
	/**
	 * Builds two dialogs: the preset list, with its fixed id, and the sound-source chooser, for
	 * any other id, which is the sound row's id passed by SoundPickerClicked. The activity keeps a
	 * dialog after its first creation, so the initial choices here are worked out only on the
	 * first show of each id.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
		
		AlertDialog result; 
		// The preset dialog, opened from the chooser's Preset option.
		if(id == 27118399){
			//Get the options
			final CharSequence[] optionList = {getString(R.string.beep1),getString(R.string.beep2),getString(R.string.bells1),getString(R.string.buzz1),getString(R.string.cock1),getString(R.string.melody1),getString(R.string.melody2),getString(R.string.citybirds)};
			// With no preset stored, the first option starts checked.
			int choice = 0;
			
			// For a preset path, the number after the prefix gives the checked row; for example
			// "…PRESET6" checks the seventh option, melody2.
			if(alarm.getAlarmMusicPath().startsWith("271183CUSTOM") || alarm.getAlarmMusicPath().matches("")){			
			}else{
				//Work out which preset is currently selected
				String filename[] = alarm.getAlarmMusicPath().split("271183PRESET"); 			 
				choice = Integer.parseInt(filename[1]);
			}
 
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);   
			builder.setTitle(getString(R.string.sound_preset));
			// Cancelling with back releases the preview player.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					if ( mPlayer != null ) {
						mPlayer.release();
					}
				}
			});
			// Tapping an option starts a looping preview of that sound at once; the alarm is not
			// changed until Set is pressed.
			builder.setSingleChoiceItems(optionList, choice, new DialogInterface.OnClickListener() 
			{				
				@Override
				public void onClick(DialogInterface dialog, int whichButton) { 
					final int ALARM_BEEP1_PRESET = 0;
					final int ALARM_BEEP2_PRESET = 1;
					final int ALARM_BELLS1_PRESET = 2;
					final int ALARM_BUZZ1_PRESET = 3;
					final int ALARM_COCK1_PRESET = 4;
					final int ALARM_MELODY1_PRESET = 5;
					final int ALARM_MELODY2_PRESET = 6;
					final int ALARM_CITYBIRDS_PRESET = 7;
					int soundtoplay = 0; 
					switch (whichButton) 
					{
					case ALARM_BEEP1_PRESET:
						soundtoplay = R.raw.beep1;
						break;	
					case ALARM_BEEP2_PRESET: 
						soundtoplay = R.raw.beep2;
						break;	
					case ALARM_BELLS1_PRESET:
						soundtoplay = R.raw.bells1;
						break;	
					case ALARM_BUZZ1_PRESET: 
						soundtoplay = R.raw.buzz1;
						break;	
					case ALARM_COCK1_PRESET:
						soundtoplay = R.raw.cock1;
						break;	
					case ALARM_MELODY1_PRESET: 
						soundtoplay = R.raw.melody1;
						break;	
					case ALARM_MELODY2_PRESET:
						soundtoplay = R.raw.melody2;
						break;	
					case ALARM_CITYBIRDS_PRESET: 
						soundtoplay = R.raw.citybirds;
						break;	
			        }
					
					// Any earlier preview is released before a new one is created.
					if ( mPlayer != null ) {
						mPlayer.release();
					}				
					
					//Set alarm volume
					audio.setStreamVolume(AudioManager.STREAM_MUSIC,100, 0); 	
					
					// The preview plays at 0.3 player volume after the music stream has been set
					// to 100, a value above the usual maximum index.
					mPlayer = MediaPlayer.create(getApplicationContext(),soundtoplay);
		        	mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		        	mPlayer.setVolume(0.3F, 0.3F);
		        	mPlayer.setLooping(true);
					mPlayer.start(); 
				} 
			});
 			// Set stores the checked index as a preset path and re-renders the top level.
 			builder.setPositiveButton(getString(R.string.command_set), new DialogInterface.OnClickListener() 
			{
			    public void onClick(DialogInterface dialog, int whichButton) 
			    {
			    	if ( mPlayer != null ) {
						mPlayer.release();
					}						    	
			    	// getCheckedItemPosition gives the list index, which matches the sound order
			    	// in PlayAlarmSound.
			    	alarm.alarmMusicPath = "271183PRESET" + ((AlertDialog)dialog).getListView().getCheckedItemPosition();
			    	Log.w("Alarm Clock","Alarm Music Path: " + alarm.getAlarmMusicPath());

			    	//Commit the changes to the objects data and visually on the screen
					InflateSettings(0);
					 
					// The path is set again after the re-render, with the same value.
					alarm.alarmMusicPath = "271183PRESET" + ((AlertDialog)dialog).getListView().getCheckedItemPosition();
			    } 
			});	
			
			// Cancel only stops the preview and leaves the alarm's path unchanged.
			builder.setNegativeButton(R.string.command_cancel,
			     new DialogInterface.OnClickListener() 
				{
			            public void onClick(DialogInterface dialog, int whichButton) 
				        {
			            	if ( mPlayer != null ) {
				    			mPlayer.release();
			            	}
			            } 
		            } 
			);
			// The preset dialog is returned without being shown here; showDialog shows it.
			result = builder.create(); 
		}else{
			
			// Sound-source chooser: None, Preset or Custom. For users who are not Pro, the Custom
			// label gets a Pro-only suffix.
			final CharSequence[] optionList = {getString(R.string.sound_none),getString(R.string.sound_preset),getString(R.string.sound_custom)};
			// Changes only the label text; the Pro check at Set decides what Custom does.
			if(!mSharedPreferences.getBoolean("isPro", false))
			{ 
				optionList[2] = optionList[2] + " (Pro Only)";
			} 
			int choice = 0;

			AlertDialog.Builder builder = new AlertDialog.Builder(this);  
			builder.setTitle(getString(R.string.sound_title));   
			
			// tempSetting must already be set, which SoundPickerClicked does before showDialog.
			if(tempSetting.GetStringValue().matches("")){
				choice = 0;
			}
			
			// A preset path checks Preset; a custom path checks Custom, set by the later test; an
			// empty path leaves None.
			if(alarm.getAlarmMusicPath().startsWith("271183CUSTOM") || alarm.getAlarmMusicPath().matches("")){
				
			}else{
				choice = 1;
			}
			
			if(alarm.getAlarmMusicPath().startsWith("271183CUSTOM")){
				choice = 2;
			} 
			
			// Choosing an option does nothing until Set is pressed.
			builder.setSingleChoiceItems(optionList, choice, new DialogInterface.OnClickListener()
			{
	          public void onClick(DialogInterface dialog, int whichButton) {     
	          }
			});	
	
			// Acts on the position that is checked when Set is pressed.
			builder.setPositiveButton(getString(R.string.command_set), new DialogInterface.OnClickListener() 
			{
			    public void onClick(DialogInterface dialog, int whichButton) 
			    {
			    	 Log.w("Digital Alarm Clock", "Tone selection: " + ((AlertDialog)dialog).getListView().getCheckedItemPosition());
			    	 
			    	 //None option
			    	 if(((AlertDialog)dialog).getListView().getCheckedItemPosition() == 0){
			    		 // None stores an empty string under the row's preference tag, clears the
			    		 // row and the alarm's path, stops any sound and re-renders the row's
			    		 // level.
			    		 mPrefsEditor.putString(tempSetting.GetPreferenceTag(),"");
			    		 mPrefsEditor.commit();
			    		 tempSetting.SetStringValue("");
			    		 
			    		 Log.w("Digital Alarm Clock", "Committing the following to setting: " + tempSetting.GetStringValue());
			    		 // Same-object write-back; the list does not change.
			    		 settings.set(settings.indexOf(tempSetting),tempSetting);
			    		 alarm.alarmMusicPath = tempSetting.GetStringValue();
				    	 StopAlarmSound();
				    	// Re-renders the sound row's sibling rows; a name typed earlier survives
				    	// through alarmnamehaschanged.
				    	InflateSettings(tempSetting.GetParentId());
			    	 }
			    	 
			    	 //Preset option
			    	 if(((AlertDialog)dialog).getListView().getCheckedItemPosition() == 1){
			    		 // Preset opens the second dialog, which sets the path itself.
			    		 showDialog(27118399);
			    	 }
			    	 
			    	 //Custom option
			    	 if(((AlertDialog)dialog).getListView().getCheckedItemPosition() == 2){
			    		 
			    			// Custom opens a chooser for any audio content, using the row id as
			    			// the request code so onActivityResult can find the row again.
			    			if(mSharedPreferences.getBoolean("isPro", false)){ 
				    			Intent intent = new Intent();
						        intent.setType("audio/*");
						        intent.setAction(Intent.ACTION_GET_CONTENT);
						        // The chooser's title is the sound title string.
						        startActivityForResult(Intent.createChooser(intent,   getString(R.string.sound_title)), tempSetting.GetId());
			    			}else{ 
			    				// Without Pro, the upgrade screen is shown and nothing is changed.
			    				PurchasePro.ShowUpgradeScreen(mContext);
							}
			    	 }
			    }
			});	
			   
			builder.setNegativeButton(R.string.command_cancel,
			     new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
					    {
						} 
			        } 
				);
			result = builder.create(); 
		}		
		
		return(result);
    }
	 
	
	/** React to an Intent being received*/
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    	
    	// A cancelled chooser returns no data, so nothing changes; resultCode itself is not
    	// checked.
    	if(data != null && data.getData() != null)
    	{
	        Uri uri = data.getData(); 
	        
	        if(uri != null)
	        {
	        	// Asks the content resolver for the media DATA column, which holds the file path
	        	// that MediaPlayer.setDataSource later receives.
	        	Cursor cursor = getContentResolver().query(uri, new String[] { android.provider.MediaStore.Audio.AudioColumns.DATA }, null, null, null);
	        	if(cursor != null && cursor.moveToFirst())
	        	{
	        	// Only the first row of the result is used.
	        	final String audioFilePath = cursor.getString(0); 
		 
	        	//Let's get who called us and present the ringtone selection again with context of user input
	        	tempSetting = GetIndividualSetting(requestCode);  
	        	
	        	//Let's stop any old sounds first
	        	StopAlarmSound();
	        	
	        	//Let's repopulate
	        	InflateSettings(tempSetting.GetParentId());
	        	
	        	//Finally let's set the databound value
	        	alarm.alarmMusicPath = "271183CUSTOM" + audioFilePath;
	        	
	        	
	        	// The cursor is closed on both the success path and the empty-result path.
	        	cursor.close();
	        	}else if(cursor != null){
	        		cursor.close();
	        	}
	        }       
    	}
    	
    	// The superclass gets every result, handled here or not.
    	super.onActivityResult(requestCode, resultCode, data);
    }
	
	////UI EVENTS TO FIRE LOGIC HERE
    //Button Clicked
	private  void SoundPickerClicked(int SettingId){  		 
		// Remembers which sound row opened the dialog; the chooser's handlers read tempSetting.
		tempSetting = GetIndividualSetting(SettingId);
		//Stop sounds
		StopAlarmSound();
		// The row id is used as the dialog id, so it reaches the chooser branch of onCreateDialog
		// unless it equals the preset dialog's id.
		showDialog(SettingId);		
	}
	
	
	/**
	 * Copies a row's value into the matching alarm field, chosen by preference tag. Booleans go to
	 * the enabled, rising-volume, vibrate, snooze and weekday flags; the name and volume go to
	 * their fields; other tags change nothing.
	 */
	private void UpdateAlarmItem(alarmsettingItemBE s)
	{
		// Snooze duration and music path have no branch; those values are written directly by
		// onProgressChanged and the sound dialogs.
		if(s.GetPreferenceTag().matches("AlarmEnabled")){
			alarm.alarmActive = s.GetBooleanValue();
		}else if(s.GetPreferenceTag().matches("AlarmRisingVolume")){
			alarm.alarmRisingVolume = s.GetBooleanValue();
		}else if(s.GetPreferenceTag().matches("AlarmName")){ 
			alarm.alarmName = s.GetStringValue();
	    }else if(s.GetPreferenceTag().matches("AlarmVibrate")){
	    	alarm.alarmVibrate = s.GetBooleanValue();
	    }else if(s.GetPreferenceTag().matches("AlarmSnooze")){ 
	    	alarm.alarmSnooze = s.GetBooleanValue();
	    }else if(s.GetPreferenceTag().matches("AlarmVolume")){
	    	alarm.alarmVolume = s.GetIntValue();
	    }else if(s.GetPreferenceTag().matches("AlarmMon")){ 
	    	alarm.alarmMon = s.GetBooleanValue();
	    }else if(s.GetPreferenceTag().matches("AlarmTue")){ 
	    	alarm.alarmTue = s.GetBooleanValue();
	    }else if(s.GetPreferenceTag().matches("AlarmWed")){ 
	    	alarm.alarmWed = s.GetBooleanValue();
	    }else if(s.GetPreferenceTag().matches("AlarmThu")){ 
	    	alarm.alarmThu = s.GetBooleanValue();
	    }else if(s.GetPreferenceTag().matches("AlarmFri")){ 
	    	alarm.alarmFri = s.GetBooleanValue();
	    }else if(s.GetPreferenceTag().matches("AlarmSat")){ 
	    	alarm.alarmSat = s.GetBooleanValue();
	    }else if(s.GetPreferenceTag().matches("AlarmSun")){ 
	    	alarm.alarmSun = s.GetBooleanValue();
	    } 
	}
	
   //Checkbox Clicked
	private void CheckBoxClicked(int SettingId){
		// Toggles the checkbox row with the given id: it flips the on-screen box, flips the row's
		// boolean and passes the result to UpdateAlarmItem.
		try 
		{
			for (final alarmsettingItemBE s:settings) 
			{
				if(s.GetId() == SettingId)
				{
					
					Log.d("Example Settings", new StringBuilder().append("Checkbox clicked- SettingId:").append(SettingId).append(". ChildId:").append(s.GetChildId()).append(". New Value:").append(!s.GetBooleanValue()).toString());
					// The row's child id from the last render picks the row's view in
					// settingsHolder, and its int value is the CheckBox id inside it.
					childView = (LinearLayout)settingsHolder.getChildAt(s.GetChildId());
					
					((CheckBox)childView.findViewById(s.GetIntValue())).setChecked(!s.GetBooleanValue());	 
					
					// The row's state flips only after the view, so both show the same new value.
					s.SetBooleanValue(!s.GetBooleanValue());
					UpdateAlarmItem(s);					
				}
			} 			
		}catch (Exception e) {
			// Any failure, such as a view index that no longer matches, is only logged and leaves
			// the state unchanged.
			Log.d("Example Settings", getText(R.string.error_settings_statechange) + ": " + e.toString());
		}		
	} 

	 
	/**
	 * Stops any preview and puts the saved audio settings back before the activity is torn down.
	 */
	@Override
	public void onDestroy() { 
		StopAlarmSound();
		// onPause has usually restored the settings already; restoring again is harmless because
		// the same values are written.
		RestoreUserAudioSettings();
		super.onDestroy();
    	System.gc();
    	
	}
	
	
	/**
	 * Saves the user's audio state each time the screen comes to the front, before any preview can
	 * change it.
	 */
	@Override
    protected void onResume()
    { 
        SaveUserAudioSettings();
    	super.onResume();
    }

	
	/**
	 * Undoes preview volume changes whenever the screen leaves the foreground.
	 */
	public void onPause() { 
		RestoreUserAudioSettings();
		super.onPause();
    	System.gc();
    	
	}
	
	/**
	 * Back is the only path in this code that saves the alarm; the screen then finishes.
	 */
	public void onBackPressed() {
        FinishUp();
		finish();
	}
	
	
	/**
	 * Stops any preview before saving so no sound keeps playing after the screen closes.
	 */
	private void FinishUp(){
		StopAlarmSound();	
		SaveAlarm();
	}
	
	
	/**
	 * Takes the time from the last rendered TimePicker, marks the alarm as not snoozed, updates or
	 * inserts it in the database and schedules the next alarm, showing its time in a toast.
	 */
	private void SaveAlarm(){
		
		//Finish editing time picked
		UItimepicker.clearFocus();
 
		// The picker is read directly, so the saved time is whatever it shows, even if its change
		// listener did not fire.
		alarm.alarmHours = UItimepicker.getCurrentHour();
		alarm.alarmMins = UItimepicker.getCurrentMinute();
		Log.w("Digital Alarm Clock", "Alarm time - hours: " + alarm.alarmHours);
		Log.w("Digital Alarm Clock", "Alarm time - mins: " + alarm.alarmMins);
		
		// Clearing the snoozed state means an edited alarm starts again from its set time.
		alarm.alarmIsSnoozed = false; 
		
		// The adapter is opened for this save only and closed right after.
		AlarmDBAdapter myDBAdapter = new AlarmDBAdapter(this);
		myDBAdapter.open();
			
		//Update existing alarm
		if (alarm.getAlarmID() > 0){
			// An id above 0 updates the row; an id of 0 or -1 inserts a new alarm.
			myDBAdapter.updateAlarm(alarm.getAlarmID(), alarm);
		}else{
			//Create a new one
			myDBAdapter.insertAlarm(alarm);
		}
		myDBAdapter.close();
		
		//Register the next alarm and get its display time
		String nextAlarmTime = AlarmHelper.AddNextAlarmToManager(this);
		// AddNextAlarmToManager returns the display time of the next alarm, or null when no alarm
		// is set, which chooses the toast shown.
		if (nextAlarmTime != null){					
			String ToastText = getString(R.string.alarms_nextalarm) + nextAlarmTime;		
			Log.w("Digital Alarm Clock", "Alarm Saved - Next Alarm: " + nextAlarmTime);
			Toast.makeText(this, ToastText, Toast.LENGTH_LONG).show();	
		}else{
			//Otherwise display toast if there's no alarm set
			Log.w("Digital Alarm Clock", "Alarm Saved - No Alarms Set");
			Toast.makeText(this,getString(R.string.alarms_noalarm), Toast.LENGTH_LONG).show();
		}
	}

	 
	/* 
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android
	 * .widget.SeekBar, int, boolean)
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) { 
		 // Each volume or snooze slider carries its row in its tag, and the row's string value
		 // tells the two kinds apart.
		 tempSetting = (alarmsettingItemBE)seekBar.getTag();
		 Log.w("Alarm Clock","tempSetting String Value: " + tempSetting.GetStringValue()); 
		 
		//Alarm Volume
		if (tempSetting.GetStringValue().matches("ALARMVOLUME")){ 
			// For volume rows, the progress is stored in the row and the alarm, then replayed as a
			// one-shot preview at the new stream volume.
			tempSetting.SetIntValue(progress);
 			
			alarm.alarmVolume = progress;
			
			Log.w("Alarm Clock","Alarm Music Path: " + alarm.getAlarmMusicPath());
			
			//Play the sound at the new volume, but only if there's one to play!
			if(alarm.getAlarmMusicPath() != null)
			{
				// The previous preview stops first, so dragging the slider plays only the latest
				// volume.
				StopAlarmSound();	
				PlayAlarmSound(false);					
			}
			  
			// Same-object write-back; the list does not change.
			settings.set(settings.indexOf(tempSetting),tempSetting); 
   		  }
		
		//Snooze Time
		if (tempSetting.GetStringValue().matches("ALARMSNOOZE") && progress != tempSetting.GetIntValue()){ 
			// The snooze branch runs only when the value really changes. The re-render below calls
			// setProgress with the same value, and this test stops that call from re-rendering
			// again.
			tempSetting.SetIntValue(progress);
			
			alarm.alarmSnoozeTime = progress;		     
			settings.set(settings.indexOf(tempSetting),tempSetting);
			StopAlarmSound();			
			// Re-rendering refreshes the minutes shown in the description, because the slider view
			// itself has no link to that text.
			InflateSettings(tempSetting.GetParentId());
		}
		
	}

	/**
	 * Touch start and stop need no handling; all work happens on progress changes.
	 */
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) { 
	}
}
