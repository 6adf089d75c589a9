package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.internal.util.DeviceInfo

/**
 * Analytics payload describing the device.
 */
data class DeviceInfoPayload(
    val system: String?,
    val model: String?,
    val osVersion: String?
) : Payload {
    /**
     * The unique type to be used when analytics event is being created from this object.
     */
    override val type: String = "device"

    /**
     * All three keys are always present, and null values are kept.
     */
    override fun toMap(): Map<String, String?> =
        mapOf(
            "system" to system,
            "model" to model,
            "osVersion" to osVersion
        )

    companion object {
        // The system is fixed to "android". The model and OS version are read from DeviceInfo on
        // every call.
        fun create(): DeviceInfoPayload {
            return DeviceInfoPayload(
                system = "android",
                model = DeviceInfo.model,
                osVersion = DeviceInfo.osVersion
            )
        }
    }
}
