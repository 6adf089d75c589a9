/*
 * Flattens a possibly null bridge message into seven nullable string fields so it can be reported
 * as a map under the view type "bridgeMessage". The companion factory reads the message's nested
 * bridge data, its details and the two endpoint objects, each with a safe call. toMap then returns
 * those fields unchanged, one key per field.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.webview.WebViewBridgeMessage

/**
 * Responsible for providing all the notable descriptive keys regarding [WebViewBridgeMessage] object.
 */
internal data class BridgeMessagePayload(
    val action: String?,
    val receiverName: String?,
    val bridgeVersion: String?,
    val bridgeEndpointsAnalyticEndpointStaging: String?,
    val bridgeEndpointsAnalyticEndpointProduction: String?,
    val bridgeEndpointsDeviceInfoStaging: String?,
    val bridgeEndpointsDeviceInfoProduction: String?
) : Payload {

    companion object {
        /**
         * A helper method to create [BridgeMessagePayload] with [WebViewBridgeMessage].
         */
        fun fromMessage(
            message: WebViewBridgeMessage?
        ): BridgeMessagePayload {
            // Every step uses a safe call, so a null message or a missing nested level makes the
            // fields below it null instead of throwing. For example, a message with no bridgeData
            // still yields its action and receiverName, but the version and all four endpoints are
            // null.
            val bridgeData = message?.bridgeData
            val bridgeDetails = bridgeData?.details
            val bridgeDeviceInfoEndpoint = bridgeDetails?.deviceInfoEndpoint
            val bridgeAnalyticEndpoint = bridgeDetails?.analyticEndpoint
            return BridgeMessagePayload(
                action = message?.action,
                receiverName = message?.receiverName,
                bridgeVersion = bridgeData?.bridgeVersion,
                bridgeEndpointsAnalyticEndpointStaging = bridgeAnalyticEndpoint?.staging,
                bridgeEndpointsAnalyticEndpointProduction = bridgeAnalyticEndpoint?.production,
                bridgeEndpointsDeviceInfoStaging = bridgeDeviceInfoEndpoint?.staging,
                bridgeEndpointsDeviceInfoProduction = bridgeDeviceInfoEndpoint?.production,
            )
        }
    }

    override val viewType = "bridgeMessage"

    /**
     * @inheritdoc
     */
    override fun toMap(): Map<String, String?> {
        // Keys match the property names. Null values are kept as entries rather than dropped, so
        // the map always holds exactly seven keys.
        return mapOf(
            "action" to action,
            "receiverName" to receiverName,
            "bridgeVersion" to bridgeVersion,
            "bridgeEndpointsAnalyticEndpointStaging" to bridgeEndpointsAnalyticEndpointStaging,
            "bridgeEndpointsAnalyticEndpointProduction" to bridgeEndpointsAnalyticEndpointProduction,
            "bridgeEndpointsDeviceInfoStaging" to bridgeEndpointsDeviceInfoStaging,
            "bridgeEndpointsDeviceInfoProduction" to bridgeEndpointsDeviceInfoProduction
        )
    }
}
