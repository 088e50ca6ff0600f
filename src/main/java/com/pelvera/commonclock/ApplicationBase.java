/*
 * Application subclass that keeps a static reference to itself, loads default shared preferences
 * and starts Crashlytics crash reporting when the process starts. Its static getContext and
 * LogThis give other classes a context and a single log tag.
 */
package com.pelvera.commonclock;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class ApplicationBase extends Application {

    private static final String LOGTAG = "Common Clock";
    private static ApplicationBase mInstance = null;
    private SharedPreferences mSharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mInstance);
        Crashlytics.start(this);

    }

    /**
     * Returns the instance stored in onCreate; before onCreate has run, it constructs a bare
     * instance instead.
     */
    public static ApplicationBase getContext() {
        if (mInstance == null) {
            mInstance = new ApplicationBase();
        }
        return mInstance;
    }

    /**
     * Both getters fall back to boolean resource defaults when the preference key is unset.
     */
    public Boolean getIsPro(){
        return mSharedPreferences.getBoolean(mInstance.getString(R.string.prefkey_isPro),getResources().getBoolean(R.bool.isProDefault));
    }

    public Boolean getDisplay24Hours() {
        return mSharedPreferences.getBoolean(mInstance.getString(R.string.prefkey_display24hour),getResources().getBoolean(R.bool.display24hourDefault));
    }

    /**
     * Every message is written at warning level under the one shared tag.
     */
    public static void LogThis(String LogData) {
        Log.w(LOGTAG, LogData);
    }
}
