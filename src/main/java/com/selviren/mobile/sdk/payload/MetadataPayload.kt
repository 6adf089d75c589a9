package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.analytics.AnalyticsEventCatalog.AnalyticsLevel
import com.selviren.mobile.sdk.internal.component.SdkComponent
import com.selviren.mobile.sdk.internal.util.DeviceInfo
import com.selviren.mobile.sdk.internal.util.EnumNameFormatter

/**
 * MetadataPayload encapsulates the data necessary for tracking metadata
 * of events such as timestamp and event name.
 *
 * @property timestamp The time at which the event occurred.
 * @property eventName The name of the event associated with the payload.
 * @property sessionId An optional identifier for the sessionId with which this event is associated.
 * @property level The level of the event.
 */
internal data class MetadataPayload(
    val timestamp: String?,
    val eventName: String?,
    var sessionId: String?,
    val level: AnalyticsLevel
) : Payload {

    companion object {
        /**
         * Creates a MetadataPayload instance with the current timestamp and an optional sessionId identifier.
         *
         * @param eventName The name of the event associated with the payload.
         * @param level The level of the event.
         * @param sdkComponent Reference to the SDK component associated with this payload.
         * @return A MetadataPayload instance with the current timestamp and the specified event name and sessionId identifier.
         */
        fun create(eventName: String, level: AnalyticsLevel, sdkComponent: SdkComponent?): MetadataPayload {
            // The timestamp is taken when the payload is built, not when it is sent. sessionId is
            // null when sdkComponent is null or returns no analytics manager. Because sessionId is
            // a var and part of the data class equals/hashCode, changing it later alters equality.
            // toMap passes level.name through EnumNameFormatter rather than emitting the raw enum
            // name.
            return MetadataPayload(
                timestamp = DeviceInfo.getTimestamp(),
                eventName = eventName,
                sessionId = sdkComponent?.getAnalyticsManager()?.getSessionId(),
                level = level
            )
        }
    }

    /**
     * The type of the payload, which is "meta".
     */
    override val type: String = "meta"

    /**
     * Converts the MetadataPayload instance into a map of String keys and optional String values.
     * Useful for serializing the payload into formats such as JSON or for logging.
     *
     * @return A map representation of the MetadataPayload with the properties as keys and their corresponding values.
     */
    override fun toMap(): Map<String, String?> = mutableMapOf(
        "timestamp" to timestamp,
        "eventName" to eventName,
        "sessionId" to sessionId,
        "level" to EnumNameFormatter.format(level.name)
    )
}
