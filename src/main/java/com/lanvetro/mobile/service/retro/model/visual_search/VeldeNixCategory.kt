/*
 * Gson-mapped category detected by a visual search, holding its matched products and bounding box;
 * VeldeNixPLPModel reads its skus and rect.
 */
package com.lanvetro.mobile.service.retro.model.visual_search

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VeldeNixCategory (
    @SerializedName("name")
    val name : String?,
    @SerializedName("gender")
    val gender : String?,
    @SerializedName("search_results")
    val searchResults : List<VeldeNixProduct>,
    @SerializedName("center")
    val center : List<String>?,
    @SerializedName("b0")
    val leftTopCoordinates : List<Float>?,
    @SerializedName("b1")
    val rightBottomCoordinates : List<Float>?
): Serializable {

    fun getRect() : VeldeNixPLPModel.Rect {
        // Each missing coordinate falls back on its own, left and top to 0f and right and bottom
        // to 1f, so b0 null with b1 [0.8] gives 0, 0, 0.8, 1.
        return VeldeNixPLPModel.Rect(left = leftTopCoordinates?.getOrNull(0)?: 0f,
            top = leftTopCoordinates?.getOrNull(1) ?: 0f,
            right = rightBottomCoordinates?.getOrNull(0) ?: 1f,
            bottom = rightBottomCoordinates?.getOrNull(1) ?: 1f
        )
    }

    fun getSkus() : List<String> {
        return searchResults.map { it.sku }
    }

}
