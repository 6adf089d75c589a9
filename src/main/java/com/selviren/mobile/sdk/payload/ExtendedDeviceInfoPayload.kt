/*
 * Gathers device identity fields and system display metrics into a payload of type deviceData. The
 * create factory reads DeviceInfo for identity values and the system Resources object for screen
 * metrics. It checks Build properties for emulator signs and always leaves the rooted flag null.
 * The toMap method then gives every field as a string or null under a fixed key, so a missing
 * value stays in the map as a null entry instead of being dropped.
 */
package com.selviren.mobile.sdk.payload

import android.content.res.Resources
import android.os.Build
import com.selviren.mobile.sdk.internal.util.DeviceInfo

/**
 * Every field is nullable, because create may pass null for identity values, display metrics or
 * the rooted flag.
 */
internal data class ExtendedDeviceInfoPayload(
    val board: String?,
    val brand: String?,
    val device: String?,
    val model: String?,
    val hardware: String?,
    val manufacturer: String?,
    val version: String?,
    val density: Float?,
    val densityDpi: Int?,
    val scaledDensity: Float?,
    val xdpi: Float?,
    val ydpi: Float?,
    val heightPixels: Int?,
    val widthPixels: Int?,
    val runningOnEmulator: Boolean?,
    val runningOnRooted: Boolean?
) : Payload {

    override val payloadType: String = "deviceData"

    /**
     * Numbers and booleans go through Kotlin toString, so a density of 2.75f becomes "2.75" and a
     * true emulator flag becomes "true". Null fields keep their key with a null value, so the map
     * always holds all sixteen keys.
     */
    override fun toMap(): Map<String, String?> = mapOf(
        "board" to board,
        "brand" to brand,
        "device" to device,
        "model" to model,
        "hardware" to hardware,
        "manufacturer" to manufacturer,
        "version" to version,
        "density" to density?.toString(),
        "densityDpi" to densityDpi?.toString(),
        "scaledDensity" to scaledDensity?.toString(),
        "xdpi" to xdpi?.toString(),
        "ydpi" to ydpi?.toString(),
        "heightPixels" to heightPixels?.toString(),
        "widthPixels" to widthPixels?.toString(),
        "runningOnEmulator" to runningOnEmulator?.toString(),
        "runningOnRooted" to runningOnRooted?.toString()
    )

    companion object {

        fun create(): ExtendedDeviceInfoPayload {
            // Metrics come from the system Resources object, so create needs no app Context and
            // can be called from anywhere.
            val extendedDeviceInfo = Resources.getSystem().displayMetrics
            val deviceData = DeviceInfo
            // Values reported as "unknown" are sent as null
            return ExtendedDeviceInfoPayload(
                board = if (deviceData.board == "unknown") null else deviceData.board,
                brand = if (deviceData.brand == "unknown") null else deviceData.brand,
                device = if (deviceData.device == "unknown") null else deviceData.device,
                model = if (deviceData.model == "unknown") null else deviceData.model,
                hardware = if (deviceData.hardware == "unknown") null else deviceData.hardware,
                manufacturer = if (deviceData.manufacturer == "unknown") null else deviceData.manufacturer,
                version = if (deviceData.version == "unknown") null else deviceData.version,
                density = extendedDeviceInfo?.density,
                densityDpi = extendedDeviceInfo?.densityDpi,
                scaledDensity = extendedDeviceInfo?.scaledDensity,
                xdpi = extendedDeviceInfo?.xdpi,
                ydpi = extendedDeviceInfo?.ydpi,
                heightPixels = extendedDeviceInfo?.heightPixels,
                widthPixels = extendedDeviceInfo?.widthPixels,
                runningOnEmulator = isEmulator(),
                runningOnRooted = null
            )
        }

        // Returns true as soon as any one Build check matches: a fingerprint starting with generic
        // or unknown, a model naming an SDK or emulator build, a Genymotion manufacturer, a brand
        // and device that both start with generic, or a google_sdk product. For example, a device
        // whose Build.FINGERPRINT starts with "generic" counts as an emulator without any further
        // checks.
        private fun isEmulator(): Boolean {
            return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk" == Build.PRODUCT
        }
    }
}
