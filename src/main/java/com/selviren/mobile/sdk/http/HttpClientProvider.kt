package com.selviren.mobile.sdk.http

import okhttp3.OkHttpClient

/**
 * This client uses a shared [OkHttpClient] under the hood.
 */
object HttpClientProvider {

    /**
     * lazy is synchronized by default, so concurrent first calls still create a single shared
     * client.
     */
    private val clientLazy: Lazy<OkHttpClient> =
        lazy { OkHttpClient.Builder().build() }

    /**
     * Creates a new [OkHttpClient] builder based on the shared client.
     */
    fun newBuilder(): OkHttpClient.Builder {
        val okClient = getSharedClient()
        // A builder derived from the shared client reuses its connection pool and dispatcher.
        val okBuilder = okClient.newBuilder()

        return okBuilder
    }

    /**
     * Gets the shared [OkHttpClient] instance.
     */
    fun getClient(): OkHttpClient {
        return getSharedClient()
    }

    /**
     * Builds a new [OkHttpClient] from the shared client's configuration.
     */
    fun buildClient(): OkHttpClient {
        val okBuilder = newBuilder()
        // Each call returns a separate client. Settings changed on it do not touch the shared one.
        val okClient = okBuilder.build()

        return okClient
    }

    private fun getSharedClient(): OkHttpClient {
        return clientLazy.value
    }

}
