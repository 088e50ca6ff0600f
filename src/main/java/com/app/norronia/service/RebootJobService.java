/*
 * Logs when its job starts and does no other work. Returning true from onStartJob keeps the job
 * marked as running, and true from onStopJob asks the system to reschedule it.
 */
package com.app.norronia.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.app.norronia.NorroNiaApplication;

@TargetApi(Build.VERSION_CODES.O)
public class RebootJobService extends JobService
{
    private static final String TAG = "RebootJobService";

    @Override
    public boolean onStartJob(JobParameters params)
    {
        NorroNiaApplication.log("RebootJobService onStartJob");
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params)
    {
        return true;
    }
}
