package com.selviren.mobile.sdk.asset.cache

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.analytics.AnalyticsEventCatalog.AnalyticsEventName
import com.selviren.mobile.sdk.analytics.event.AnalyticsEvent.EventPayload
import com.selviren.mobile.sdk.payload.AssetValidationPayload
import com.selviren.mobile.sdk.internal.asset.manager.file.AssetFileStore
import com.selviren.mobile.sdk.internal.common.SdkComponent
import com.selviren.mobile.sdk.internal.common.SdkDispatchers
import com.selviren.mobile.sdk.internal.common.eventBuilder
import com.selviren.mobile.sdk.internal.common.sendEvent
import com.selviren.mobile.sdk.internal.log.logd
import com.selviren.mobile.sdk.internal.log.loge
import com.selviren.mobile.sdk.http.HttpClientProvider
import com.selviren.mobile.sdk.internal.util.Either
import com.selviren.mobile.sdk.internal.util.ValidationResult
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.launch

/**
 * Abstract class extending AssetLoader and providing functionality for managing a web assets:
 * - fetching, updating, and validating
 */
internal abstract class AssetLoader2<T>(component: SdkComponent) : AssetLoader<T>(component) {

    /** Name under which fetch failures of this asset are logged */
    abstract val assetName: String

    /** The precondition asset loader. This class keeps track of previous versions of this asset. */
    abstract val cache: AssetLoader<Precondition>?

    /** Set the cache for this asset, this cannot necessarily be passed in the constructor */
    abstract fun setCache(loader: AssetLoader<Precondition>?)

    /** Analytics event to be fired on valid asset load */
    abstract val loadEvent: AnalyticsEventName

    /** Analytics event to be fired on asset update */
    abstract val updateEvent: AnalyticsEventName

    /** URL from which the asset is fetched */
    abstract val persistAssetData: String

    /** Lazily obtained [OkHttpClient] */
    private val client: OkHttpClient by lazy { HttpClientProvider.instance.client }

    /**
     * Clear cached data from the asset class and, if applicable, its precondition file.
     */
    override fun clearAssetData() {
        // The precondition is cleared together with the asset so a leftover Last-Modified value
        // cannot produce a 304 that leaves no asset stored.
        super.clearAssetData()
        cache?.clearAssetData()
    }

    /**
     * Log request failures
     */
    private fun logFetchFailure(message: String?) {
        val payload = eventBuilder(
            assetName,
            "Failed to fetch ${assetFile.name} from remote, error: $message"
        )
        sendEvent(payload)
    }

    /**
     * Log the current version of the asset when a new one is successfully loaded
     */
    private fun logLastModified(message: String?) {
        val payload = eventBuilder(updateEvent)
            .withExtra("lastModified" to message)
        sendEvent(payload)
    }

    /**
     * Log when the asset is successfully loaded
     */
    private fun logLoadEvent() {
        val payload = eventBuilder(loadEvent)
        sendEvent(payload)
    }

    /**
     * Create a GET request for [url]. Without a [url] the asset URL is used, along with an
     * If-Modified-Since header taken from the cached precondition if available
     */
    private fun createNetworkRequest(url: String? = null): Request? {
        // Request.Builder.url throws on a malformed URL, and that case ends up as a null request
        // instead of an exception.
        return try {
            val request = Request.Builder()
                .url(url ?: persistAssetData)
                .get()
            if (url.isNullOrBlank()) {
                // The If-Modified-Since header is added only for the default asset URL, so manual
                // fetches always ask for the full body and never get a 304.
                cache?.loadAsset()?.let { lastModified ->
                    request.header(IF_MODIFIED_SINCE_HEADER, lastModified.lastModifiedValue)
                }
            }
            request.build()
        } catch (throwable: Throwable) {
            loge(
                message = "Failed to create a network request to fetch asset, message: ${throwable.message}"
            )
            null
        }
    }

