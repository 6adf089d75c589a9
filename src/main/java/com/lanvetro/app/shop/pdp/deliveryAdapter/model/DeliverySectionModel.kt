package com.lanvetro.app.shop.pdp.deliveryAdapter.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Holds the data for the title and the delivery options below it
 */
class DeliverySectionModel : Serializable {
    @SerializedName("title")
    lateinit var title: String

    /**
     * An empty list gives the section only its header cell, or nothing without headers.
     */
    @SerializedName("options")
    lateinit var deliveryOptions: List<DeliveryOptionsModel>
}
