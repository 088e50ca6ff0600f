/*
 * Keeps the device's latest location in shared preferences from fused location updates, behind one
 * shared, reference-counted instance. startLocationUpdates connects the API client. onConnected
 * then runs an observable on an io thread that saves the last known fix and requests updates,
 * which arrive as broadcasts through a PendingIntent. The inner receiver saves each delivered fix,
 * and getLocation reads the saved coordinates back, giving 0.0, 0.0 until a fix has been stored.
 */
package com.app.norronia;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import androidx.legacy.content.WakefulBroadcastReceiver;
import androidx.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LocationHandler implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * The preferred interval is 15 minutes, or 900,000 ms. The fastest interval of 20,000 ms lets
     * updates arrive sooner when another client triggers them.
     */
    private static final int LOCATION_INTERVAL = 1000 * 60 * 15;
    private static final int FASTEST_LOCATION_INTERVAL = 1000 * 20;
    /**
     * Together with the action and package, this request code identifies the PendingIntent, so
     * creating it again with FLAG_UPDATE_CURRENT resolves to the same one.
     */
    private static final int REQEUST_CODE_LOCATION_UPDATE = 2635;
    private static final String ACTION_LOCATION_RECEIVED = "com.app.norronia.ACTION.LOCATION_RECEIVED";

    /**
     * Shared by all callers. Each getInstance call must be balanced by exactly one close, or the
     * handler is never torn down.
     */
    private static LocationHandler instance = null;
    private static int instanceCount = 0;

    private Context context;
    private SharedPreferences sharedPreferences;
    private GoogleApiClient googleApiClient;
    private LocationRequest request;
    private boolean locationUpdatesRunning;
    private PendingIntent locationReceivedPendingIntent;
    private LocationUpdateReceiver locationUpdateReceiver;
    private boolean locationReceiverRegistered;

    private Observable<Object> startUpdatesObservable;
    private Disposable disposable;
    
    /**
     * The count rises on every call, including calls that return the existing instance, and the
     * context is used only when the instance is first built.
     */
    public static LocationHandler getInstance(Context context)
    {
        NorroNiaApplication.log("Inititalising LocationHandler");
        instanceCount++;

        if (instance != null)
            return instance;

        instance = new LocationHandler(context);
        return instance;
    }

    /**
     * Calls beyond the matching count are ignored. Teardown runs asynchronously while the
     * reference is cleared at once, so a following getInstance builds a fresh handler even if the
     * old one is still disconnecting.
     */
    public static void close()
    {
        if (instanceCount <= 0)
            return;

        instanceCount--;
        if (instanceCount != 0)
            return;

        instance.destroy();
        instance = null;
    }

    private LocationHandler(Context context) {
        // Init runs on the caller's thread, so getLocation and startLocationUpdates can be called
        // as soon as getInstance returns.
        init(context);
    }

    /**
     * Get the most current location, from the saved prefs
     */
    Location getLocation() {
        // Coordinates are stored as raw double bits in long preferences; the seeded default of 0
        // decodes to 0.0.
        Location l = new Location("LocationHandler");
        double latitude = Double.longBitsToDouble(sharedPreferences.getLong("LocationHandler.Latitude", 0));
        double longitude = Double.longBitsToDouble(sharedPreferences.getLong("LocationHandler.Longitude", 0));
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        return l;
    }

    /**
     * Start location updates
     */
    public void startLocationUpdates() {
        NorroNiaApplication.log("LocationHandler/startLocationUpdates");
        // The flag is set before connecting, so a second call while a connection is pending does
        // not connect again.
        if (locationUpdatesRunning)
            return;

        locationUpdatesRunning = true;
        googleApiClient.connect();
    }

    /**
     * Stop location updates
     */
    public void stopLocationUpdates() {
        NorroNiaApplication.log("LocationHandler/stopLocationUpdates");
        if (!locationUpdatesRunning)
            return;

        locationUpdatesRunning = false;
        // Updates are removed before disconnecting because the removal call goes through the
        // still-connected client.
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationReceivedPendingIntent);
        googleApiClient.disconnect();
    }

    /**
     * Get fused location provider's last known location
     */
    public Task<Location> getLastLocation() {
        // Uses the provider client, which needs no connected GoogleApiClient; the location inside
        // the task can be null when no fix is known.
        return LocationServices.getFusedLocationProviderClient(context).getLastLocation();
    }

    /**
     * Set the location in preferences, from a change
     */
    public void setLocation(Location loc) {
        // A null fix, which the last known location can be, leaves the previously stored
        // coordinates in place.
        if (loc == null)
            return;

        // SharedPreferences has no double type, so the exact bit patterns are stored and
        // getLocation converts them back.
        sharedPreferences.edit()
                .putLong("LocationHandler.Latitude", Double.doubleToRawLongBits(loc.getLatitude()))
                .putLong("LocationHandler.Longitude", Double.doubleToRawLongBits(loc.getLongitude()))
                .apply();
    }

    private void init(Context context) {
        // Initialise members
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The client builder, the PendingIntent and the receiver registration below all read the
        // context field, so it must be set before them.
        googleApiClient = getGoogleApiClient();
        request = getLocationRequest();
        locationUpdateReceiver = new LocationUpdateReceiver();
        locationReceivedPendingIntent = getPendingIntent();
        // Ensure shared preferences variables
        setSharePreferenceVariables();
        registerReceivers();
        startUpdatesObservable = getUpdateObservable();
    }

    private void destroy() {
        // Call destruct on a background thread
        Single.create(emitter -> {
            // Runs on an io thread and nothing waits for it, so close returns before the client is
            // disconnected.
            destruct();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe();
    }

    private void destruct()
    {
        // After onConnected, the disposable holds the update subscription.
        unregisterReceivers();
        // The disposable is null when onConnected never ran.
        if (disposable != null)
            disposable.dispose();
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationReceivedPendingIntent);
            googleApiClient.disconnect();
        }
        // Cleared last because the receiver unregistration above still needs it.
        context = null;
    }

    private GoogleApiClient getGoogleApiClient() {
        return new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Get the location request object, setting the various location request params
     * @return  The location request object
     */
    private LocationRequest getLocationRequest() {
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(LOCATION_INTERVAL)
                .setFastestInterval(FASTEST_LOCATION_INTERVAL);
    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent();
        intent.setAction(ACTION_LOCATION_RECEIVED);
        // Limiting the broadcast to this package means only this app's receivers get the location
        // results.
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, REQEUST_CODE_LOCATION_UPDATE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void registerReceivers() {
        registerLocationUpdateReceiver();
    }

    private void unregisterReceivers() {
        unregisterLocationUpdateReceiver();
    }

    /**
     * Register the broadcast receiver for location changes
     */
    private void registerLocationUpdateReceiver()
    {
        // The flag keeps registration and unregistration paired; unregisterReceiver throws for a
        // receiver that is not registered.
        if (locationReceiverRegistered)
            return;

        locationReceiverRegistered = true;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_LOCATION_RECEIVED);

        // From API 33 an export flag is passed. Updates come through this app's own PendingIntent,
        // so a receiver that is not exported still gets them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(locationUpdateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(locationUpdateReceiver, intentFilter);
    }

    private void unregisterLocationUpdateReceiver()
    {
        if (!locationReceiverRegistered)
            return;

        locationReceiverRegistered = false;

        context.unregisterReceiver(locationUpdateReceiver);
    }

    /**
     * Ensure shared preference keys for storing latitude and longitude
     */
    private void setSharePreferenceVariables()
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Keys are seeded only when absent, so a saved fix survives a restart.
        if (!sharedPreferences.contains("LocationHandler.Longitude"))
            editor.putLong("LocationHandler.Longitude", 0);

        if (!sharedPreferences.contains("LocationHandler.Latitude"))
            editor.putLong("LocationHandler.Latitude", 0);

        editor.apply();
    }

    private Observable<Object> getUpdateObservable() {
        // Each subscription reruns this block on an io thread. It saves the last known fix,
        // requests updates delivered to the PendingIntent, and marks updates as running again
        // after a reconnect.
        return Observable.create(emitter -> {
            setLocation(LocationServices.FusedLocationApi.getLastLocation(googleApiClient));
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, locationReceivedPendingIntent);
            locationUpdatesRunning = true;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io());
    }

    /**
     * On connected call back from Google API client - starts location updates
     * @param bundle    Bundle object passed in by Google API client
     */
    @Override
    public void onConnected(Bundle bundle) {
        disposable = startUpdatesObservable.subscribe();
    }

    @Override
    public void onConnectionSuspended(int i) {
        locationUpdatesRunning = false;
        // Only a service disconnection triggers a reconnect. A successful reconnect calls
        // onConnected, which subscribes again and requests updates again.
        if (i == CAUSE_SERVICE_DISCONNECTED)
            googleApiClient.reconnect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Clearing the flag lets a later startLocationUpdates call try to connect again.
        locationUpdatesRunning = false;
        connectionResult.hasResolution();
    }

    /**
     * An inner, non-static class, so onReceive can store fixes through the enclosing handler's
     * setLocation.
     */
    public class LocationUpdateReceiver extends WakefulBroadcastReceiver {

        /**
         * Receive location updates from Google API client
         * @param context       App context
         * @param intent        Intent containing location result
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LocationResult.hasResult(intent)) {
                LocationResult result = LocationResult.extractResult(intent);
                setLocation(result.getLastLocation());
            }
        }
    }
}
