// Stand-in for Play services' LocationResult (play-services-location, AAR/closed): no location service delivers results here, so no intent carries one.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

public final class LocationResult {

    private final Location lastLocation;

    private LocationResult(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public static boolean hasResult(Intent intent) {
        return false;
    }

    public static LocationResult extractResult(Intent intent) {
        return null;
    }

    public Location getLastLocation() {
        return lastLocation;
    }
}
