/*
 * Gson-mapped product inside a visual search category, Serializable so it can travel with its
 * category. Prices and currency arrive as strings, so any arithmetic needs them parsed first.
 */
package com.lanvetro.mobile.service.retro.model.visual_search

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VeldeNixProduct(
    @SerializedName("sku")
    val sku: String,
    @SerializedName("original_was_price")
    val original_was_price: String,
    @SerializedName("original_sell_price")
    val original_sell_price: String,
    @SerializedName("original_currency")
    val original_currency: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("image_url")
    val image_url: String,
    @SerializedName("gender")
    val gender: String
    ) : Serializable
