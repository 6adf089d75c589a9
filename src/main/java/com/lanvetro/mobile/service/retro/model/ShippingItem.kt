/*
 * A priced line tied to a shipment by shipment_id, with its price adjustments.
 */
package com.lanvetro.mobile.service.retro.model

import java.io.Serializable

class ShippingItem(
    var item_id: String? = null,
    var shipment_id: String? = null,
    var price: Double? = null,
    var price_adjustments: List<PriceAdjustment>? = null
) : Serializable
