package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.internal.util.DeviceInfo

/**
 * Data class representing basic information about the merchant.
 *
 * @property appName The name of the merchant's app.
 * @property packageName The package name of the merchant's app.
 * @property version The version of the merchant's app as a string.
 * @property buildNumber The build number of the merchant's app as a string.
 */
internal data class MerchantInfoPayload private constructor(
    val appName: String?,
    val packageName: String?,
    val version: String?,
    val buildNumber: String?
) : Payload {

    /**
     * The constructor is private, so this factory is the only way to build an instance. Each field
     * comes straight from DeviceInfo and may be null; toMap publishes appName under the key
     * "name", not "appName".
     */
    companion object {
        /**
         * Creates an instance of [MerchantInfoPayload] from the environment the SDK is running in.
         *
         * @return A [MerchantInfoPayload] instance populated with data from the environment.
         */
        fun fromEnvironment(): MerchantInfoPayload = DeviceInfo.run {
            // Inside DeviceInfo.run the unqualified getters resolve against DeviceInfo as
            // receiver.
            MerchantInfoPayload(
                appName = getAppName(),
                packageName = getAppPackageName(),
                version = getAppVersion(),
                buildNumber = getAppBuildNumber()
            )
        }
    }

    /**
     * The type of the [MerchantInfoPayload], which is "merchant".
     */
    override val type: String = "merchant"

    /**
     * Converts the [MerchantInfoPayload] instance into a map of String keys and optional String values.
     * This is useful for serialization or further analytics processing.
     *
     * @return A map representation of the [MerchantInfoPayload] with the properties as keys and their corresponding values.
     */
    override fun toMap(): Map<String, String?> = mutableMapOf(
        "name" to appName,
        "buildNumber" to buildNumber,
        "packageName" to packageName,
        "version" to version
    )
}
