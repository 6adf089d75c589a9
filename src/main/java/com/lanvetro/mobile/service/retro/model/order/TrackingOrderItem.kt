/*
 * One line item inside a tracked parcel. Order.getItemsFromParcel matches its code to a product
 * SKU and copies its quantity.
 */
package com.lanvetro.mobile.service.retro.model.order

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TrackingOrderItem(
    @SerializedName("code") var code: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("quantity") var quantity: Int?,
    @SerializedName("value") var value: Float?,
    @SerializedName("weight") var weight: Float?,
    @SerializedName("image_url") var imageUrl: String?
) : Serializable
