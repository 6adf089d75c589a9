/*
 * Turns one category and an image URI into a Serializable model whose skus, name and rect are
 * computed once at construction, with a null name becoming empty; productSearchResult starts null
 * and stays mutable.
 */
package com.lanvetro.mobile.service.retro.model.visual_search

import com.lanvetro.mobile.service.retro.model.results.ProductSearchResult

import java.io.Serializable

class VeldeNixPLPModel (veldeNixCategory: VeldeNixCategory, imageUri : String
    ): Serializable {

    var productSearchResult: ProductSearchResult? = null
    val skus = veldeNixCategory.getSkus()
    val imageUri : String = imageUri
    var name = veldeNixCategory.name ?: ""
    val rect = veldeNixCategory.getRect()

    class Rect(
        val left : Float,
        val top : Float,
        val right : Float,
        val bottom : Float
    ) : Serializable
}
