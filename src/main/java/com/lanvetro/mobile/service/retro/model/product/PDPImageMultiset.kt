/*
 * Gson-mapped set of images for one product view: imageUrls gathers the url of each nested
 * MultisetImage, and isColor tests name for a color token.
 */
package com.lanvetro.mobile.service.retro.model.product

import com.google.gson.annotations.SerializedName

data class PDPImageMultiset(
    @SerializedName("type")
    val type: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("setType")
    val setType: String,
    @SerializedName("src")
    val url: String,
    @SerializedName("images")
    val images: List<MultisetImage>?
) {

    /**
     * The result is an empty list when images is null, and its order follows images.
     */
    val imageUrls: List<String> get() {
        val urls = mutableListOf<String>()
        images?.forEach { multisetItem ->
            urls.add(multisetItem.url)
        }
        return urls
    }

    fun isColor(color: String?): Boolean {
        // Color "red" matches name "shoe_red_01" but not "shoe_red"; a null color or name gives
        // false.
        return color != null && name?.contains("_${color}_") == true
    }
}
