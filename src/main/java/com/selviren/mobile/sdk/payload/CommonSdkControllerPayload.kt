package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.common.CommonSdkController
import com.selviren.mobile.sdk.common.SdkType

/**
 * Analytics payload describing a [CommonSdkController].
 */
data class CommonSdkControllerPayload(
    val instanceId: String?,
    val integration: SdkType?
) : Payload {

    /**
     * The unique type to be used when analytics event is being created from this object.
     */
    override val type = "commonSdkController"

    /**
     * The integration is sent by its id. A missing options controller or integration leaves the
     * entry null, but the key stays.
     */
    override fun toMap(): Map<String, String?> =
        mapOf(
            "instanceId" to instanceId,
            "integration" to integration?.id
        )

    companion object {
        fun fromController(commonSdkController: CommonSdkController): CommonSdkControllerPayload {
            // The controller's uuid becomes the instance id.
            return CommonSdkControllerPayload(
                instanceId = commonSdkController.uuid,
                integration = commonSdkController.optionsController?.integration
            )
        }
    }
}
