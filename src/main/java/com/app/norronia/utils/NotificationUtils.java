/*
 * On Android O and later, the constructor creates a low-importance notification channel with the
 * given light, vibration and LED colour settings. The class then hands out NotificationCompat
 * builders tied to that channel id.
 */
package com.app.norronia.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtils extends ContextWrapper {
    private static final String ANDROID_CHANNEL_ID = "com.bralalio.norronia.C1";
    // Built in Notification Manager service
    private NotificationManager mManager;

    public NotificationUtils(Context base, boolean vibration, boolean ledLight, int ledColour) {
        super(base);
        // Notification channels exist only from API 26. On older versions, builders still take the
        // id but it has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels(vibration, ledLight, ledColour);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createChannels(boolean vibration, boolean ledLight, int ledColour) {

        // create android channel
        NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                "Norronia", NotificationManager.IMPORTANCE_LOW);


        androidChannel.enableLights(ledLight);
        androidChannel.enableVibration(vibration);
        // To set the LED colour
        androidChannel.setLightColor(ledColour);

        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Android keeps the light and vibration settings a channel had when it was first created.
        // Passing different arguments later does not change an existing channel.
        getManager().createNotificationChannel(androidChannel);
    }

    /**
     * Fetches the system NotificationManager on first use and caches it in mManager.
     */
    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    public NotificationCompat.Builder getAndroidChannelNotification() {
        return new NotificationCompat.Builder(getApplicationContext(), ANDROID_CHANNEL_ID);
    }
}
