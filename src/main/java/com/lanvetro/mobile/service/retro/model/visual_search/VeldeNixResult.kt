/*
 * Gson root of a visual search response, holding its detected categories.
 */
package com.lanvetro.mobile.service.retro.model.visual_search

import com.google.gson.annotations.SerializedName

data class VeldeNixResult(
    @SerializedName("product_search_result_categories")
    val searchResult : List<VeldeNixCategory>
)
