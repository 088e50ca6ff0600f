package com.app.norronia;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Requests location updates from the fused location provider, delivered as broadcasts.
 * Locations are updated every 15 minutes.
 */
abstract class LocationUpdater implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String ACTION_LOCATION_UPDATE = "com.app.norronia.ACTION.LOCATION_UPDATE";
    private static final int REQEUST_CODE_LOCATION_UPDATE = 2635;
    /**
     * 900000 ms is 15 minutes between requested updates.
     */
    private static final int LOCATION_INTERVAL = 900000;
    /**
     * 2000 ms, so locations obtained for other requesters can arrive this often, far more often
     * than the 15-minute interval.
     */
    private static final int FASTEST_LOCATION_INTERVAL = 2000;

    static final String PREFS_LAST_LATITUDE = "LocationHandler.Latitude";
    static final String PREFS_LAST_LONGITUDE = "LocationHandler.Longitude";

    private static PendingIntent pendingIntent;
    private static boolean locationUpdatesRunning;
    private static Context context;
    /**
     * Number of requestUpdates calls not yet matched by stopUpdates; updates stop only when it
     * returns to zero.
     */
    private static int requestCounter;
    private static GoogleApiClient client;
    private static GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener;
    private static GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    private static LocationRequest locationRequest;

    static void requestUpdates(Context context) {

        // Counted even when updates are already running, so every call needs a matching
        // stopUpdates.
        requestCounter++;

        // The application context is kept rather than the caller's, so no activity stays
        // referenced; it is cleared once the count reaches zero.
        if (LocationUpdater.context == null)
            LocationUpdater.context = context.getApplicationContext();

        start();
    }

    /**
     * Stop updates.  Will only actually stop updates at the appropriate requestCounter.
     */
    static void stopUpdates() {

        // Extra stop calls are ignored so the count never goes negative.
        if (requestCounter == 0) return;

        requestCounter--;

        if (requestCounter > 0) return;

        stop();

        if (LocationUpdater.context != null) {
            LocationUpdater.context = null;
        }

    }

    /**
     * Start location updates.
     */
    private static void start() {


        if (locationUpdatesRunning) return;
        locationUpdatesRunning = true;

        // A new client, callbacks, request and PendingIntent are built on every start.
        init();
        client.connect();
    }

    /**
     * Stop location updates.
     */
    private static void stop() {

        if (!locationUpdatesRunning) return;
        locationUpdatesRunning = false;

        //Stop location updates if we can
        if (client.isConnected()) {
            // Removal uses the same PendingIntent that onConnected registered. If the client never
            // connected, nothing was registered and only the pending connection is cancelled.
            LocationServices.FusedLocationApi.removeLocationUpdates(client, pendingIntent);
        }
        client.disconnect();
    }

    /**
     * Initialise and get everything ready to start location updates.
     */
    private static void init() {

        onConnectionFailedListener = getOnConnectionFailedListener();
        connectionCallbacks = getConnectionCallbacks();

        pendingIntent = getPendingIntent();

        locationRequest = getLocationRequest();

        client = getGoogleApiClient();


    }

    /**
     * Build an GoogleApiClient for locaction services.
     */
    private static GoogleApiClient getGoogleApiClient() {

        return new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(onConnectionFailedListener)
                .addApi(LocationServices.API).build();
    }

    /**
     * Connection failed listener, clears the running flag so a later request starts again.
     */
    private static GoogleApiClient.OnConnectionFailedListener getOnConnectionFailedListener() {
        return connectionResult -> {
            locationUpdatesRunning = false;
        };
    }


    /**
     * Connection callbacks for the GoogleApiClient; requests location updates once connected.
     */
    private static GoogleApiClient.ConnectionCallbacks getConnectionCallbacks() {

        return new GoogleApiClient.ConnectionCallbacks() {

            @Override
            public void onConnected(@Nullable Bundle bundle) {

                // Either fine or coarse permission is enough; with neither, the client stays
                // connected but no updates are requested.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, pendingIntent);
            }

            @Override
            public void onConnectionSuspended(int i) {
                // Only a disconnected service triggers a reconnect; other suspension causes are
                // left as they are.
                if (i == CAUSE_SERVICE_DISCONNECTED) {
                    client.reconnect();
                }
            }
        };
    }


    /**
     * Creates a location request.
     */
    private static LocationRequest getLocationRequest() {
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(LOCATION_INTERVAL)
                .setFastestInterval(FASTEST_LOCATION_INTERVAL);
    }


    /**
     * Generate a pending intent for location updates
     */
    private static PendingIntent getPendingIntent() {

        Intent intent = new Intent();
        intent.setAction(ACTION_LOCATION_UPDATE);

        // The same request code, action and FLAG_UPDATE_CURRENT give a matching PendingIntent on
        // each call, so request and removal refer to one registration.
        return PendingIntent.getBroadcast(context, REQEUST_CODE_LOCATION_UPDATE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
