package com.lanvetro.app.shop.pdp.deliveryAdapter.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * "Parent" model that contains Delivery "sections"
 */
class DeliveryModel : Serializable {
    /**
     * If the JSON lacks "sections", reading this throws UninitializedPropertyAccessException.
     */
    @SerializedName("sections")
    lateinit var deliverySections: List<DeliverySectionModel>
}
