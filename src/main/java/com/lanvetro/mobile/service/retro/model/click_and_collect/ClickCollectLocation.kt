package com.lanvetro.mobile.service.retro.model.click_and_collect

import java.io.Serializable

/**
 * A pick-up point: who runs it, where it is, how far from the searched place and when it opens.
 */
class ClickCollectLocation(
    var supplier: String = "",
    var pudoLocationId: String? = null,
    var description: String? = null,
    var address: ClickCollectAddress? = null,
    var openingHours: List<ClickCollectOpeningHours>? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var distance: Double = 0.0,
    var logoUrl: String? = null
) : Serializable