    /**
     * Execute a network [request]. The result will be passed in the [callback] function
     */
    private fun refresh(request: Request?, callback: ((Either<Throwable, Response?>) -> Unit)? = null) {
        // With no request nothing is launched and the callback is invoked with a failure on the
        // caller's thread, so fetch and fetchManually callers still get a completion signal.
        if (request == null) {
            callback?.invoke(Either.failure(IllegalArgumentException("Failed to create a network request")))
            return
        }

        // The request and the callback both run on the IO dispatcher, not on the caller's thread.
        launch(SdkDispatchers.io) {
            kotlin.runCatching {
                val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
                // Any status other than 200 and 304 is reported as a failure, so callers log it
                // and store nothing; responses without a body to read are closed here.
                when (response.code) {
                    // Success
                    HttpURLConnection.HTTP_OK -> callback?.invoke(Either.success(response))

                    // Already up to date
                    HttpURLConnection.HTTP_NOT_MODIFIED -> {
                        logd(message = "$assetFile already up to date")
                        response.close()
                        callback?.invoke(Either.success(null))
                    }

                    // Other
                    else -> {
                        response.close()
                        callback?.invoke(Either.failure(IOException("Unexpected HTTP status ${response.code}")))
                    }
                }
            }.onFailure { throwable ->
                callback?.invoke(Either.failure(throwable))
            }
        }
    }

    /**
     * Loads the asset by performing an If-Modified-Since GET request with the asset URL
     */
    fun fetch(callback: (() -> Unit)? = null) {
        // Delete the asset and its precondition file if they are outdated, then reload the asset
        kotlin.runCatching {
            // This runs before the request is built, so when the precondition file is deleted here
            // the request below goes out without If-Modified-Since and the server must return the
            // full asset.
            KlarnaMobileSDKCommon.application?.applicationContext?.let { context ->
                if (AssetFileStore.isOutdated(this@AssetLoader2, context, cache?.assetFile)) {
                    AssetFileStore.deleteAssetFile(context, assetFile)
                    AssetFileStore.deleteAssetFile(context, cache?.assetFile)
                    loadAsset(override = true)
                }
            }
        }

        // Launch request
        val request = createNetworkRequest()
        refresh(request) { result ->
            kotlin.runCatching {
                result.fold(
                    // On failure
                    { throwable ->
                        logFetchFailure(throwable.message)
                        callback?.invoke()
                    },
                    // On success
                    { response ->
                        val string = response?.body?.string()
                        if (string != null) {
                            assetParser.parse(string)?.let { data ->
                                val asset = AssetData(data, string)
                                // A missing or unparseable Last-Modified header leaves the
                                // precondition null instead of aborting the update;
                                // compareVersions then decides from the stored precondition alone.
                                val precondition = runCatching {
                                    response?.header(LAST_MODIFIED_HEADER)?.let { lastModified ->
                                        cache?.assetParser?.fromPrecondition(
                                            Precondition(lastModifiedValue = lastModified)
                                        )
                                    }
                                }.getOrNull()
                                // The load event is sent before validation, so it also fires for
                                // assets that are then discarded.
                                logLoadEvent()
                                val validationResult = validate(asset = asset, preCondition = precondition)
                                // Only FAILURE discards the download; UNCERTAIN is stored just
                                // like SUCCESS.
                                if (validationResult != ValidationResult.FAILURE) {
                                    setAssetData(asset)
                                    cache?.setAssetData(precondition)
                                    // The fallback text is used only in the debug log, while the
                                    // analytics event receives null.
                                    val version = precondition?.content?.lastModifiedValue ?: "unknown"
                                    logd(message = "$assetFile updated to version: $version")
                                    logLastModified(precondition?.content?.lastModifiedValue)
                                } else {
                                    loge(message = "Discarded fetched $assetFile as it did not pass validation")
                                }
                            }
                        }
                        // The callback runs even when the body is empty or fails to parse, so
                        // callers are always released once a response arrives.
                        callback?.invoke()
                    }
                )
            }.onFailure { throwable ->
                logFetchFailure(throwable.message)
                callback?.invoke()
            }
        }
    }

    /**
     * Validates an asset and its precondition, also decoded from persisted data if available
     */
    fun validate(asset: AssetData<T>?, preCondition: AssetData<Precondition>?): ValidationResult =
        kotlin.runCatching {
            // Previous data is read from what is currently stored, so validate must run before
            // setAssetData and setAssetData on the precondition overwrite it.
            val previousPrecondition = cache?.loadAssetData()
            val previousAsset = loadAssetData()
            val isSameContents = isSameAsset(asset, previousAsset)
            val result =
                compareVersions(asset = preCondition, previous = previousPrecondition, isSameContents = isSameContents)
            logValidationResult(
                result = result,
                asset = asset,
                precondition = preCondition,
                previousAsset = previousAsset,
                previousPrecondition = previousPrecondition,
                isSameContents = isSameContents
            )
            result
        }.onFailure { throwable: Throwable ->
            val payload = eventBuilder(
                AnalyticsEventName.ASSET_VALIDATION_ERROR.eventName,
                "Failed to validate asset, exception: ${throwable.message}"
            )
            sendEvent(payload)
        }.getOrDefault(ValidationResult.UNCERTAIN)

