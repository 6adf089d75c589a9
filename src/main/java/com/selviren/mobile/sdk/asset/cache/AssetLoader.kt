package com.selviren.mobile.sdk.asset.cache

import com.selviren.mobile.sdk.analytics.AnalyticsEventCatalog.AnalyticsEventName
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.di.SdkDispatchers
import com.selviren.mobile.sdk.core.di.createErrorEvent
import com.selviren.mobile.sdk.core.di.createEvent
import com.selviren.mobile.sdk.core.di.sendEvent
import com.selviren.mobile.sdk.core.io.asset.local.LocalSource
import com.selviren.mobile.sdk.core.io.asset.precondition.PreconditionsSource
import com.selviren.mobile.sdk.core.io.asset.remote.RemoteSource
import com.selviren.mobile.sdk.core.logging.loge
import com.selviren.mobile.sdk.internal.util.WeakReferenceDelegate

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * An abstract class for asset loaders
 */
internal abstract class AssetLoader<T>(
    parentComponent: SdkComponent?
) : SdkComponent, CoroutineScope {
    /**
     * Cached asset file content
     */
    private var assetData: AssetData<T>? = null

    /**
     * MAIN ENTRY POINTS - GET AND SET ASSET DATA
     */
    @Synchronized
    fun getAssetData(): AssetData<T>? {
        return assetData
    }

    /**
     * Runs onAssetDataChanged while still holding the lock, so overrides see changes in order.
     */
    @Synchronized
    fun setAssetData(data: AssetData<T>?) {
        assetData = data
        onAssetDataChanged(data)
    }

    // called whenever the asset data is set; subclasses may override it
    open fun onAssetDataChanged(data: AssetData<T>?) {}

    open fun clearAssetData() {
        setAssetData(null)
    }

    /**
     * Asset loader is a component
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * Asset sources and metadata provided by implementations
     */
    abstract fun onAssetFile(assetFile: AssetFile)
    abstract fun onPreconditionsSource(preconditionsClient: PreconditionsSource<T>)
    abstract fun onLocalSource(persistenceClient: LocalSource<T>)
    abstract fun onRemoteSource(cdnClient: RemoteSource<T>)

    internal abstract fun getAssetFile(): AssetFile
    internal abstract fun getPreconditionsSource(): PreconditionsSource<T>
    internal abstract fun getLocalSource(): LocalSource<T>
    internal abstract fun getRemoteSource(): RemoteSource<T>

    internal abstract fun getPersistenceKey(): String
    internal abstract fun getRequestMeta(): AnalyticsEventName

    /**
     * Implementation of CoroutineScope with its own job
     */
    private var job: Job = Job()
    /**
     * Coroutines launched by storeAssetData run in this job on the default dispatcher.
     */
    override val coroutineContext: CoroutineContext = SdkDispatchers.default() + job

    /**
     * Loads the asset with default options.
     *
     * Returns the asset file as [T], or null if not found
     */
    internal open fun getAsset(): T? {
        return loadAsset()
    }

    open fun loadAsset(forceOffline: Boolean = false): T? {
        return loadAssetData(forceOffline)?.getContent()
    }

    /**
     * Load the asset data.
     * Unless [forceOffline] is set, the asset data already in memory is used if present.
     * Otherwise, it is taken from the local source's cache or from persistence.
     *
     * Returns the asset data as [AssetData], or null if not found or loading failed
     */
    @Synchronized
    fun loadAssetData(forceOffline: Boolean = false): AssetData<T>? {
        // Any exception from the sources is logged, reported as an error event, and turned into a
        // null result.
        return runCatching {
            // With forceOffline the in-memory copy is ignored and the asset is reloaded from the
            // local source.
            if (!forceOffline && assetData != null) {
                // Non-local return: leaves loadAssetData directly with the in-memory copy.
                return assetData
            }
            // A cached copy wins over the persisted one. persistAssetData only sends the request
            // event here and stores nothing.
            getLocalSource().loadCached()?.let {
                // asset found in the local source's cache
                setAssetData(it)
                persistAssetData()
            } ?: run {
                // otherwise load the persisted asset
                val persistentAssetData = getLocalSource().loadPersisted()

                // if found, store it
                persistentAssetData?.let {
                    // Also stores the data through the remote source in the background.
                    storeAssetData(it)
                }
                // Set even when nothing was persisted, which clears the in-memory copy to null.
                setAssetData(persistentAssetData)
            }
            assetData
        }.onFailure {
            logLoadFailure(it.message)
        }.getOrNull()
    }

    /**
     * Keeps the asset data in memory and stores it through the remote source in the background
     */
    open fun storeAssetData(assetData: AssetData<T>?) {
        // Null is ignored. runCatching swallows failures from setAssetData or launch, but not
        // those thrown later inside the coroutine.
        assetData?.runCatching {
            // keep in memory
            setAssetData(assetData)

            // store asynchronously
            launch(SdkDispatchers.default()) {
                runCatching {
                    getRemoteSource().store(assetData)
                }.onFailure {
                    loge(this@AssetLoader, "failed to store ${getAssetFile()}, error: ${it.message}")
                }
            }
        }
    }

    /**
     * Sends the loader's request event
     */
    private fun persistAssetData() {
        sendEvent(createEvent(getRequestMeta()))
    }

    private fun logLoadFailure(failureMessage: String?) {
        loge(this, "failed to load ${getAssetFile()}, error: $failureMessage")
        // The error event is keyed by the persistence key, and its message names the fallback
        // file.
        sendEvent(
            createErrorEvent(
                getPersistenceKey(),
                "Failed to load ${getAssetFile().fallbackName} from persistence, error: $failureMessage"
            )
        )
    }
}
