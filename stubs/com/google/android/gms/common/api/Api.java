// Stand-in for Play services' Api token (play-services-base, AAR/closed): names an API to add to a GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api<O> {
}
