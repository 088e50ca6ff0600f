/*
 * Runs tasks scheduled for this GcmTaskService, chosen by tag. For the power-connected task it
 * opens the splash screen in a new task when the "7_autoStart" preference is on, which defaults to
 * off. Any other tag is reported as a failure.
 */
package com.app.norronia.service;

import android.content.Intent;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.activity.SplashActivity;
import com.app.norronia.preference.PreferencesHelper;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

public class GCMService extends GcmTaskService
{
    public static final String TAG_TASK_OPEN_ON_POWER = "open_on_power";


    @Override
    public int onRunTask(TaskParams taskParams)
    {
        switch (taskParams.getTag())
        {
            case TAG_TASK_OPEN_ON_POWER:
                NorroNiaApplication.log("Power Connected");

                PreferencesHelper prefsHelper = new PreferencesHelper(this);
                if(prefsHelper.getBoolean("7_autoStart", false)) {
                    Intent i = new Intent(this, SplashActivity.class);
                    // A service has no activity task of its own, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                return RESULT_SUCCESS;
            default:
                return RESULT_FAILURE;
        }
    }

    public void cancelTasks()
    {

    }
}
