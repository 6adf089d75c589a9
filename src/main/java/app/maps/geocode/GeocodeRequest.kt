/*
 * Base for geocode requests: a subclass supplies its query parameters through buildParams, and
 * execute adds the key and an optional language. It then sends the call asynchronously through a
 * performance-monitored OkHttp client, parses the JSON body into a GeocodeResponse and posts the
 * outcome to the callback on the main thread. A new client is built on each execute call.
 */
package app.maps.geocode

import android.os.Handler
import android.os.Looper

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.lanvetro.app.LanvetroApp

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import java.io.IOException

import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

abstract class GeocodeRequest {
    var language: String? = null
    /**
     * Bound to the main looper, so every callback invocation runs on the UI thread, whichever
     * OkHttp worker thread finishes the call.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun execute(callback: GeocodeCallback) {
        val client = OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor().setLevel(logLevel))
                .build()
        val params = buildParams()
        params.addQueryParameter("key", "YOUR_GOOGLE_MAPS_API_KEY")
        if (language != null)
            params.addQueryParameter("language", language)
        FirebasePerfOkHttpClient.enqueue(
                client.newCall(Request.Builder()
                        .url(params.build())
                        .build()),
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        handler.post { callback.onFailure(null, e) }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            // A missing body is turned into an exception so that the catch below
                            // reports it as a failure.
                            val json = response.body?.string() ?: throw NullPointerException()
                            val resp = GeocodeResponse(JSONObject(json))
                            // Results are delivered on the main thread
                            if (resp.status == "OK")
                                // Any status other than exactly OK goes to onFailure with the
                                // parsed response and a null exception.
                                handler.post { callback.onResponse(resp) }
                            else handler.post { callback.onFailure(resp, null) }
                        } catch (e: Exception) {
                            // Also catches JSON parse errors and wraps them, so the callback only
                            // ever receives an IOException.
                            handler.post { callback.onFailure(null, IOException(e)) }
                        }
                    }
                })
    }

    abstract fun buildParams(): HttpUrl.Builder

    companion object {
        /**
         * Appends maps/api/geocode/json to the configured base URL; each subclass starts its
         * parameters from this builder.
         */
        @JvmStatic
        fun urlBuilder(): HttpUrl.Builder = LanvetroApp.appConfig.geocodeBaseUrl.toHttpUrl().newBuilder()
                .addPathSegment("maps")
                .addPathSegment("api")
                .addPathSegment("geocode")
                .addPathSegment("json")

        /**
         * Shared by all requests and read each time execute builds a client, so a change affects
         * only calls made afterwards.
         */
        @JvmField
        var logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY
    }
}