    /**
     * Load [url] as [T] and store the result.
     */
    fun fetchManually(url: String, callback: (() -> Unit)? = null) {
        val request = createNetworkRequest(url)
        refresh(request) { result ->
            kotlin.runCatching {
                result.fold(
                    // On failure
                    { throwable ->
                        loge(
                            message = "Failed to manually fetch ${assetFile.name} from remote (" +
                                "$url), error: ${throwable.message}"
                        )
                        callback?.invoke()
                    },
                    // On success
                    { response ->
                        val string = response?.body?.string()
                        if (string != null) {
                            assetParser.parse(string)?.let { data ->
                                val asset = AssetData(data, string)
                                // Manual fetches skip validation, analytics and the precondition,
                                // so the stored Last-Modified value still belongs to the last
                                // regular fetch.
                                storeAssetData(asset)
                            }
                        }
                        callback?.invoke()
                    }
                )
            }.onFailure { throwable ->
                loge(
                    message = "Failed to manually fetch ${assetFile.name} from remote " +
                        "($url), error: ${throwable.message}"
                )
                callback?.invoke()
            }
        }
    }

    /**
     * @return The validation result based on [asset] and [previous]. [asset] refers to the
     * asset for which the validation is done. [previous] refers to a previous version, e.g. persisted data.
     * @param isSameContents is true if the two assets contains the same content
     */
    open fun compareVersions(
        asset: AssetData<Precondition>?,
        previous: AssetData<Precondition>?,
        isSameContents: Boolean
    ): ValidationResult {
        val date = asset?.content?.parseLastModified()
        val previousDate = previous?.content?.parseLastModified()
        // If the previous version is Monday and the new one is Tuesday, changed content gives
        // SUCCESS and unchanged content gives UNCERTAIN. If both are Monday, unchanged content
        // gives SUCCESS and changed content gives FAILURE. A new date without a previous one gives
        // UNCERTAIN, and no dates at all gives SUCCESS.
        return when {
            // Previous date must exist
            previousDate != null -> when {
                // Current date must exist
                date != null -> when {
                    // The current version must be newer
                    date.after(previousDate) -> if (isSameContents) {
                        ValidationResult.UNCERTAIN
                    } else {
                        ValidationResult.SUCCESS
                    }

                    // If they match we accept if the assets contains the same content
                    date == previousDate -> if (isSameContents) {
                        ValidationResult.SUCCESS
                    } else {
                        ValidationResult.FAILURE
                    }

                    // Older or undefined is regarded as a failure
                    else -> ValidationResult.FAILURE
                }
                // If the current date is undefined we accept if the assets contains the same content
                else -> if (isSameContents) {
                    ValidationResult.UNCERTAIN
                } else {
                    ValidationResult.FAILURE
                }
            }
            // If both dates are undefined we accept the current
            date == null -> ValidationResult.SUCCESS

            // A mismatch of undefined values is considered uncertain
            else -> ValidationResult.UNCERTAIN
        }
    }

    /**
     * @return true if the two assets contains the same content
     */
    open fun isSameAsset(asset: AssetData<T>?, previousAsset: AssetData<T>?): Boolean = asset == previousAsset

    /**
     * Log the validation result
     */
    private fun logValidationResult(
        result: ValidationResult,
        asset: AssetData<T>?,
        precondition: AssetData<Precondition>?,
        previousAsset: AssetData<T>?,
        previousPrecondition: AssetData<Precondition>?,
        isSameContents: Boolean
    ) {
        var payload: EventPayload = when (result) {
            ValidationResult.SUCCESS -> eventBuilder(AnalyticsEventName.ASSET_VALIDATION_SUCCESS)
            ValidationResult.UNCERTAIN -> eventBuilder(AnalyticsEventName.ASSET_VALIDATION_UNCERTAIN)
            ValidationResult.FAILURE -> eventBuilder(AnalyticsEventName.ASSET_VALIDATION_FAILURE.eventName, null)
        }
        payload = payload.build(
            AssetValidationPayload(
                assetFile = assetFile,
                precondition = precondition?.content,
                previousPrecondition = previousPrecondition?.content,
                isSameContents = isSameContents
            )
        )
        sendEvent(payload)
    }

    companion object {
        const val LAST_MODIFIED_HEADER = "Last-Modified"
        const val IF_MODIFIED_SINCE_HEADER = "If-Modified-Since"
    }
}
