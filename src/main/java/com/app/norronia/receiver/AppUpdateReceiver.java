package com.app.norronia.receiver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.app.norronia.service.AppUpdateService;

/**
 * Any broadcast it receives leads to AppUpdateService being run. On API 23 and later this goes
 * through JobScheduler; on older versions the service is started directly.
 */
public class AppUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IntentFilter filter = new IntentFilter();

        context.registerReceiver(this, filter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scheduleBootJob(context);
        }
        else
        {
            Intent serviceIntent = new Intent(context, AppUpdateService.class);
            context.startService(serviceIntent);
        }
    }
    private void startServiceforAndroid8(Context context){
        Intent serviceIntent = new Intent(context, AppUpdateService.class);
        context.startForegroundService(serviceIntent);
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void scheduleBootJob(Context context){
        ComponentName componentName = new ComponentName(context, AppUpdateService.class);
        // Job id 0 is fixed, so scheduling again replaces any pending job with this id. The job
        // runs between 10 and 30 seconds after scheduling, and charging is not required.
        JobInfo.Builder builder = new JobInfo.Builder(0, componentName);
        builder.setMinimumLatency(10000);
        builder.setOverrideDeadline(30000);
        builder.setRequiresCharging(false);

        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        scheduler.schedule(builder.build());
    }

}
