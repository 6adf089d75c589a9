/*
 * Wraps the brand list of a response; getBrandId scans it in list order.
 */
package com.lanvetro.mobile.service.retro.model.payments.jigsaw

import com.google.gson.annotations.SerializedName

data class JigsawBrandData(
    @SerializedName("__type") val __type: String,
    @SerializedName("Brands") val brands: List<JigsawBrand>
)
