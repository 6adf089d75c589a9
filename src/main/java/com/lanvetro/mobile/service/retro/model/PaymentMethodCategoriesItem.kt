/*
 * Gson model for one payment method category: identifier, display name and asset URLs, with
 * constructor defaults of "" for identifier and name.
 */
package com.lanvetro.mobile.service.retro.model

import com.google.gson.annotations.SerializedName

data class PaymentMethodCategoriesItem constructor(
        @SerializedName("identifier")
        val identifier: String = "",

        @SerializedName("asset_urls")
        val assetUrls: AssetUrls,

        @SerializedName("name")
        val name: String = ""
)
