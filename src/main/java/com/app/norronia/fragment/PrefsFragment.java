package com.app.norronia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.zipoapps.premiumhelper.PremiumHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import yuku.ambilwarna.widget.AmbilWarnaPreference;

/**
 * Settings screen whose content depends on the "category" argument. It handles preference changes
 * only between onResume and onPause.
 */
public class PrefsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private Context mContext;

    private SimpleDateFormat mSimpleDateFormat;
    private Calendar mCalendar;
    private List<String> mDateFormatArrayList = new ArrayList<>();

    private SharedPreferences.Editor mPreferencesEditor;

    private Preference mRatePreference;
    private Preference mUpgradePreference;
    private Preference mContactEmail;
    private PackageInfo mPackageInfo;

    private ListPreference mListPreference;

    private AmbilWarnaPreference mAmbilwarnaPref;

    @Override
    @Deprecated
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Held for the click listeners below, which read the package name and shared preferences
        // from it. It is set back to null on detach.
        mContext = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, no preference resource is loaded and General() is not called.
        Bundle args = getArguments();
        if (args != null) {
            String category = args.getString("category");
            // Each branch loads its XML before running its setup method, because that setup looks
            // up keys that must exist in the XML just added.
            if ("cat_timedate".equals(category)) {
                addPreferencesFromResource(R.xml.preferences_timedate);
                TimeDateSpecifics();
            } else if ("cat_style".equals(category)) {
                addPreferencesFromResource(R.xml.preferences_style);
            } else if ("cat_power".equals(category)) {
                addPreferencesFromResource(R.xml.preferences_power);
                PowerSpecifics();
            } else if ("cat_general".equals(category)) {
                addPreferencesFromResource(R.xml.preferences_general);
                GeneralSpecifics();
            } else if ("cat_contact".equals(category)) {
                addPreferencesFromResource(R.xml.preferences_contact);
                ContactSpecifics();
            } else if ("cat_more".equals(category)) {
                addPreferencesFromResource(R.xml.preferences_more);
            }

            // Runs for every category, including unmatched ones. Each loaded resource must
            // therefore define the upgrade preference, because General() uses the lookup result
            // directly.
            General();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The custom layout must contain a ListView with android.R.id.list, because
        // PreferenceFragment binds its list to that id.
        View rootView = inflater.inflate(R.layout.preferences, container, false);

        ListView lv = ((ListView) rootView.findViewById(android.R.id.list));
        ViewGroup parent = (ViewGroup)lv.getParent();
        parent.setPadding(0, 0, 0, 0);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause() so it stays paired with the registration in
        // onResume.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // A new base colour is copied into the time, date and secondary colours. If the time
        // colour picker is on this screen, the date and secondary pickers are expected there too,
        // and all three are updated through forceSetValue. Otherwise the three values are written
        // straight to SharedPreferences.
        if(key.equals(getString(R.string.prefkey_baseColour))){
            mAmbilwarnaPref =(AmbilWarnaPreference)findPreference(getString(R.string.prefkey_timeColour));
            if(mAmbilwarnaPref!=null){
                mAmbilwarnaPref.forceSetValue(sharedPreferences.getInt(key, 0));
                mAmbilwarnaPref =(AmbilWarnaPreference)findPreference(getString(R.string.prefkey_dateColour));
                mAmbilwarnaPref.forceSetValue(sharedPreferences.getInt(key, 0));
                mAmbilwarnaPref =(AmbilWarnaPreference)findPreference(getString(R.string.prefkey_secondaryColour));
                mAmbilwarnaPref.forceSetValue(sharedPreferences.getInt(key, 0));
            }else{
                mPreferencesEditor = getPreferenceManager().getSharedPreferences().edit();

                mPreferencesEditor.putInt(getString(R.string.prefkey_timeColour), sharedPreferences.getInt(key, 0));
                mPreferencesEditor.putInt(getString(R.string.prefkey_dateColour), sharedPreferences.getInt(key, 0));
                mPreferencesEditor.putInt(getString(R.string.prefkey_secondaryColour), sharedPreferences.getInt(key, 0));

                // commit() writes synchronously. The three keys written here are not the base
                // colour key, so the callbacks they trigger do not re-enter this branch.
                mPreferencesEditor.commit();
            }
        }

    }

    @SuppressWarnings("deprecation")
    private void General(){

        // Once a purchase is active, the upgrade entry is removed from the screen. Otherwise a
        // click opens the premium offering.
        mUpgradePreference = findPreference(getText(R.string.prefkey_upgrade));
        if (!PremiumHelper.getInstance().hasActivePurchase()) {
            mUpgradePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    PremiumHelper.getInstance().showPremiumOffering(getActivity(), "settings");
                    // Returning false leaves the click to the preference's default handling as
                    // well.
                    return false;
                }
            });
        } else {
            getPreferenceScreen().removePreference(mUpgradePreference);
        }
    }

    @SuppressWarnings("deprecation")
    private void TimeDateSpecifics(){
        // These patterns are stored as the entry values. The visible entries are today's date
        // formatted with each pattern in the default locale, so the user picks from real examples.
        CharSequence dateFormats[] = new CharSequence[] {
                "dd MMM",
                "dd MMM yyyy",
                "MMM dd yyyy",
                "dd/MMM/yyyy",
                "MMM/dd/yyyy",
                "dd-MM-yyyy",
                "MM-dd-yyyy",
                "dd MMM yy",
                "MMM dd yy",
                "d.M.yyyy",
                "d. MMM yyyy"};


        mCalendar = Calendar.getInstance();
        // The inclusive bound of 10 covers exactly the 11 patterns above. Adding or removing a
        // pattern requires changing the bound.
        for (int i = 0;i<=10;i++) {
            mSimpleDateFormat = new SimpleDateFormat((String) dateFormats[i]);
            mDateFormatArrayList.add(mSimpleDateFormat.format(mCalendar.getTime()));
            mSimpleDateFormat = null;
        }

        // Entries and entry values correspond by index, so both arrays must keep the same order.
        CharSequence[] charDates = mDateFormatArrayList.toArray(new CharSequence[mDateFormatArrayList.size()]);

        mListPreference = (ListPreference) findPreference(getText((R.string.prefkey_dateFormat)));

        mListPreference.setEntries(charDates);
        mListPreference.setEntryValues(dateFormats);
    }

    @SuppressWarnings("deprecation")
    private void GeneralSpecifics(){
        mRatePreference = findPreference(getText(R.string.prefkey_rate));

        mRatePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Opens the store listing for this app's own package through the market scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));

                // The flag is written as soon as the store is opened, whether or not the user
                // actually rates.
                SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("dontshowagain7", true);
                editor.commit();

                return false;
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void ContactSpecifics(){
        final String EMAIL = "support@mail.example";

        try {
            // The version name is used in both the email subject and the body. If the lookup
            // throws, mPackageInfo is left unset.
            mPackageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mContactEmail = findPreference(getText(R.string.prefkey_contactEmail));

        mContactEmail.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Only the recipient is set outside the try. If building the subject or body
                // throws, the email still opens with just the recipient.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[]{EMAIL});
                try
                {
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " v"+mPackageInfo.versionName);
                    // The body lists manufacturer, model, Android release, app version and the pro
                    // status flag.
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            "\n\n*Support Information*\n " +
                                    "The following is used to help solve issues only."+"\n"+
                                    "Manufacturer: " + Build.MANUFACTURER+"\n"+
                                    "Model: " + Build.MODEL+"\n"+
                                    "Android Version: " + Build.VERSION.RELEASE+"\n"+
                                    "App Version: " + mPackageInfo.versionName + "\n"+
                                    "P? "+PremiumHelper.getInstance().hasActivePurchase()+"\n"+
                                    " *End of support information*\n\n");
                } catch (Exception nnfe) {

                }
                startActivity(emailIntent);

                return false;
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void NotificationSpecifics(){

    }

    @SuppressWarnings("deprecation")
    private void PowerSpecifics(){


    }

}
