// Stand-in for Play services' FusedLocationProviderClient (play-services-location, AAR/closed): the last-location task never completes, as there is no location service here.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {

    public Task<Location> getLastLocation() {
        return new Task<Location>() {
        };
    }
}
