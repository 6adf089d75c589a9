package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.common.SdkType
import com.selviren.mobile.sdk.internal.util.DeviceInfo
import com.selviren.mobile.sdk.internal.util.formatEnumName
import com.selviren.mobile.sdk.internal.util.toJsonArray

/**
 * Responsible for providing all the notable descriptive keys regarding the SDK and its [SdkType].
 */
internal data class SdkInfoPayload(
    val packageName: String?,
    val version: String?,
    val variant: String?,
    val buildNumber: String?,
    var integration: String?,
    val deprecated: Boolean?,
    val featureSet: List<String>?
) : Payload {

    companion object {

        /**
         * Helper method to create a [SdkInfoPayload] object with [SdkType] object.
         */
        fun create(sdkComponentType: SdkType?): SdkInfoPayload {
            val deviceInfo = DeviceInfo
            // Variant is always the fixed "full" passed through formatEnumName, so it does not
            // vary between calls. A null sdkComponentType leaves integration and deprecated null.
            return SdkInfoPayload(
                packageName = deviceInfo.packageName,
                version = deviceInfo.version,
                variant = "full".formatEnumName(),
                buildNumber = deviceInfo.getBuildNumber().toString(),
                // Mutable so that the integration can be updated afterwards
                integration = sdkComponentType?.id,
                deprecated = sdkComponentType?.isDeprecated,
                featureSet = NativeFunctionsController.getSupportedHandshakeFeatures()
            )
        }
    }

    override val viewType = "sdk"

    /**
     * Converts data members to a map.
     */
    override fun toMap(): Map<String, String?> {
        // The key is "featureset" in lower case, unlike the property name featureSet. The list is
        // sent as a JSON array string, and a null list stays null.
        return mapOf(
            "packageName" to packageName,
            "version" to version,
            "variant" to variant,
            "buildNumber" to buildNumber,
            "integration" to integration,
            "deprecated" to deprecated?.toString(),
            "featureset" to featureSet?.toJsonArray()?.toString()
        )
    }
}
