package com.lanvetro.app.shop.pdp.deliveryAdapter.model

import com.lanvetro.app.shop.pdp.deliveryAdapter.view.DeliveryAdapter
import java.io.Serializable

/**
 * Model to hold delivery Option cells and their headers
 * @param deliverySectionModel holds the data for the headers
 * @param deliveryOptionsModel holds the data for the delivery options relative to the section header, if null, it's a header
 * @param deliveryViewType the view type (header or delivery)
 */
data class DeliveryCellModel(
        val deliverySectionModel: DeliverySectionModel,
        val deliveryOptionsModel: DeliveryOptionsModel?,
        val deliveryViewType: DeliveryAdapter.DeliveryViewType
) : Serializable
