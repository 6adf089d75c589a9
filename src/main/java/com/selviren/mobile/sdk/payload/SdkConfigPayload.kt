package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.internal.component.SdkComponent
import com.selviren.mobile.sdk.internal.io.asset.manager.config.ConfigManager

/**
 * Responsible for providing the version of the currently loaded SDK configuration.
 */
internal data class SdkConfigPayload(val version: String?) : Payload {

    companion object {
        /**
         * A factory method to create [SdkConfigPayload] using [SdkComponent] object.
         */
        fun fromContext(context: SdkComponent?): SdkConfigPayload {
            // Falls back to the asset loader when there is no context or it has no config manager;
            // the context passed on may be null.
            val configManager = context?.configManager ?: ConfigManager.assetLoader(context)
            val assetData = configManager.assetData
            val content = assetData?.content
            // Version is null if no asset data is loaded or its content or meta is missing.
            return SdkConfigPayload(version = content?.meta?.version)
        }
    }

    override val viewType = "sdkConfig"

    /**
     * @inheritdoc
     */
    override fun toMap(): Map<String, String?> {
        return mapOf("version" to version)
    }
}
