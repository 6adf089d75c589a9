package com.selviren.mobile.sdk.http.headers

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An interceptor used for adding headers to all requests.
 *
 * @property headers: key to values of headers will be added to each request made with the http client
 */
internal class HeaderInterceptor(val headers: Map<String, List<String>>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // addHeader appends rather than replaces. A key with several values sends repeated headers
        // alongside any already on the request.
        headers.entries.forEach { (key, values) ->
            values.forEach { value ->
                request.addHeader(key, value)
            }
        }
        // Headers are added before proceeding, so later interceptors and the network see them.
        return chain.proceed(request.build())
    }

}
