package com.lanvetro.mobile.service.retro.model

import java.io.Serializable

/**
 * How and where an order is delivered, as the order history shows it.
 */
class BasicDelivery(
    var method: String? = null,
    var expected_delivery_date: String? = null,
    var delivery_address: Address? = null
) : Serializable {
    class Address(
        var name: String? = null,
        var address: String? = null,
        var city: String? = null,
        var postal_code: String? = null
    ) : Serializable
}
