package com.lanvetro.app.shop.pdp.deliveryAdapter.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One delivery option of a section: its title, price, description and price details (HTML). An
 * unavailable option is left out of the premier delivery list.
 */
class DeliveryOptionsModel : Serializable {
    @SerializedName("title")
    var title: String = ""

    @SerializedName("price")
    var price: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("price_details")
    var priceDetails: String = ""

    @SerializedName("unavailable")
    var isUnavailable: Boolean = false
}
