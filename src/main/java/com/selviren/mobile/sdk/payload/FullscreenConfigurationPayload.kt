/*
 * Copies the optional settings of a FullscreenConfiguration into a fullscreenConfiguration payload
 * and exposes them as string values keyed by setting name.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.natives.fullscreen.FullscreenConfiguration

data class FullscreenConfigurationPayload(
    val background: String?,
    val placement: String?,
    val canScroll: Boolean?,
    val initialHeight: Float?,
    val canDismiss: Boolean?
) : Payload {

    override val payloadType: String = "fullscreenConfiguration"

    /**
     * initialHeight goes through Float toString, so 0.5f becomes "0.5". Null settings keep their
     * key with a null value.
     */
    override fun toMap(): Map<String, String?> = mapOf(
        "background" to background,
        "placement" to placement,
        "initialHeight" to initialHeight?.toString(),
        "canScroll" to canScroll?.toString(),
        "canDismiss" to canDismiss?.toString()
    )

    companion object {

        // A null configuration gives a payload whose five fields are all null, so toMap then
        // returns five keys that all map to null.
        fun create(configuration: FullscreenConfiguration?): FullscreenConfigurationPayload {
            return FullscreenConfigurationPayload(
                placement = configuration?.placement,
                canScroll = configuration?.canScroll,
                initialHeight = configuration?.initialHeight,
                canDismiss = configuration?.canDismiss,
                background = configuration?.background
            )
        }
    }
}
