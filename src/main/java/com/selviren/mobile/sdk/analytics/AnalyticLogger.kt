package com.selviren.mobile.sdk.analytics

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.selviren.mobile.DebugManager
import com.selviren.mobile.sdk.analytics.AnalyticsEventCatalog.AnalyticsLevel
import com.selviren.mobile.sdk.analytics.event.AnalyticsEvent
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.di.SdkDispatchers
import com.selviren.mobile.sdk.http.HttpClientProvider
import com.selviren.mobile.sdk.core.io.assets.manager.config.ConfigManager
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigConstants
import com.selviren.mobile.sdk.core.io.configuration.model.config.AlternativeUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.AnalyticsLogLevel
import com.selviren.mobile.sdk.core.io.configuration.model.config.endpoints.EndPointUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.endpoints.toUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.findUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.findUrls
import com.selviren.mobile.sdk.core.log.logd
import com.selviren.mobile.sdk.core.log.loge
import com.selviren.mobile.sdk.core.log.logw
import com.selviren.mobile.sdk.internal.util.DeviceInfo
import com.selviren.mobile.sdk.internal.util.EventSerializer
import com.selviren.mobile.sdk.internal.util.IdUtil
import com.selviren.mobile.sdk.internal.util.WeakReferenceDelegate

import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import java.io.IOException

/**
 * Server side logger
 *
 *
 * This logger posts analytics events to the analytics endpoint.
 */
