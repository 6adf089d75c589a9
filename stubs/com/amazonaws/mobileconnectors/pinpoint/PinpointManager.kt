// Stand-in for the AWS Pinpoint push SDK (aws-android-sdk-pinpoint): it keeps the device token it is sent
// and gives this install one endpoint id; it reaches no network.
package com.amazonaws.mobileconnectors.pinpoint

import android.content.Context
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.config.AWSConfiguration
import java.util.UUID

class PinpointConfiguration(val context: Context, val credentialsProvider: AWSMobileClient, val awsConfiguration: AWSConfiguration)

class PinpointManager(val configuration: PinpointConfiguration) {
    val targetingClient = TargetingClient()
    val notificationClient = NotificationClient()
}

class TargetingClient {
    fun currentEndpoint(): EndpointProfile = EndpointProfile(ENDPOINT_ID)

    private companion object {
        val ENDPOINT_ID = UUID.randomUUID().toString()
    }
}

class EndpointProfile(val endpointId: String)

class NotificationClient {
    var deviceToken: String? = null
        private set

    fun registerDeviceToken(token: String) {
        deviceToken = token
    }
}
