// Stand-in for Play services' ConnectionResult (play-services-base, AAR/closed): a failed connection with no resolution.
package com.google.android.gms.common;

public class ConnectionResult {

    public boolean hasResolution() {
        return false;
    }
}
