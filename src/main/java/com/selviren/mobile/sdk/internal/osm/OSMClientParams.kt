package com.selviren.mobile.sdk.internal.osm

import com.selviren.mobile.sdk.api.osm.KlarnaOSMEnvironment
import com.selviren.mobile.sdk.api.osm.KlarnaOSMRegion
import com.selviren.mobile.sdk.api.osm.KlarnaOSMTheme

/**
 * Holds data to configure Onsite Messaging client.
 */
data class OSMClientParams(
    var clientId: String?,
    var placementKey: String?,
    var locale: String,
    var purchaseAmount: Long?,
    var environment: KlarnaOSMEnvironment,
    var region: KlarnaOSMRegion?,
    var theme: KlarnaOSMTheme
)
