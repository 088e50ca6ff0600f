/*
 * Builds an AttributionApi client each time it is invoked. Every call assembles a fresh Retrofit
 * instance with Gson conversion and a new OkHttp client, so nothing is cached between calls. The
 * OkHttp client logs full request and response bodies.
 */
package app.attribution

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

internal class AttributionApiFactory : () -> AttributionApi {

    override fun invoke(): AttributionApi {
        val builder = Retrofit.Builder()
            .baseUrl("https://www.googleadservices.com/")
            .addConverterFactory(GsonConverterFactory.create(Gson()))

        // Each timeout is 30000 ms, which is 30 seconds per phase (connect, read, write) rather
        // than for the whole call.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
            .connectTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .writeTimeout(30000, TimeUnit.MILLISECONDS)

        return builder
            .client(okHttpClient.build())
            .build()
            .create(AttributionApi::class.java)
    }
}
