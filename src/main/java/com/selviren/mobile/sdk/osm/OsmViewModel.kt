/*
 * Holds the state and services for rendering one on-site-messaging placement and for opening its
 * links. Construction ties the Component services to this instance, then starts asset setup and a
 * version check. Callers set osmParams and hostActivity and then call render. render checks the
 * config feature toggle and validates the parameters, then loads the placement; the loaded result
 * is stored in placementConfig and reported through the callbacks. openUrl starts an internal
 * browser from the host activity, and both render and openUrl dispatch analytics events on success
 * and on failure.
 */
package com.selviren.mobile.sdk.osm

import android.app.Activity
import android.content.Intent
import com.selviren.mobile.DebugManager
import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.analytics.AnalyticLogger
import com.selviren.mobile.sdk.analytics.AnalyticsEventCatalog.AnalyticsEventName
import com.selviren.mobile.sdk.analytics.AnalyticsManager
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.osm.KlarnaOSMError
import com.selviren.mobile.sdk.core.component.Component
import com.selviren.mobile.sdk.core.component.SdkDispatchers
import com.selviren.mobile.sdk.core.component.createEvent
import com.selviren.mobile.sdk.core.component.dispatch
import com.selviren.mobile.sdk.core.io.assets.controller.AssetsController
import com.selviren.mobile.sdk.core.io.assets.manager.config.ConfigManager
import com.selviren.mobile.sdk.core.io.placement.PlacementLoader
import com.selviren.mobile.sdk.common.SdkType
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigFile
import com.selviren.mobile.sdk.core.io.osm.configuration.PlacementConfig
import com.selviren.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager
import com.selviren.mobile.sdk.core.natives.browser.ui.InternalBrowserActivity
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.selviren.mobile.sdk.core.natives.options.OptionsController
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsController
import com.selviren.mobile.sdk.core.natives.version.SDKVersionController
import com.selviren.mobile.sdk.internal.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.log.loge
import com.selviren.mobile.sdk.payload.OsmPayload
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Acts as its own CoroutineScope, so every bare launch below runs under coroutineJob with the main
 * dispatcher unless a dispatcher is passed.
 */
class OsmViewModel(resourceEndpoint: KlarnaResourceEndpoint) : CoroutineScope, Component {

    /**
     * This component leaves the permissions controller, experiments manager and API features
     * manager as null.
     */
    override val permissionsController: PermissionsController? = null

    override val experimentsManager: ExperimentsManager? = null

    override val apiFeaturesManager: ApiFeaturesManager? = null

    /**
     * Cleared at the start of each render and assigned whatever the loader returns, even null.
     */
    var placementConfig: PlacementConfig? = null

    /**
     * Its session id is forwarded to the browser activity in openUrl.
     */
    override var analyticsManager: AnalyticsManager = AnalyticsManager(this, AnalyticLogger.create(this))

    override val configManager: ConfigManager = ConfigManager.create(this)

    override val assetsController: AssetsController = AssetsController(this)

    override val debugManager: DebugManager? = DebugManager(this)

    override val optionsController: OptionsController = OptionsController(SdkType.OsmSdkType, resourceEndpoint)

    val placementLoader: PlacementLoader = PlacementLoader(this)

    val sdkVersionController: SDKVersionController = SDKVersionController(this)

    /**
     * Read through WeakReferenceDelegate; validateParams and openUrl both treat a null value as a
     * missing host.
     */
    var hostActivity: Activity? by WeakReferenceDelegate()

    /**
     * Parent job of every coroutine launched here, joined with the main dispatcher in
     * coroutineContext.
     */
    private val coroutineJob: Job = Job()

    /**
     * Starts with only "en-US" and the OsmDefaults id and test flag filled in, so render reports a
     * missing-field error until the caller supplies the values validateParams checks.
     */
    var osmParams: OsmClientParams = OsmClientParams(
        null,
        null,
        "en-US",
        null,
        OsmDefaults.getId(),
        null,
        OsmDefaults.isTestEnabled()
    )

    init {
        try {
            if (KlarnaMobileSDKCommon.application?.applicationContext == null) {
                // A missing application context is raised as an exception so that it is logged by
                // the catch below and asset initialization is skipped, without failing
                // construction.
                throw NullPointerException("Failed to retrieve application context")
            }

            assetsController.initialize()
        } catch (throwable: Throwable) {
            loge("Failed to initialize assets, error: ${throwable.message}")
        }

        // Runs whether or not asset initialization succeeded.
        sdkVersionController.checkVersion()
    }