internal class AnalyticLogger private constructor(
    parentComponent: SdkComponent?,
    val sessionId: String?,
    private val client: OkHttpClient
) : SdkComponent, CoroutineScope {

    /**
     * The parent component of the [AnalyticLogger]
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * The job used for the coroutines.
     */
    private val job: Job = Job()

    /**
     * The [CoroutineContext] on which the coroutines in [AnalyticLogger] are launched.
     */
    override val coroutineContext: CoroutineContext = job + SdkDispatchers.main()

    /**
     * The URL for posting analytics
     */
    var analyticsUrl: HttpUrl? = null
        /**
         * Resolved from the configuration on first access.
         */
        get() {
            // A null result is stored but not kept, so every access re-resolves from the
            // configuration until a URL is found.
            val internalUrl = field
            return (if (internalUrl != null) {
                internalUrl
            } else {
                // The first non-null resolution is cached; later configuration changes reach this
                // field only through updateEndPoints.
                resolveAnalyticsUrl()
                    .also { field = it }
            })
        }

    /**
     * The instance id of this SDK instance.
     */
    private val instanceId: String by lazy {
        IdUtil.generateInstanceId().toString()
    }

    /**
     * Determine the log level for the logger
     */
    private fun resolveLogLevel(): AnalyticsLogLevel {
        val configFile = configManager?.assetData?.content
        val config = configFile?.configuration
        val overrideLevel = config?.overrides
            ?.getApplicableOverrides()
            ?.analyticsLevelOverride

        return if (overrideLevel != null) {
            overrideLevel
        } else {
            /* Use default log level for analytics */
            logLevel
        }
    }

    /**
     * We get the base URL for the analytics from the given endpoints or, if none are given,
     * from the configuration.
     * Then we append the SDK version as a path segment when the base URL ends with
     * "in-app" or "in-app/".
     * If the base URL can't be parsed, the default endpoint is used.
     */
    private fun resolveAnalyticsUrl(
        endPoints: ArrayList<AlternativeUrl>? = null
    ): HttpUrl? {
        return try {
            // Explicit endpoints take precedence; the configured EvtV1 URLs are used only when
            // none are passed in.
            val analyticsEndPoints = endPoints ?: configManager
                ?.assetData
                ?.content
                ?.configuration
                ?.analytics
                ?.findUrls(ConfigConstants.UrlNames.Analytics.EvtV1)
                ?.urls
            // If buildBaseUrl failed and returned an empty string, parsing yields null and the
            // else branch falls back to DEFAULT_ENDPOINT.
            val builder = HttpUrl.parse(buildBaseUrl(analyticsEndPoints))
                ?.newBuilder()

            if (null != builder) {
                val segmentSDKVersion = "inappsdk-android-v" + DeviceInfo.getSdkVersion()
                val pathSegments = builder.build().pathSegments()
                // A base URL that already carries this SDK version segment is left unchanged, so
                // resolving twice never appends it twice.
                if (!pathSegments.contains(segmentSDKVersion)) {
                    /* Base url ending with "in-app" */
                    if (builder.build().toString().endsWith("in-app")) {
                        builder.addPathSegment(segmentSDKVersion)
                    }
                    /* Base url ending with "in-app/" */
                    else if (builder.build().toString().endsWith("in-app/")) {
                        builder.addPathSegment(segmentSDKVersion)
                    }
                }
                builder.build()
            } else {
                loge(this, "Unparsable base url, make sure you are working with right url")
                HttpUrl.parse(DEFAULT_ENDPOINT)
                    ?.newBuilder()
                    ?.build()
            }
        } catch (e: Throwable) {
            loge(this, "Failed to resolve endpoints for analytics, setting production endpoints as default.")
            HttpUrl.parse(DEFAULT_ENDPOINT)
                ?.newBuilder()
                ?.build()
        }
    }

    /**
     * Returns the base url for the analytics.
     * Only if we get an error, we return an empty string,
     * which later falls back to the default endpoint.
     *
     * @param endpoints to iterate through for baseUrl field to return
     */
    private fun buildBaseUrl(endpoints: ArrayList<AlternativeUrl>? = null): String {
        return try {
            if (DebugManager.isInternalBuild()) {
                // Internal builds select the PLAYGROUND entry and production builds the PRODUCTION
                // entry, each matched against the alternative set in the options.
                var endPoint: EndPointUrl? = null
                /* Internal build */
                if (endpoints != null) {
                    val alternative = optionsController?.resourceEndpoint?.alternative
                    endPoint = endpoints.findUrl(
                        alternative,
                        ConfigConstants.Environment.PLAYGROUND
                    )?.endpoint
                }
                (endPoint?.toUrl() ?: DEFAULT_PLAYGROUND_BASE_URL).toString()
            } else {
                /* Production */
                var endPoint: EndPointUrl? = null
                if (endpoints != null) {
                    val alternative = optionsController?.resourceEndpoint?.alternative
                    endPoint = endpoints.findUrl(
                        alternative,
                        ConfigConstants.Environment.PRODUCTION
                    )?.endpoint
                }
                (endPoint?.toUrl() ?: DEFAULT_BASE_URL).toString()
            }
        } catch (e: Throwable) {
            loge(this, "Failed to get base url, exception: ${e.message}")
            ""
        }
    }

    // This function updates the analytics url from the given endpoints.
    fun updateEndPoints(endPoints: ArrayList<AlternativeUrl>) {
        try {
            // This replaces any cached URL. If the result is null, the getter falls back to
            // resolving from the configuration on the next access.
            analyticsUrl = resolveAnalyticsUrl(endPoints)
        } catch (e: Throwable) {
            loge(this, "Failed to update analytics url, exception: ${e.message}")
        }
    }

    /**
     * Cancels the job for [AnalyticLogger].
     * If this method is called, it'll cancel the running coroutines
     */
    fun cancel() {
        // After this the job is cancelled, so later launches in this scope never run and no
        // further events are posted.
        job.cancel()
    }

    /**
     * Dispatch the event to the log stream capable of receiving it.
     *
     * @param event The generated event to log.
     */

    private fun postEventSafely(event: AnalyticsEvent) {
        try {
            postEvent(event = event)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Checks if the analytics event should be posted
     * - if the force log events override list contains the analytics event, it will be posted
     * - else checks the [AnalyticsLogLevel] against the level of the event
     *
     * @param builder The generated event to log.
     */
    private fun shouldLog(builder: AnalyticsEvent.Builder): Boolean {

        val configFile = configManager?.assetData?.content
        val forceOverride = configFile?.configuration
            ?.overrides
            ?.getApplicableOverrides()
            ?.analyticsForceLogEventsOverride
            ?.contains(builder.eventName)
        // Events on the force-log list are posted whatever the configured level.
        if (forceOverride != null && forceOverride) {
            // Override if force log event is applied from config
            return true
        }
        val logLevel = resolveLogLevel()
        // The levels nest: ALL posts everything, INFO posts Info and Error, ERROR posts only
        // Error, and OFF posts nothing.
        return when (logLevel) {
            AnalyticsLogLevel.ALL -> {
                true
            }
            AnalyticsLogLevel.INFO -> {
                builder.level == AnalyticsLevel.Info || builder.level == AnalyticsLevel.Error
            }
            AnalyticsLogLevel.ERROR -> {
                builder.level == AnalyticsLevel.Error
            }
            AnalyticsLogLevel.OFF -> {
                false
            }
        }
    }

    /**
     * Dispatch the event to the log stream capable of receiving it.
     *
     * @param event The generated event to log.
     */
    private fun postEvent(
        event: AnalyticsEvent
    ) {
        val url = analyticsUrl
        if (url != null) {
            try {
                val dispatchUrl = url.newBuilder()

                /* Append the event key */
                val lowercaseName = event.name
                // The event name becomes the last path segment, e.g.
                // ".../in-app/inappsdk-android-vX" becomes
                // ".../in-app/inappsdk-android-vX/<name>".
                dispatchUrl.addPathSegment(lowercaseName)

                /* Append analytics variables */
                dispatchUrl.addQueryParameter("iid", instanceId)

                // The event's own session id is preferred; the logger's session id is only a
                // fallback, and it is null for the shared instance.
                val sessionId = event.metadata.session.id ?: this.sessionId
                dispatchUrl.addQueryParameter("sid", sessionId)

                /* Append the creation timestamp */
                val timestamp = DeviceInfo.getTimeStamp()
                dispatchUrl.addQueryParameter("timestamp", timestamp)

                /* Serialize analytics object as a JSON String */
                val analyticsJson = event.payload
                val analyticsString = EventSerializer.serialize(analyticsJson)

                /* Create the body */
                val requestBody = RequestBody.create(MediaType.parse("application/json"), analyticsString)

                /* Build and execute POST request */
                val request = Request.Builder()
                    .post(requestBody)
                    .url(dispatchUrl.build())
                    .build()
                // This call blocks until the response arrives; it is routed through Firebase
                // Performance so the request is traced.
                val response = FirebasePerfOkHttpClient.execute(client.newCall(request))

                // Non-2xx responses are only logged. The event is neither retried nor queued.
                if (response.isSuccessful) {
                    logd(this, "Analytics Dispatcher: Submitted $logLevel: ${event.name}")
                } else {
                    logw(this, "${event.name} + failed: ${response.code()}, ${response.message()}")
                }
                response.close()

            } catch (e: Throwable) {
                loge(this, "Failed to post event with exception: ${e.message}")
            }
        } else {
            loge(this, "Failed to post event. Analytics url was not correctly set.")
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: AnalyticLogger? = null

        /**
         * This is the level used whenever the configuration supplies no analytics level override.
         */
        private var logLevel: AnalyticsLogLevel = AnalyticsLogLevel.INFO
        fun setLogLevel(level: AnalyticsLogLevel) {
            logLevel = level
        }

        private const val ENABLED = true
        private const val DEFAULT_ENDPOINT = "https://eu.analytics-events.example/v1/in-app/inappsdk-android-v2.1.6"
        private const val DEFAULT_BASE_URL = "https://eu.analytics-events.example/v1/in-app/inappsdk-android-v2.1.6"

        private const val DEFAULT_PLAYGROUND_BASE_URL =
            "https://staging.analytics-events.example/v1/in-app/inappsdk-android-v2.1.6"

        /**
         * Send generate event onto the logging stream.
         *
         * @param builder
         */
        fun logEvent(builder: AnalyticsEvent.Builder) {
            try {
                instance().logEventInternal(builder)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        @JvmOverloads
        fun create(
            parentComponent: SdkComponent?,
            sessionId: String? = IdUtil.generateRandomId().toString(),
            client: OkHttpClient = HttpClientProvider.getHttpClient()
        ): AnalyticLogger {
            return AnalyticLogger(
                parentComponent = parentComponent,
                sessionId = sessionId,
                client = client
            )
        }

        /**
         * Get the singleton instance of the Logger.
         */
        private fun instance(): AnalyticLogger {
            // Double-checked locking: the volatile read skips the lock once INSTANCE is set, and
            // the second check inside the lock stops two threads from each creating a logger.
            val current = INSTANCE
            if (current != null) {
                return current
            }
            synchronized(this) {
                // The shared logger has no parent and no session id, so its configuration comes
                // from ConfigManager.getInstance and each event needs its own session id.
                val logger = INSTANCE ?: AnalyticLogger(
                    parentComponent = null,
                    sessionId = null,
                    client = HttpClientProvider.getHttpClient()
                )
                INSTANCE = logger
                return logger
            }
        }
    }

    /**
     * Log analytics event
     *
     * @param builder The AnalyticsEvent.Builder to process and log.
     */
    fun logEventInternal(builder: AnalyticsEvent.Builder): Boolean {
        try {
            if (shouldLog(builder)) {
                // Event building and posting run in this coroutine, off the caller's stack, so
                // failures there are printed rather than reported to the caller.
                launch(Dispatchers.IO) {
                    var event: AnalyticsEvent? = null
                    try {
                        // If building the event throws, the event is dropped silently.
                        event = builder.build()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    val analyticsEvent = event ?: return@launch
                    postEventSafely(analyticsEvent)
                }
                // True means the event passed the filter and was scheduled, not that it was
                // delivered.
                return true
            }
        } catch (e: Throwable) {
            loge(this, "Failed to log event: ${builder.eventName} - ${e.message}")
        }

        // False is returned when the event is filtered out or the filter check itself throws.
        return false
    }

    override val configManager: ConfigManager?
        get() {
            val parent = parentComponent
            // The parent is held weakly. Once it is gone, or if none was given, the shared
            // ConfigManager is used instead.
            return if (parent != null) parent.configManager else ConfigManager.getInstance(this)
        }
}
