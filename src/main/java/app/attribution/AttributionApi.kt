/*
 * Retrofit description of a single conversion POST that sends all event data as headers and query
 * parameters with no body. It returns the raw Response so callers can check the HTTP status
 * alongside the parsed AttributionResponse. The lat, app_event_type and similar values are passed
 * as strings, while eea is sent as an integer.
 */
package app.attribution

import com.zipoapps.premiumhelper.attribution.AttributionResponse
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

internal interface AttributionApi {

    /**
     * Content-Length is fixed at 0 because the method declares no body parameter; every value
     * travels in the query string or the headers.
     */
    @Headers(
        "Content-Type: application/json",
        "Content-Length: 0",
    )
    @POST("/pagead/conversion/app/1.0")
    suspend fun sendConversion(
        @Header("User-Agent") userAgent: String,
        @Header("X-Forwarded-For") forwardedForIpv6: String,
        @Query("dev_token") devToken: String,
        @Query("link_id") linkId: String,
        @Query("app_event_type") eventType: String,
        @Query("app_event_name") eventName: String,
        @Query("rdid") rdid: String,
        @Query("id_type") rdidType: String,
        @Query("lat") limitedAdTracking: String,
        @Query("eea") isUserLocatedInEU: Int,
        @Query("app_version") appVersion: String,
        @Query("os_version") osVersion: String,
        @Query("sdk_version") sdkVersion: String,
        @Query("timestamp") timestamp: String
    ): Response<AttributionResponse>
}
