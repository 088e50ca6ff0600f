package com.pelvera.commonclock;

import com.pelvera.ledclock.R;
import com.pelvera.ledclock.Upgrade;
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
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.Engine;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Settings screen built from an XML list of items. Each item names its parent page, so pages are
 * drawn by filtering that one list on parent id.
 */
public class SettingsView extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
	//Setting ID for the Sell Selector- This determines the Id of the new activity started when clicked.
	private static int SELLSELECTORID = 5;
	//Request code for the Image Selector
	private static int IMAGESELECTOR_REQUESTCODE = 1001;
	Locale DefaultLocale;
	//A textview to various descriptions etc for each individual setting
	TextView UItitle, UIdescription;
	//Checkbox
	CheckBox UIcheckbox;
	//Main image for settings
	ImageView UIimage, UIcusImage1, UIcusImage2;
	//SeekBar
	SeekBar UIseekbar;
	//Linear layout containing the list of settings
	LinearLayout settingsHolder;
	//Scroll View for scrolling the settings
	public ScrollView scrollView;
	//Main gradient drawable for buttons
	GradientDrawable gd;
	//Main settings title
	public TextView mainTitle;
	//List of setting items
	ArrayList<settingItemBE> settings = null;
	//Id of the XML resource detailing settings
	private int settingsXMLID;
	/**
	 * Static, and refreshed from preferences at the start of every InflateSettings.
	 */
	private static int TITLE_COLOUR;
	private static int IMAGE_COLOUR;
	private static int DIV_COLOUR;
	/**
	 * MULTIPLY tinting multiplies each pixel by the colour, so white parts take the colour and
	 * black parts stay black.
	 */
	private final PorterDuff.Mode MODE = PorterDuff.Mode.MULTIPLY;
	/**
	 * Opaque white, independent of the chosen settings colour.
	 */
	private final int SUBHEADING_COLOUR = 0xffffffff;
	private static AudioManager mAudioManager;
	android.speech.tts.TextToSpeech mTts;
	private int SystemVolume;
	private volatile boolean SystemVolumeSaved = false;
	Object persistantData = null;
	//SharedPreferences access
	private static SharedPreferences mSharedPreferences;
	/**
	 * One editor is shared by every handler, and each change is committed immediately.
	 */
	private static SharedPreferences.Editor mPrefsEditor;
	LinearLayout childView;

	HashMap<String,String> ttsHash = new HashMap<String,String>();
	private Boolean isPro;
	//Container for back navigation
	private static ArrayList<Integer> navigationList;
	int StartParentId = 0;
	public LinearLayout posttitle;
	PackageInfo packageInfo;
	TextView brandText;
	public RelativeLayout wrapper;
	public RelativeLayout footerHolder;

	/**
	 * The intent must carry extras. XMLResourceId selects the settings XML and ParentId selects
	 * the first page; both default to 0.
	 */
	public void onCreate(Bundle icicle) 
	{ 
		//Call the super
		super.onCreate(icicle);

		//Get the various passed information from the Intent
		Bundle bundle = this.getIntent().getExtras();
		//Setting ID. This will determine what settings are displayed to the user.
		settingsXMLID = bundle.getInt("XMLResourceId",0);
		//Parent ID to determine the top level setting.
		StartParentId = bundle.getInt("ParentId",0);

		Log.w("Clock Widget StartId",StartParentId + "");
		//Persistent data used to store state
		persistantData = this.getLastNonConfigurationInstance();
		//Is the persistent data already set?
		if(persistantData != null)
		{
			//Set the persistent data- This will contain information about navigation- e.g. which page is displayed
			navigationList = (ArrayList<Integer>) persistantData;
		}
		else
		{
			//Create a new navigation list
			navigationList = new ArrayList<Integer>();
			//Add the passed in start parent ID- This is the first element in the navigation list.
			navigationList.add(StartParentId);
		}
		//Keep the screen on, show full screen and prevent the title bar being added to the settings view.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must come before setContentView, or the framework throws.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Captured before SetLanguage changes the process default, so the non-English branch can
		// restore it.
		DefaultLocale = Locale.getDefault();
		// The locale is set before inflating so the layout's strings use it.
		SetLanguage();
		//Show the settings view
		setContentView(R.layout.zabasettings);
		settingsHolder = (LinearLayout)findViewById(R.id.settingsHolder);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		mainTitle = (TextView)findViewById(R.id.main_title);
		wrapper = (RelativeLayout)findViewById(R.id.main_wrapper);
		footerHolder = (RelativeLayout)findViewById(R.id.footerHolder);
		posttitle = (LinearLayout)findViewById(R.id.posttitle);

		//Get the audio manager
		mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		//Get our default access to the default shared preferences
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		//Create the required editor to update shared preferences
		mPrefsEditor = mSharedPreferences.edit();

		isPro = mSharedPreferences.getBoolean("isPro", false);
		// Set the orientation if active.
        if(mSharedPreferences.getBoolean("settings_forcelandscape",false))
        {
	        // Force to landscape mode
	        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The utterance id is needed for OnUtteranceCompletedListener to fire, and speaking on the
        // music stream makes the test phrase use the volume being adjusted.
        ttsHash.put(Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
        ttsHash.put(Engine.KEY_PARAM_UTTERANCE_ID, "TTSVolume");
		//If there is not currently a TTS object initialise one
		if(mTts == null)
		{	
			// If the engine cannot be created, mTts stays null and volume tests fall back to a
			// toast.
			try
			{
				//Create the TTS object
				mTts = new android.speech.tts.TextToSpeech(this,
						new android.speech.tts.TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) 
					{
					}
				});
			}
			catch(Exception ex)
			{
				//If any error just null the TTS object
				mTts = null;
			}
		}
		//Try getting the version we are installed as.
		try 
		{
			// packageInfo is reused later for the version in the email subject.
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			brandText = (TextView)findViewById(R.id.main_brandtext);

			if(isPro)
			{
				//Set the brand text and versio
				brandText.setText(getString(R.string.copyrightText) + " - " + getString(R.string.app_name) + " v" + packageInfo.versionName);
			}
			else
			{
				//Set the brand text and versio
				brandText.setText(getString(R.string.copyrightText) + " - " + getString(R.string.app_name_free) + " v" + packageInfo.versionName);
			}
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			// Without package info the brand text keeps its layout default.
			e.printStackTrace();
		}

		//Read and process the setting options.
		try 
		{
			//Populate the array of settings from the given XML resource
			PopulateSettingsArray();
		}
		catch (XmlPullParserException e) 
		{
			// A parse failure keeps the items read so far, and the page shows only those.
			e.printStackTrace();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		//Show the initial setting groups
		InflateSettings(navigationList.get(navigationList.size()-1));

      if(!mSharedPreferences.getBoolean("isPro", false))
      { 
         //Add our advert at the footer of the settings list
         AddAdvertToView();
      }
	}

	/**
	 * Rotation rebuilds the activity, and returning the stack here lets onCreate reopen the same
	 * page.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() 
	{
		//This will save the persistent data- send onto the onCreate() so the data isn't lost.
		return navigationList;
	}
	
	/**
	 * settings_uklanguage forces "en" for this context's resources; otherwise the locale saved in
	 * onCreate is restored.
	 */
	private void SetLanguage()
    {
		// SetLanguage runs before the preferences field is assigned in onCreate, so it fetches its
		// own copy.
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if(mSharedPreferences.getBoolean("settings_uklanguage", false))
        {
        	Locale locale = new Locale("en");
        	Locale.setDefault(locale);
        	Configuration config = new Configuration();
        	config.locale = locale;
        	getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        else
        {
        	Locale locale = DefaultLocale;
        	Locale.setDefault(locale);
        	Configuration config = new Configuration();
        	config.locale = locale;
        	getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }
	
	public void AddAdvertToView()
	{
	}

	/**
	 * Pops the current page and shows the one below. Stack [0, 3] shows page 0 and returns false;
	 * popping the last entry finishes and returns true.
	 */
	private Boolean NavigateBackward()
	{
		Boolean isFinished = false;

		//If there is an element in the list
		if(navigationList.size() > 0)
		{
			//Remove the last element from the list
			navigationList.remove(navigationList.size()-1);

			//If there is still at least one element
			if(navigationList.size() > 0)
			{
				//Go back
				InflateSettings(navigationList.get(navigationList.size()-1));
			}
			else
			{
				//Otherwise close the activity
				finish();
				isFinished = true;
			}
		}
		else
		{
			//Otherwise close the activity
			finish();
			isFinished = true;
		}
		return isFinished;
	}

	/**
	 * Back returns whether the activity finished; other keys report false after the base class
	 * sees them.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) 
	{
		super.onKeyDown(keyCode, msg);

		//If back has been pressed navigate back a page
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			return NavigateBackward();
		}
		return false;
	}

	private String GetStringResource(String UnResolvedText)
	{
		String ResolvedText;

		try
		{
			//Resources are prefixed with @. For example
			//@drawable/delete_item
			//@string/app_name
			//Split on the /
			String[] resArray = UnResolvedText.split("/");
			//Get the resource type like so
			//drawable
			//string
			String resourceString = resArray[0].replace("@", "");
			//Get the resource name like so
			//delete_item
			//app_name
			String methodString = resArray[1];
			//Get the resource ID
			int resourceId = getResources().getIdentifier(methodString, resourceString, getPackageName());
			//Get the string representation
			ResolvedText = getResources().getString(resourceId); 
		}
		catch(Exception ex)
		{
			//If any error just return what was passed in
			ResolvedText = UnResolvedText;
		}
		return ResolvedText;
	}
	
	
	/**
	 * getIdentifier returns 0 for an unknown name, and a missing name is caught, so callers always
	 * get 0 for no image.
	 */
	private int GetImageResource(String FullName)
	{
		int resourceId = 0;
		try
		{
			resourceId = getResources().getIdentifier(FullName, "drawable", getPackageName());
		}
		catch(Exception ex)
		{
			//If any errors just return 0.
			resourceId = 0;
		}
		return resourceId;
	}
	
	//Reads the settings iteems from the static XMl file.
	private void PopulateSettingsArray() throws XmlPullParserException, IOException 
	{
		//Initialise the settings arraylist
		settings = new ArrayList<settingItemBE>();

		//Open the xml file to read from
		XmlResourceParser xrp = this.getResources().getXml(settingsXMLID);

		//Keep reading until we get to the end of the file
		while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) 
		{
			//Is this a new element?
			if (xrp.getEventType() == XmlResourceParser.START_TAG)
			{
				//Is this an item element?
				if (xrp.getName().equals("item"))
				{
					//Initialise a new settings item
					settingItemBE temp = new settingItemBE();
					// Missing int attributes default to 0 and missing strings go through
					// GetStringResource as null.
					temp.SetTitle(GetStringResource(xrp.getAttributeValue(null,"title")));
					temp.SetId(xrp.getAttributeIntValue(null,"id",0));
					//Get the type of this item
					temp.SetSettingType(settingType.valueOf(xrp.getAttributeValue(null,"type")));
					temp.SetBooleanValue(xrp.getAttributeBooleanValue(null,"boolvalue",false));
					temp.SetDescription(GetStringResource(xrp.getAttributeValue(null,"description")));
					temp.SetImageResource(GetImageResource(xrp.getAttributeValue(null,"image")));
					//Non Colour Selector settings will have an integer representation for the intValue
					if(temp.GetSettingType() != settingType.ColourSelector)
					{
						//Set the integer value
						temp.SetIntValue(xrp.getAttributeIntValue(null,"intvalue",0));
					}
					else
					{
						// For colour selectors intvalue is a colour string or an @string reference
						// to one, such as "#ff0000", parsed by Color.parseColor.
						temp.SetIntValue(Color.parseColor(GetStringResource(xrp.getAttributeValue(null,"intvalue"))));
					}
					temp.SetParentId(xrp.getAttributeIntValue(null,"parentid",0));
					temp.SetPreferenceTag(GetStringResource(xrp.getAttributeValue(null,"preftag")));
					temp.SetStringValue(GetStringResource(xrp.getAttributeValue(null,"stringvalue")));
					//Now we've set the base versions of all the values we need to determine the current values from the shared preferences
					switch(temp.GetSettingType())
					{
					case Checkbox:
						//Set the boolean value to the saved value from the non volatile storage
						temp.SetBooleanValue(mSharedPreferences.getBoolean(temp.GetPreferenceTag(), temp.GetBooleanValue()));
						break;
					case DateFormat:
						//Set the integer value to the saved value from the non volatile storage
						temp.SetIntValue(mSharedPreferences.getInt(temp.GetPreferenceTag(), temp.GetIntValue()));
						break;
					case ColourSelector:
						//Set the integer value to the saved value from the non volatile storage
						temp.SetIntValue(mSharedPreferences.getInt(temp.GetPreferenceTag(), temp.GetIntValue()));
						break;
					case PercentageSelector:
						//Set the integer value to the saved value from the non volatile storage
						temp.SetIntValue(mSharedPreferences.getInt(temp.GetPreferenceTag(), temp.GetIntValue()));
						break;
					case FontSelector:
						//Set the integer value to the saved value from the non volatile storage
						temp.SetIntValue(mSharedPreferences.getInt(temp.GetPreferenceTag(), temp.GetIntValue()));
						break;
					case VolumeSelector:
						//Set the integer value to the saved value from the non volatile storage
						temp.SetIntValue(mSharedPreferences.getInt(temp.GetPreferenceTag(), temp.GetIntValue()));
						break; 
					// Falls through to LinkPanel on purpose. matches is a whole-string regex
					// match, so only a value of exactly "RATE" becomes a market link to this
					// package.
					case ImageSelector:
						//Set the String value to the saved value from the non volatile storage
						temp.SetStringValue(mSharedPreferences.getString(temp.GetPreferenceTag(), temp.GetStringValue()));
						//Falls through to the link check
					case LinkPanel:
						//Is this a link to the market?
						if(temp.GetStringValue().matches("RATE"))
						{
							//Then this is a link to this app. Get the package name.
							String APP_PNAME = getPackageName();
							//Set the link for this panel to the package
							temp.SetStringValue("market://details?id=" + APP_PNAME);
						}
						break;
					default:
						break;
					}
					//Add the item to the array
					settings.add(temp);
				}
			}
			else if (xrp.getEventType() == XmlResourceParser.END_TAG) 
			{

			}
			else if (xrp.getEventType() == XmlResourceParser.TEXT)
			{

			}
			// Only "item" start tags are read. Nesting in the XML has no effect, since the page
			// hierarchy comes from each item's parentid.
			xrp.next();
		}
		xrp.close();
	}

	//Adds a divider to the settings list.
	private void AddDivider()
	{
		View dividerChild = getLayoutInflater().inflate(R.layout.divider, null);

		//Add it to the list
	    ImageView divImage = (ImageView)dividerChild.findViewById(R.id.dividerImage);
	    // Dividers take the settings colour too.
	    divImage.setColorFilter(DIV_COLOUR,MODE);
		settingsHolder.addView(dividerChild);		
	}

	//Shows the individualSetting items according to the passed in Parent ID
	private void InflateSettings(int ParentId)
	{
		//Remove the existing views
		settingsHolder.removeAllViews();

		//Scroll back to the top
		scrollView.fullScroll(View.FOCUS_UP);
		
	    // Colours are re-read on every redraw so a new colour or theme choice shows at once; all
	    // three read the same key with different fallbacks.
	    TITLE_COLOUR = mSharedPreferences.getInt("settings_settingscolour", getResources().getColor(R.color.SettingsTitleDefault));
	    IMAGE_COLOUR = mSharedPreferences.getInt("settings_settingscolour", getResources().getColor(R.color.SettingsTitleDefault));
	    DIV_COLOUR = mSharedPreferences.getInt("settings_settingscolour", getResources().getColor(R.color.SettingsDividerColour));
		
		// Every non-zero parent id must be the id of some loaded item, because the page title is
		// taken from that item.
		if(ParentId == 0)
		{
			//Set the main title text
			mainTitle.setText(getString(R.string.settings_title));		
		}
		else
		{		
			//Update the title
			mainTitle.setText(GetIndividualSetting(ParentId).GetTitle());
			// A page is pushed only when it is not already on top, so redrawing the current page
			// after a change does not grow the stack. Tapping category 3 from [0] gives [0, 3];
			// redrawing page 3 keeps [0, 3]. Parent id 0 is never pushed here.
			if(ParentId != navigationList.get(navigationList.size()-1))
			{
				navigationList.add(ParentId);
			}
		}	
		
		//Initialise a gradient drawable
		gd = new GradientDrawable(Orientation.TOP_BOTTOM,new int[] {0xff131313,0xff000000,0xff131313,mSharedPreferences.getInt("settings_settingscolour", getResources().getColor(R.color.DisplayDefault))});
		//Set the corners to be rounded
		gd.setCornerRadius(25);
		//Set the background to the gradient drawable
		mainTitle.setBackgroundDrawable(gd);

		//A counter to maintain settings positions
		int childId=0;
		
		//Set every setting item in the array
		for(settingItemBE s:settings)
		{
			//If this is within the required parent ID range
			if(s.GetParentId() == ParentId)
			{
				//Update the child Id. This makes finding the UI elements later simpler
				s.SetChildId(childId);
				//Increment the counter
				childId++;
				//Local reference to this setting item
				settingItemBE tempSetting = s;
				//Depending on the type of the setting
				//Declare the view item here to avoid Java errors.
				View child;
				
				// childId tracks view positions in settingsHolder: one step for the row and one
				// more for the divider that follows it. A subheading, a checkbox and a colour
				// selector get child ids 0, 1 and 3, with dividers at 2 and 4.
				switch (tempSetting.GetSettingType()) 
				{
				case CategorySelect:
					//Is this link for the FREE version only but we're using the PRO version?
					if(s.GetPreferenceTag().matches("FREE") && isPro)
					{
						//Then ignore this link
						childId--;
						break;
					}
					//Initialise the layout for the category selector
					child = getLayoutInflater().inflate(R.layout.categoryselector, null);
					//Map the title
					UItitle = (TextView)child.findViewById(R.id.cs_title);
					//Initialise to the setting item title
					UItitle.setText(tempSetting.GetTitle());
					UItitle.setTextColor(TITLE_COLOUR);

					// With descriptions hidden, the description view keeps its layout default
					// text.
					if(!mSharedPreferences.getBoolean("settings_hidedescriptions", false))
					{
						//Map the description
						UIdescription = (TextView)child.findViewById(R.id.cs_desc);
						//Initialise to the setting item description
						UIdescription.setText(tempSetting.GetDescription());
					}
					//Map the image
					UIimage = (ImageView)child.findViewById(R.id.cs_image);
					//Set the specified image for this setting item
					UIimage.setImageResource(tempSetting.GetImageResource());
					// Setting id 102 is the only category whose image keeps its own colours; every
					// other category image is tinted.
					if(tempSetting.GetId() != 102)
					{
						//Set the image colour
					    UIimage.setColorFilter(IMAGE_COLOUR,MODE);
					}
					else
					{
						//Leave this image as the default colour
					}

					//Set the OnClick listener for the layout
					child.setOnClickListener(this);
					//Initialise the ID to the setting item ID
					child.setId(tempSetting.GetId());
					//Tag the type on the layout to avoid casting
					child.setTag(tempSetting.GetSettingType());
					//Is this category a pro versions only feature?
					if(tempSetting.GetPreferenceTag().matches("PRO") && !isPro)
					{
						//Then tag this layout as a sell selector
						child.setTag(settingType.SellSelector);
					}
					//Add the new view to the parent linear layout
					settingsHolder.addView(child);
					// Every row except a subheading is followed by a divider, which is why childId
					// moves twice.
					AddDivider();
					//Increment the counter
					childId++;
					break;
				case SubHeading:
					//Initialise the layout for the subheading
					child = getLayoutInflater().inflate(R.layout.subheading, null);
					//Map the title
					UItitle = (TextView)child.findViewById(R.id.sh_title);
					//Initialise to the setting item title
					UItitle.setText(tempSetting.GetTitle());
					// Subheadings are always white, take no clicks and get no divider.
					UItitle.setTextColor(SUBHEADING_COLOUR);
					//Initialise the ID to the setting item ID
					child.setId(tempSetting.GetId());
					//Tag the type on the layout to avoid casting
					child.setTag(tempSetting.GetSettingType());
					//Add the new view to the parent linear layout
					settingsHolder.addView(child);
					break;
				// The checkbox's own view id is stored in this item's int value, and
				// CheckBoxClicked uses it to find the box. The box ignores taps so the row's click
				// listener owns the toggle.
				case Checkbox:
					//Initialise the layout for the checkbox
					child = getLayoutInflater().inflate(R.layout.checkbox, null);
					//Map the title
					UItitle = (TextView)child.findViewById(R.id.chk_title);
					//Initialise to the setting item title
					UItitle.setText(tempSetting.GetTitle());
					UItitle.setTextColor(TITLE_COLOUR);
					if(!mSharedPreferences.getBoolean("settings_hidedescriptions", false))
					{
						//Map the description
						UIdescription = (TextView)child.findViewById(R.id.chk_desc);
						//Initialise to the setting item description
						UIdescription.setText(tempSetting.GetDescription());
					}
					//Initialise the checkbox
					UIcheckbox = (CheckBox)child.findViewById(R.id.chk_value);
					//Set the checkbox value
					UIcheckbox.setChecked(tempSetting.GetBooleanValue());
					//Map the checkbox to the integer value
					tempSetting.SetIntValue(UIcheckbox.getId());
					//Set the OnClick listener for the layout
					child.setOnClickListener(this);
					//The checkbox itself is not clickable; the layout handles the clicks
					UIcheckbox.setClickable(false);

					//Initialise the ID to the setting item ID
					child.setId(tempSetting.GetId());
					//Tag the type on the layout to avoid casting
					child.setTag(tempSetting.GetSettingType());
					//Add the new view to the parent linear layout
					settingsHolder.addView(child);
					AddDivider();
					//Increment the counter
					childId++;
					break;
				case DateFormat:
					//Initialise the layout for the date format selector
					child = getLayoutInflater().inflate(R.layout.dateformat, null);
					//Map the title
					UItitle = (TextView)child.findViewById(R.id.mc_title);
					//Initialise to the setting item title
					UItitle.setText(tempSetting.GetTitle());
					UItitle.setTextColor(TITLE_COLOUR);
					if(!mSharedPreferences.getBoolean("settings_hidedescriptions", false))
					{
						//Map the description
						UIdescription = (TextView)child.findViewById(R.id.mc_desc);
						//Initialise to the setting item description
						UIdescription.setText(tempSetting.GetDescription());
					}
					//Set the OnClick listener for the layout
					child.setOnClickListener(this);
					//Initialise the ID to the setting item ID
					child.setId(tempSetting.GetId());
					//Tag the type on the layout to avoid casting
					child.setTag(tempSetting.GetSettingType());
					//Add the new view to the parent linear layout
					settingsHolder.addView(child);
					AddDivider();
					//Increment the counter
					childId++;
					break;
				case ColourSelector:
					//Initialise the layout for the colour selector
					child = getLayoutInflater().inflate(R.layout.colourselector, null);
					//Map the title
					UItitle = (TextView)child.findViewById(R.id.cs_title);
					//Initialise to the setting item title
					UItitle.setText(tempSetting.GetTitle());
					UItitle.setTextColor(TITLE_COLOUR);
					if(!mSharedPreferences.getBoolean("settings_hidedescriptions", false))
					{
						//Map the description
						UIdescription = (TextView)child.findViewById(R.id.cs_desc);
						//Initialise to the setting item description
						UIdescription.setText(tempSetting.GetDescription());
					}
					//Map the image
					UIcusImage1 = (ImageView)child.findViewById(R.id.cs_indicator);
					//Set the colour
					UIcusImage1.setColorFilter(tempSetting.GetIntValue(), MODE);
					//Set the OnClick listener for the layout
					child.setOnClickListener(this);
					//Initialise the ID to the setting item ID
					child.setId(tempSetting.GetId());
					//Tag the type on the layout to avoid casting
					child.setTag(tempSetting.GetSettingType());
					//Add the new view to the parent linear layout
					settingsHolder.addView(child);
					AddDivider();
					//Increment the counter
					childId++;
					break;
				case ThemeSelector:
					//Initialise the layout for the theme selector
					child = getLayoutInflater().inflate(R.layout.themeselector, null);
					//Map the title
					UItitle = (TextView)child.findViewById(R.id.ts_title);
					//Initialise to the setting item title
					UItitle.setText(tempSetting.GetTitle());
					// stringvalue holds at least three comma-separated colours in 0x form, turned
					// into # form for Color.parseColor: "0xffff0000,0xff00ff00,0xff0000ff" gives
					// three gradient stops.
					UItitle.setTextColor(TITLE_COLOUR);
					//There will be three colours in our string value delimited by commas.
					String[] colourArray = tempSetting.GetStringValue().replace("0x", "#").split(",");
				    //Map the image
					UIimage = (ImageView)child.findViewById(R.id.ts_image);
					//Initialise a gradient drawable
					GradientDrawable gd = new GradientDrawable(Orientation.LEFT_RIGHT,new int[] {Color.parseColor(colourArray[0]),Color.parseColor(colourArray[1]),Color.parseColor(colourArray[2])});
					//Set the corners to be rounded
					gd.setCornerRadius(3);
					//Set the background to be the gradient drawable
					UIimage.setBackgroundDrawable(gd);
					//Set the OnClick listener for the layout
					child.setOnClickListener(this);
					//Initialise the ID to the setting item ID
					child.setId(tempSetting.GetId());
					//Tag the type on the layout to avoid casting
					child.setTag(tempSetting.GetSettingType());
					//Add the new view to the parent linear layout
					settingsHolder.addView(child);
					AddDivider();
					//Increment the counter
					childId++;
					break;
				case PercentageSelector:
					//Initialise the layout for the percentage selector
					child = getLayoutInflater().inflate(R.layout.percentageselector, null);
					//Map the title
					UItitle = (TextView)child.findViewById(R.id.ps_title);
					//Initialise to the setting item title
					UItitle.setText(tempSetting.GetTitle());
					UItitle.setTextColor(TITLE_COLOUR);
					if(!mSharedPreferences.getBoolean("settings_hidedescriptions", false))
					{
						//Map the description
						UIdescription = (TextView)child.findViewById(R.id.ps_desc);
						//Initialise to the setting item description
						UIdescription.setText(tempSetting.GetDescription());
					}
					UIseekbar = (SeekBar)child.findViewById(R.id.ps_slider);
					UIseekbar.setMax(100);
					// The range is 0 to 100 and is set before the progress; the listener comes
					// after this call so drawing the page does not write the preference back.
					UIseekbar.setProgress(tempSetting.GetIntValue());
					UIseekbar.setOnSeekBarChangeListener(this);
					UIseekbar.setTag(tempSetting);
					//Set the OnClick listener for the layout
					child.setOnClickListener(this);
					//Initialise the ID to the setting item ID
					child.setId(tempSetting.GetId());
					//Tag the type on the layout to avoid casting
					child.setTag(tempSetting.GetSettingType());
					//Add the new view to the parent linear layout
					settingsHolder.addView(child);
					AddDivider();
					//Increment the counter
					childId++;
					break;
				case FontSelector:
					//Initialise the layout for the font selector
					child = getLayoutInflater().inflate(R.layout.fontselector, null);
					//Map the title
					UItitle = (TextView)child.findViewById(R.id.fs_title);
					//Initialise to the setting item title
					UItitle.setText(tempSetting.GetTitle());
					UItitle.setTextColor(TITLE_COLOUR);
					if(!mSharedPreferences.getBoolean("settings_hidedescriptions", false))
					{
						//Map the description
						UIdescription = (TextView)child.findViewById(R.id.fs_desc);
						//Initialise to the setting item description
						UIdescription.setText(tempSetting.GetDescription());
					}
					//Set the OnClick listener for the layout
					child.setOnClickListener(this);
					//Initialise the ID to the setting item ID
					child.setId(tempSetting.GetId());
					//Tag the type on the layout to avoid casting
					child.setTag(tempSetting.GetSettingType());
					//Add the new view to the parent linear layout
					settingsHolder.addView(child);
					AddDivider();
					//Increment the counter
					childId++;
					break;
				case VolumeSelector:
					//Initialise the layout for the volume selector
					child = getLayoutInflater().inflate(R.layout.volumeselector, null);
					//Map the title
					UItitle = (TextView)child.findViewById(R.id.vs_title);
					//Initialise to the setting item title
					UItitle.setText(tempSetting.GetTitle());
					UItitle.setTextColor(TITLE_COLOUR);
					if(!mSharedPreferences.getBoolean("settings_hidedescriptions", false))
					{
						//Map the description
						UIdescription = (TextView)child.findViewById(R.id.vs_desc);
						//Initialise to the setting item description
						UIdescription.setText(tempSetting.GetDescription());
					}
					//Initialise the left image
					UIcusImage1 = (ImageView)child.findViewById(R.id.vs_minspeaker_image);
					//Set the image colour
					UIcusImage1.setColorFilter(IMAGE_COLOUR,MODE);
					//Initialise the right image
					UIcusImage2 = (ImageView)child.findViewById(R.id.vs_maxspeaker_image);
					//Set the image colour
					UIcusImage2.setColorFilter(IMAGE_COLOUR,MODE);
					//Initialise the seekbar
					UIseekbar = (SeekBar)child.findViewById(R.id.vs_media_slider);
					//Set the mamximum and progress values
					UIseekbar.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)); 
					// The maximum is set before the progress so a stored value above the device's
					// stream maximum is clamped on screen, and the listener is attached only
					// afterwards so building the page never fires onProgressChanged, which would
					// write the preference and possibly speak.
					UIseekbar.setProgress(tempSetting.GetIntValue());
					//Set the OnSeekBarChangeListener
					UIseekbar.setOnSeekBarChangeListener(this);
					//Tag the seekbar to the setting item- this will avoid requiring a findViewById later
					UIseekbar.setTag(tempSetting);
					//Set the OnClick listener for the layout
					child.setOnClickListener(this);
					//Initialise the ID to the setting item ID
					child.setId(tempSetting.GetId());
					//Tag the type on the layout to avoid casting
					child.setTag(tempSetting.GetSettingType());
					//Add the new view to the parent linear layout
					settingsHolder.addView(child);
					AddDivider();
					//Increment the counter
					childId++;
					break;
				case InfoPanel:
					//Initialise the layout for the info panel
					child = getLayoutInflater().inflate(R.layout.infopanel, null);
					//Map the title
					UItitle = (TextView)child.findViewById(R.id.ip_title);
					//Initialise to the setting item title
					UItitle.setText(tempSetting.GetTitle());
					UItitle.setTextColor(TITLE_COLOUR);
					//Map the description
					UIdescription = (TextView)child.findViewById(R.id.ip_desc);
					//Initialise to the setting item description
					UIdescription.setText(tempSetting.GetDescription());
					//Initialise the ID to the setting item ID
					child.setId(tempSetting.GetId());
					//Tag the type on the layout to avoid casting
					child.setTag(tempSetting.GetSettingType());
					//Add the new view to the parent linear layout
					settingsHolder.addView(child);
					AddDivider();
					//Increment the counter
					childId++;
					break;
				case LinkPanel:
					//Initialise the layout for the link panel
					child = getLayoutInflater().inflate(R.layout.linkpanel, null);
					//Map the title
					UItitle = (TextView)child.findViewById(R.id.lp_title);
					//Initialise to the setting item title
					UItitle.setText(tempSetting.GetTitle());
					UItitle.setTextColor(TITLE_COLOUR);
					//Map the description
					UIdescription = (TextView)child.findViewById(R.id.lp_desc);
					//Initialise to the setting item description
					UIdescription.setText(tempSetting.GetDescription());
					//Map the image
					UIimage = (ImageView)child.findViewById(R.id.lp_image);
					//Initialise the image to the specified image
					UIimage.setImageResource(tempSetting.GetImageResource());
					//Only tint the image when the integer value is 999
					if(tempSetting.GetIntValue() == 999)
					{
						//Set the image colour
						UIimage.setColorFilter(IMAGE_COLOUR,MODE);
					}
					//Set the OnClick listener for the layout
					child.setOnClickListener(this);
					//Initialise the ID to the setting item ID
					child.setId(tempSetting.GetId());
					//Tag the type on the layout to avoid casting
					child.setTag(tempSetting.GetSettingType());
					//Add the new view to the parent linear layout
					settingsHolder.addView(child);
					AddDivider();
					//Increment the counter
					childId++;
					break;
				case EmailPanel:
					//Initialise the layout for the email panel
					child = getLayoutInflater().inflate(R.layout.emailpanel, null);
					//Map the title
					UItitle = (TextView)child.findViewById(R.id.ep_title);
					//Initialise to the setting item title
					UItitle.setText(tempSetting.GetTitle());
					UItitle.setTextColor(TITLE_COLOUR);
					//Map the description
					UIdescription = (TextView)child.findViewById(R.id.ep_desc);
					//Initialise to the setting item description
					UIdescription.setText(tempSetting.GetDescription());
					//Map the image
					UIimage = (ImageView)child.findViewById(R.id.ep_image);
					//Initialise the image to the specified image
					UIimage.setImageResource(tempSetting.GetImageResource());
				    UIimage.setColorFilter(IMAGE_COLOUR,MODE);
					//Set the OnClick listener for the layout
					child.setOnClickListener(this);
					//Initialise the ID to the setting item ID
					child.setId(tempSetting.GetId());
					//Tag the type on the layout to avoid casting
					child.setTag(tempSetting.GetSettingType());
					//Add the new view to the parent linear layout
					settingsHolder.addView(child);
					AddDivider();
					//Increment the counter
					childId++;
					break;
				case ImageSelector:
					//Initialise the layout for the image selector
					child = getLayoutInflater().inflate(R.layout.imageselector, null);
					//Map the title
					UItitle = (TextView)child.findViewById(R.id.is_title);
					//Initialise to the setting item title
					UItitle.setText(tempSetting.GetTitle());
					UItitle.setTextColor(TITLE_COLOUR);
					if(!mSharedPreferences.getBoolean("settings_hidedescriptions", false))
					{
						//Map the description
						UIdescription = (TextView)child.findViewById(R.id.is_desc);
						//Initialise to the setting item description
						UIdescription.setText(tempSetting.GetDescription());
					}
					//Is the string value set?
					if(tempSetting.GetStringValue() != null)
					{
						//Map the image
						UIimage = (ImageView)child.findViewById(R.id.is_image);
						// The title colour fills the preview area, and it shows when no image path
						// is stored.
						UIimage.setBackgroundColor(TITLE_COLOUR);
						//Is the image file path blank?
						if(!tempSetting.GetStringValue().matches(""))
						{
							//Set the image selected as the background for the image
							BitmapFactory.Options options = new BitmapFactory.Options();
							// inSampleSize 8 decodes at one eighth of the width and height, so a
							// 4000x3000 photo arrives as 500x375, about one sixty-fourth of the
							// pixels; this is only a small row preview.
							options.inSampleSize = 8;
							Bitmap bitmapOrg = BitmapFactory.decodeFile(tempSetting.GetStringValue(),options);
							if(bitmapOrg != null)
							{
							int width = bitmapOrg.getWidth();
							int height = bitmapOrg.getHeight();
							//Try getting the orientation
							int orientation = -1;
							try
							{
							    ExifInterface exif = new ExifInterface(tempSetting.GetStringValue());
								orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
							} catch (IOException e)
							{
								e.printStackTrace();
							}
							// create a matrix for the manipulation
							Matrix matrix = new Matrix();
							// orientation stays -1 when EXIF cannot be read, so no rotation is
							// applied. Only a 90 degree tag is rotated.
							if(orientation == ExifInterface.ORIENTATION_ROTATE_90)
							{
							   // rotate the Bitmap
							   matrix.postRotate(90);
							}
							// recreate the new Bitmap
							Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
							// make a Drawable from Bitmap to allow to set the BitMap
							// to the ImageView, ImageButton or what ever
							BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
							UIimage.setImageDrawable(bmd);
							}
						}
					}
					//Set the OnClick listener for the layout
					child.setOnClickListener(this);
					//Initialise the ID to the setting item ID
					child.setId(tempSetting.GetId());
					//Tag the type on the layout to avoid casting
					child.setTag(tempSetting.GetSettingType());
					//Integer values of 99 define Sell Panels which are only displayed non Pro users.
					if(tempSetting.GetIntValue() == 99 && !isPro)
					{
						//Then tag this layout as a sell selector
						child.setTag(settingType.SellSelector);
					}
					//Add the new view to the parent linear layout
					settingsHolder.addView(child);
					AddDivider();
					//Increment the counter
					childId++;
					break;
				}
			}
		}
	}

	//Handles onClick button events
	public void onClick(View v) 
	{
		//Execute the specific code for this type of setting item
		switch ((settingType)v.getTag())
		{
		// Rows carry their setting id as the view id and their settingType as the tag. Percentage
		// and volume rows are clickable but have no case here; their sliders handle input.
		case CategorySelect:
			//Open the category
			InflateSettings(v.getId());
			break;
		case Checkbox:
			//Set the Checkbox setting
			CheckBoxClicked(v.getId());
			break;
		case DateFormat:
			//Set the date format
			DateFormatSelectorClicked(v.getId());
			break;
		case ColourSelector:
			//Set the Colour
			ColourSelectorClicked(v.getId());
			break;
		case ThemeSelector:
			//Set the Colour Theme
			ThemeSelectorClicked(v.getId());
			break;
		case FontSelector:
			//Set the Font
			FontSelectorClicked(v.getId());
			break;
		case LinkPanel:
			//Open the link
			LinkClicked(v.getId());
			break;
		case EmailPanel:
			//Open the email
			EmailClicked(v.getId());
			break;
		case ImageSelector:
			//Open the image selector
			ImageSelectorClicked(v.getId());
			break;
		// SELLSELECTORID is used as a parent id, so the sell page is the set of items whose
		// parentid is 5.
		case SellSelector:
			//Open the pro settings area
			InflateSettings(SELLSELECTORID);
			break;
		}
	}

	//Gets the individualSetting item by Id
	private settingItemBE GetIndividualSetting(int SettingId)
	{
		//The setting item to return
		settingItemBE retSetting = null;
		//Look at each setting in the array
		for(settingItemBE s:settings)
		{
			//If this is the requested setting
			if(s.GetId() == SettingId)
			{
				//Set as the return setting
				retSetting = s;
			}
		}
		//Return the setting item found
		return retSetting;
	}

	//Gets the individualSetting item by Tag
	private settingItemBE GetIndividualSetting(String PreferenceTag)
	{
		//The setting item to return
		settingItemBE retSetting = null;
		//Look at each setting in the array
		for(settingItemBE s:settings)
		{
			//If this is the requested setting
			if(s.GetPreferenceTag().matches(PreferenceTag))
			{
				//Set as the return setting
				retSetting = s;
			}
		}
		//Return the setting item found
		return retSetting;
	}

	//A temporary setting object passed between dialog methods to avoid issues with closures
	settingItemBE tempSetting;

	/**
	 * showDialog calls this only the first time each id is used; later opens reuse the dialog
	 * built here. The dialog id is the setting id.
	 */
	protected Dialog onCreateDialog(int id)
	{
		//Get the setting this popup is representing
		tempSetting = GetIndividualSetting(id);
		//The popup to return
		AlertDialog dialogDetails = null;

		//Depending on the type of setting
		if(tempSetting.GetSettingType() == settingType.FontSelector)
		{
			//Initialise the font list
			CharSequence[] fontList = {"Default","Crooked","Tall Digital","Digital LED","Hollow Digital LED","Thin Digital LED"};
			final settingItemBE fontSetting = tempSetting;

			// The stored preference is the index into this list, so reordering or inserting names
			// changes what saved values mean.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			//Set the Title
			builder.setTitle(getString(R.string.font_title));
			//Set the font list view as a single choice 
			builder.setSingleChoiceItems(fontList, tempSetting.GetIntValue(), new DialogInterface.OnClickListener() {
				//If an item is selected
				public void onClick(DialogInterface dialog, int item) 
				{
				}
			});
			//And the Ok Button. When this has been pressed update the variables
			builder.setPositiveButton(getString(R.string.command_set),new DialogInterface.OnClickListener() 
			{
				// The value is read from the checked position only when Set is pressed; tapping an
				// item only moves the check mark, so Cancel keeps the stored value.
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					//Store the value
					mPrefsEditor.putInt(fontSetting.GetPreferenceTag(),((AlertDialog) dialog).getListView().getCheckedItemPosition());
					mPrefsEditor.commit();
					//Update the settings array
					fontSetting.SetIntValue(((AlertDialog) dialog).getListView().getCheckedItemPosition());
					settings.set(settings.indexOf(fontSetting), fontSetting);	
				}
			});
			//And the cancel button
			builder.setNegativeButton(R.string.command_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton)
				{
				}
			});
			//Create the dialog
			dialogDetails = builder.create();
		}
		else if(tempSetting.GetSettingType() == settingType.DateFormat)
		{
			//Initialise the date format list (d/dd day, mm/mmm month, yy/yyyy year)
			CharSequence[] dateFormatList = {"mmm dd", "dd mmm yyyy", "mmm dd yyyy", "dd/mmm/yyyy", "mmm/dd/yyyy", "dd-mm-yyyy", "mm-dd-yyyy", "dd mmm yy", "mmm dd yy", "d.m.yyyy", "d. mmm yyyy"};

			// The stored preference is the index into this list, so the order must not change
			// without also changing whatever reads the index.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			//Set the Title
			builder.setTitle(getString(R.string.dateformat_title));
			//Set the date format list view as a single choice 
			builder.setSingleChoiceItems(dateFormatList, tempSetting.GetIntValue(), new DialogInterface.OnClickListener() {
				//If an item is selected
				public void onClick(DialogInterface dialog, int item) 
				{
				}
			});
			//And the Ok Button. When this has been pressed update the variables
			builder.setPositiveButton(getString(R.string.command_set),new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					//Store the value
					mPrefsEditor.putInt(tempSetting.GetPreferenceTag(),((AlertDialog) dialog).getListView().getCheckedItemPosition());
					mPrefsEditor.commit();
					//Update the settings array
					tempSetting.SetIntValue(((AlertDialog) dialog).getListView().getCheckedItemPosition());
					settings.set(settings.indexOf(tempSetting), tempSetting);	
				}
			});
			//And the cancel button
			builder.setNegativeButton(R.string.command_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton)
				{
				}
			});
			//Create the dialog
			dialogDetails = builder.create();
		} 
		else if(tempSetting.GetSettingType() == settingType.ImageSelector)
		{
			//Initialise the option list
			CharSequence[] optionList = {getString(R.string.image_none),getString(R.string.image_custom)};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			//Set the Title
			builder.setTitle(getString(R.string.image_title));

			//Set the default checkbox position
			int defaultCheckBoxId = 0;
			//Is there an image path stored?
			if(!tempSetting.GetStringValue().matches(""))
			{
				//Them set the custom option as default.
				defaultCheckBoxId = 1;
			}
			//Set the option list view as a single choice 
			builder.setSingleChoiceItems(optionList, defaultCheckBoxId, new DialogInterface.OnClickListener() {
				//If an item is selected
				public void onClick(DialogInterface dialog, int item) 
				{
				}
			});
			//And the Ok Button. When this has been pressed update the variables
			builder.setPositiveButton(getString(R.string.command_set),new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					//If the 'none' option was selected
					if(((AlertDialog) dialog).getListView().getCheckedItemPosition()==0)
					{
						//Reset the image to nothing
						mPrefsEditor.putString(tempSetting.GetPreferenceTag(),"");
						mPrefsEditor.commit();
						//Update the settings array
						tempSetting.SetStringValue("");
						settings.set(settings.indexOf(tempSetting), tempSetting);
						//Refresh the settings
						InflateSettings(tempSetting.GetParentId());
					}
					//If the image selector was pressed
					if(((AlertDialog) dialog).getListView().getCheckedItemPosition()==1)
					{
						//Create an intent to open the selector
						Intent intent = new Intent();
						// Any app that can return an image may answer, chosen through the system
						// chooser.
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						// The request code is the setting id, so onActivityResult can find the
						// setting that asked for the image.
						startActivityForResult(Intent.createChooser(intent, getString(R.string.image_title)), tempSetting.GetId());
					}
				}
			});
			//And the cancel button
			builder.setNegativeButton(R.string.command_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton)
				{
				}
			});
			//Create the dialog
			dialogDetails = builder.create();
		}
		// Returns null for types without a dialog.
		return dialogDetails;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		//Was any data returned?
		if(data!=null)
		{
			//Get the URI of the path and convert to file path. Is the path not null?
			if(data.getData()!=null)
			{
				//The URI of the selected image.
				Uri _uri =  data.getData();
				//If the URI is not null.
				if (_uri != null) 
				{
				    //User had picked an image.
				    Cursor cursor = getContentResolver().query(_uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
				    // The DATA column gives the file path that the ImageSelector row decodes for
				    // its preview.
				    if(cursor != null && cursor.moveToFirst())
				    {
				    //link to the image
				    String imageFilePath = cursor.getString(0);
				    //Get the setting for the request
				    tempSetting = GetIndividualSetting(requestCode);
				    //If the setting is not null
				    if(tempSetting != null)
				    {
				    	//Then this is a valid setting so save the file path as the string value.
						//Store this value
						mPrefsEditor.putString(tempSetting.GetPreferenceTag(),imageFilePath);
						mPrefsEditor.commit();
						//Update the settings array
						tempSetting.SetStringValue(imageFilePath);
						settings.set(settings.indexOf(tempSetting), tempSetting);
						//Refresh the settings
						InflateSettings(tempSetting.GetParentId());
				    }
				    }
				    if(cursor != null)
				    	cursor.close();
				}
			}
		}
		// The base class is called after the result is handled.
		super.onActivityResult(requestCode, resultCode, data);
	}

	//User pressed the font selector
	private void FontSelectorClicked(int SettingId)
	{
		showDialog(SettingId);
	}

	private void DateFormatSelectorClicked(int SettingId)
	{
		showDialog(SettingId);
	}
	
	//User pressed the image selector
	private void ImageSelectorClicked(int SettingId)
	{
		showDialog(SettingId);
	}

	//User pressed the theme selector
	private void ThemeSelectorClicked(int SettingId)
	{
		//Find the setting for this ID
		tempSetting = GetIndividualSetting(SettingId);
		//Each string in this delimited array will represent a preference tag
		String[] prefsArray = tempSetting.GetPreferenceTag().split(",");
		//Each string in this delimited array will represent a colour
		String[] colourArray = tempSetting.GetStringValue().split(",");

		//for every preference tag
		for(int i = 0; i < prefsArray.length; i++)
		{
			//Set this preference value to the specified colour (replacing 0x with a # for hex representation)
			mPrefsEditor.putInt(prefsArray[i], Color.parseColor(colourArray[i].replace("0x", "#")));
			//Update the setting array
			settingItemBE updatedSetting = GetIndividualSetting(prefsArray[i]);
			// Tags and colours pair by index: preftag "a,b" with stringvalue
			// "0xffff0000,0xff00ff00" gives a the first colour and b the second. The colour list
			// must be at least as long, and each tag must be the preference tag of a loaded item
			// because the result is dereferenced.
			updatedSetting.SetIntValue(Color.parseColor(colourArray[i].replace("0x", "#")));
			//Update the settings array
			settings.set(settings.indexOf(updatedSetting), updatedSetting);
		}
		//We also need to update the "all colours" setting as this is used referenced and displayed by the settings
		mPrefsEditor.putInt("settings_settingscolour", Color.parseColor(colourArray[0].replace("0x", "#")));
		//Commit the changes and refresh the screen
		mPrefsEditor.commit();
		// The page is redrawn first and then NavigateBackward pops it, so a theme choice returns
		// one page up. If this page is the only one on the stack, the activity finishes.
		InflateSettings(tempSetting.GetParentId());

		//Initialise a gradient drawable
		GradientDrawable gd = new GradientDrawable(Orientation.TOP_BOTTOM,new int[] {0xff131313,0xff000000,0xff131313,mSharedPreferences.getInt("settings_settingscolour", 0xff33b5e5)});
		//Set the corners to be rounded
		gd.setCornerRadius(25);
		//Set the background to the gradient drawable
		mainTitle.setBackgroundDrawable(gd);
		//Go up a page
		NavigateBackward();
	}

	/**
	 * The picker opens at the item's current colour with no alpha slider, so chosen colours are
	 * opaque.
	 */
	private void ColourSelectorClicked(int SettingId)
	{
		//Find the setting for this ID
		tempSetting = GetIndividualSetting(SettingId);
		//Initialise the colour picker
		final ColorPickerDialog d = new ColorPickerDialog(this,tempSetting.GetIntValue());
		//Set as an opaque colour
		d.setAlphaSliderVisible(false);
		//Set the set behaviour
		d.setButton(getString(R.string.command_set), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{

				//If all colours are being updated
				if(tempSetting.GetPreferenceTag().matches("settings_allcolour"))
				{
					//Then we need to update all the colours
					mPrefsEditor.putInt("settings_settingscolour", d.getColor());
					// The settings_allcolour choice is copied to every colour key listed here, and
					// below to every colour selector item in memory, so all rows show it after the
					// redraw.
					mPrefsEditor.putInt("settings_timecolour",d.getColor());
					mPrefsEditor.putInt("settings_datecolour",d.getColor());
					mPrefsEditor.putInt("settings_separatorcolour",d.getColor());
					mPrefsEditor.putInt("settings_statuscolour",d.getColor());
				}
				//Set the preferences colour
				mPrefsEditor.putInt(tempSetting.GetPreferenceTag(), d.getColor());
				//Dismiss the window
				d.dismiss();
				//Commit the changes and refresh the screen
				mPrefsEditor.commit();
				//Update the settings array
				tempSetting.SetIntValue(d.getColor());
				settings.set(settings.indexOf(tempSetting), tempSetting);	

				//If this is all colours then we need to update all the setting objects
				if(tempSetting.GetPreferenceTag().matches("settings_allcolour"))
				{
					//Need to update all the colour selector objects
					for(settingItemBE s:settings)
					{
						//If this is a colour selector
						if(s.GetSettingType() == settingType.ColourSelector)
						{
							//Update the colour
							s.SetIntValue(d.getColor());
							//And save the object
							settings.set(settings.indexOf(s), s);
						}
					}
				}
				//Refresh the settings
				InflateSettings(tempSetting.GetParentId());

				//Initialise a gradient drawable
				GradientDrawable gd = new GradientDrawable(Orientation.TOP_BOTTOM,new int[] {0xff131313,0xff000000,0xff131313,mSharedPreferences.getInt("settings_settingscolour", 0xff33b5e5)});
				//Set the corners to be rounded
				gd.setCornerRadius(25);
				//Set the background to the gradient drawable
				mainTitle.setBackgroundDrawable(gd);

			}
		});

		//When the cancel button is selected
		d.setButton2(getString(R.string.command_cancel), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				//Dismiss the window
				d.dismiss();
			}
		});

		//Show the dialog
		d.show();
	}

	/**
	 * Toggles the row's checkbox, the in-memory item and the preference together. Any exception
	 * shows a toast and is logged.
	 */
	private void CheckBoxClicked(int SettingId)
	{
		try
		{
			//Set the setting state
			for(settingItemBE s:settings)
			{
				//If this is the correct setting
				if(s.GetId() == SettingId)
				{
					Log.d("CommonClock Settings","Checkbox clicked- SettingId:" + SettingId + ". ChildId:" + s.GetChildId() + ". New Value:" + !s.GetBooleanValue());
					// getChildAt works with the child id only because InflateSettings counts every
					// divider as a child too, so the id is this row's index in settingsHolder.
					childView = (LinearLayout) settingsHolder.getChildAt(s.GetChildId());
					((CheckBox)childView.findViewById(s.GetIntValue())).setChecked(!s.GetBooleanValue());
					// The view is updated before the item is flipped because both use the old
					// value negated.
					s.SetBooleanValue(!s.GetBooleanValue());
					//Set the preferences object
					mPrefsEditor.putBoolean(s.GetPreferenceTag(), s.GetBooleanValue());
					mPrefsEditor.commit();					
					//If we need to refresh the settings
					if(s.GetStringValue().matches("REFRESHSETTINGS"))
					{
						//Refresh the settings
						InflateSettings(s.GetParentId());
					}
				}
			}
		}
		catch(Exception ex)
		{
			//If any error
			Toast.makeText(this, getText(R.string.error_settings_statechange), Toast.LENGTH_LONG).show();
			Log.d("CommonClock Settings",getText(R.string.error_settings_statechange) + ": " + ex.toString());
		}
	}

	/**
	 * "INAPPUPGRADE" opens the Upgrade activity. Any other value is opened as a URI, including
	 * market links built from "RATE"; a URI no app can handle is caught and shown as a toast.
	 */
	private void LinkClicked(int SettingId)
	{
		//Find the setting for this ID
		tempSetting = GetIndividualSetting(SettingId);
		//Is this the In App Upgrade?
		if(tempSetting.GetStringValue().matches("INAPPUPGRADE"))
		{
			//Intent to open the upgrades area
			Intent i = new Intent(this, Upgrade.class);
	    	startActivity(i);
		}
		else
		{
			try
			{
				//Create an intent and use it to open the URL
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tempSetting.GetStringValue()));
				startActivity(browserIntent);
			} 
			catch (Exception ex) 
			{
				//Catch and errors
				Toast.makeText(this, getText(R.string.error_settings_openlink), Toast.LENGTH_LONG).show();
				Log.d("CommonClock Settings",getText(R.string.error_settings_openlink) + ": " + ex.toString());
			}
		}
	}

	/**
	 * stringvalue is the single recipient and boolvalue decides whether device details are
	 * appended to the body. Any failure starting the mail app ends in the error toast.
	 */
	private void EmailClicked(int SettingId)
	{
		//Find the setting for this ID
		tempSetting = GetIndividualSetting(SettingId);
		try 
		{
			//Create a new email intent
			Intent emailintent = new android.content.Intent(android.content.Intent.ACTION_SEND);
			emailintent.setType("plain/text");
			//Create an array of email addresses for the To section
			String aEmailList[] = { tempSetting.GetStringValue() };
			//Set the Intent To
			emailintent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
			//Set the intent subject
			if(isPro)
			{
				emailintent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " v" + packageInfo.versionName);
			}
			else
			{
				emailintent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name_free) + " v" + packageInfo.versionName);
			}
			//If we're attaching additional information.
			if(tempSetting.GetBooleanValue())
			{
				try
				{
					//Create our intent to open the mail window. This is the email intent extra body.
					String info = "\n\n*Support Information*\n The following is used to help solve issues only.\n" +
							"Manufacturer: " + Build.MANUFACTURER + "\n" +
							"Model: " + Build.MODEL + "\n" +
							"Android Version: " + Build.VERSION.RELEASE + "\n" +
							"P? " + isPro +"\n" +" *End of support information*\n\n";
					//Put this in the email intent as the extra text
					emailintent.putExtra(android.content.Intent.EXTRA_TEXT,info);
				}
				catch(Exception ex)
				{
					Toast.makeText(this, getText(R.string.error_email_attachinfo), Toast.LENGTH_LONG).show();
					Log.d("CommonClock Settings",getText(R.string.error_email_attachinfo) + ": " + ex.toString());
				}
			}
			//Start the email activity
			startActivity(emailintent);
		} 
		catch (Exception ex) 
		{
			//Catch and error
			Toast.makeText(this, getText(R.string.error_settings_openlink), Toast.LENGTH_LONG).show();
			Log.d("CommonClock Settings",getText(R.string.error_settings_openlink) + ": " + ex.toString());
		}
	}

	/**
	 * Every change writes and commits the preference, including drag steps; fromUser is not
	 * checked.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) 
	{
		//Get the setting for this seekbar
		tempSetting = (settingItemBE) seekBar.getTag();
		//hold the progress value in the nonvolatile store
		mPrefsEditor.putInt(tempSetting.GetPreferenceTag(),progress);
		//Commit changes to the shared settings
		mPrefsEditor.commit();
		//Update the settings array
		tempSetting.SetIntValue(progress);
		settings.set(settings.indexOf(tempSetting), tempSetting);
		//If this requires text to speech
		if(tempSetting.GetStringValue().matches("TTS"))
		{
			// When TTS could not be created in onCreate, this branch shows a toast instead of
			// speaking.
			if(mTts != null)
			{
				//Get the audio manager
				mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				//Get the current system volume
				if(!SystemVolumeSaved)
				{
					SystemVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					SystemVolumeSaved = true;
				}
				//Set the system media volume to be the amount currently selected
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				//Set the TTS rate to normal
				mTts.setSpeechRate(1f);
				//Speak out the currently selected sound value
				mTts.speak(getString(R.string.tts_volumeset), TextToSpeech.QUEUE_FLUSH, ttsHash);
				//When the tts object has finished speaking return the system audio
				mTts.setOnUtteranceCompletedListener(new android.speech.tts.TextToSpeech.OnUtteranceCompletedListener()
				{
					// Restores the music volume that was read before the test phrase.
					public void onUtteranceCompleted(String utteranceId) 
					{
					    //Reset the volume to the system standard
					    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, SystemVolume, 0);
					    SystemVolumeSaved = false;
					}
				});
			}
			else
			{
				//There is not a TTS object available. Stop complete.
				Toast.makeText(this, getText(R.string.error_settings_notts), Toast.LENGTH_LONG).show();
				Log.d("CommonClock Settings",getString(R.string.error_settings_notts));
			}
		}
	}

	/**
	 * Required by SeekBar.OnSeekBarChangeListener; values are saved in onProgressChanged, not on
	 * release.
	 */
	public void onStartTrackingTouch(SeekBar seekBar) 
	{

	}

	public void onStopTrackingTouch(SeekBar seekBar) 
	{

	}

	/**
	 * shutdown releases the TTS engine before the activity goes away.
	 */
	public void onDestroy() 
	{
		//Shutdown the TTS service
		if(mTts != null)
		{
			//Finish playing anything in the background and dispose
			mTts.shutdown();
		}
		//Call the super
		super.onDestroy();
		//Clean up
		System.gc();
	}
}
