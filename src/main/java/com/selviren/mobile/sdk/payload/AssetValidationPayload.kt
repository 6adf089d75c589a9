/*
 * Holds the result of checking one asset, meaning its name, a new and a cached precondition, and
 * whether the contents matched, and exposes it as a flat string map under the view type
 * "assetValidation".
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.asset.cache.AssetFile
import com.selviren.mobile.sdk.asset.cache.Precondition

/**
 * Responsible for providing all the notable descriptive keys regarding the validation of an asset.
 */
internal data class AssetValidationPayload(
    val assetName: AssetFile,
    val newPrecondition: Precondition?,
    val cachedPrecondition: Precondition?,
    val sameContents: Boolean
): Payload {
    override val viewType: String
        get() = "assetValidation"

    /**
     * @inheritdoc
     */
    override fun toMap(): Map<String, String?> {
        // A null precondition still appears as a key, with a null value. Otherwise only its
        // lastModifiedValue is reported. sameContents is always "true" or "false".
        return mapOf(
            "assetName" to assetName.fallbackName,
            "newPrecondition" to newPrecondition?.lastModifiedValue,
            "cachedPrecondition" to cachedPrecondition?.lastModifiedValue,
            "sameContents" to sameContents.toString()
        )
    }
}