    /**
     * Checks run in a fixed order and only the first failure is returned; with both client id and
     * region unset, only KlarnaOSMErrorMissingClientId is reported.
     */
    private fun validateParams(): KlarnaOSMError? {
        return when {
            osmParams.getClientIdentifier() == null -> KlarnaOSMError(
                "KlarnaOSMErrorMissingClientId",
                "Client ID was not set",
                false
            )
            osmParams.getPlacementKeyValue() == null -> KlarnaOSMError(
                "KlarnaOSMErrorMissingPlacementKey",
                "Placement Key was not set",
                false
            )
            hostActivity == null -> KlarnaOSMError(
                "KlarnaOSMErrorMissingHost",
                "Host Activity was not set",
                false
            )
            osmParams.getRegionValue() == null -> KlarnaOSMError(
                "KlarnaOSMErrorMissingRegion",
                "Region was not set",
                false
            )
            else -> null
        }
    }

    fun openUrl(url: String) {
        val activity = hostActivity
        if (activity != null) {
            try {
                val intent = Intent(activity, InternalBrowserActivity::class.java)
                // The url is passed inside a JSON object under the "uri" key of the url_data
                // extra.
                intent.putExtra("url_data", "{\"uri\":\"$url\"}")
                intent.putExtra("3dSecure", false)
                intent.putExtra("hideAddressBar", true)
                intent.putExtra("session_id", analyticsManager.getSessionId())

                // The activity is started with FLAG_ACTIVITY_NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)

                dispatch(
                    createEvent(
                        AnalyticsEventName.OSM_OPEN_URL_SUCCESS
                    ).withPayload(OsmPayload.create(osmParams, url))
                )
            } catch (throwable: Throwable) {
                // If building the intent or starting the activity throws, the error is reported as
                // an analytics event and not rethrown.
                dispatch(
                    createEvent(
                        "osmFailedToOpenUrl",
                        "OSM tried to open a url but failed. Error: ${throwable.message}"
                    )
                )
            }
        } else {
            // With no host activity nothing is launched; only a failure event is dispatched.
            dispatch(
                createEvent(
                    "osmFailedToOpenUrl",
                    "OSM tried to open a url but the host activity was null."
                )
            )
        }
    }

    /**
     * Recomputed on each access, but always the same dispatcher and the same job.
     */
    override val coroutineContext: CoroutineContext
        get() = SdkDispatchers.main + coroutineJob

    fun render(failCallback: (KlarnaMobileSDKError) -> Unit, successCallback: (PlacementConfig) -> Unit) {
        // Prevents a config left from an earlier render from being visible while this one is
        // disabled, invalid or still loading.
        placementConfig = null

        // Check if OSM is enabled using the feature toggle
        val configFile = configManager.getAsset() as ConfigFile?
        val isEnabled = configFile?.configuration?.featureToggles?.osm?.enabled ?: true
        // A missing config file or missing toggle counts as enabled because of the ?: true
        // default; only an explicit enabled = false reaches this branch.
        if (!isEnabled) {
            failCallback(
                KlarnaOSMError(
                    "KlarnaOSMErrorDisabled",
                    "Klarna OSM rendering is disabled.",
                    true
                )
            )
            dispatch(
                createEvent(
                    AnalyticsEventName.OSM_RENDER_DISABLED
                ).withPayload(OsmPayload.create(osmParams))
            )
            // A disabled render skips validation and loading entirely.
            return
        }
        // Validation errors are reported synchronously to failCallback before any coroutine is
        // launched.
        val error = validateParams()
        if (error != null) {
            failCallback(error)
            dispatch(
                createEvent(
                    "osmInvalidClientParams",
                    error.message
                )
            )
        } else {
            // The loader is started from the main dispatcher; its success and error handlers each
            // launch a further coroutine on SdkDispatchers.io.
            launch(SdkDispatchers.main) {
                placementLoader.load(
                    osmParams,
                    { placementConfig ->
                        launch(SdkDispatchers.io) {
                            // Stored before the content check, so a config with null content is
                            // still kept in placementConfig even though failCallback is called.
                            this@OsmViewModel.placementConfig = placementConfig
                            // Only a non-null config with non-null content counts as success, and
                            // successCallback is then invoked on the io dispatcher, not the main
                            // one.
                            if (placementConfig?.content != null) {
                                successCallback(placementConfig)
                                dispatch(
                                    createEvent(
                                        AnalyticsEventName.OSM_RENDER_SUCCESS
                                    ).withPayload(OsmPayload.create(osmParams))
                                )
                            } else {
                                // A null config or missing content is reported with the
                                // non-recoverable flag set to false.
                                failCallback(
                                    KlarnaOSMError(
                                        "KlarnaOSMErrorInvalidPlacementConfig",
                                        "Placement config is invalid.",
                                        false
                                    )
                                )
                                dispatch(
                                    createEvent(
                                        "osmFetchedInvalidPlacement",
                                        "Placement config is invalid."
                                    )
                                )
                            }
                        }
                    },
                    { error ->
                        launch(SdkDispatchers.io) {
                            // Loader errors go to the caller as they are, then are logged as a
                            // failed fetch using the error's message.
                            failCallback(error)
                            dispatch(
                                createEvent(
                                    "osmFailedToFetchPlacement",
                                    error.message
                                )
                            )
                        }
                    }
                )
            }
        }
    }
}
