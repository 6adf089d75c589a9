/*
 * Holds a basket content item whose display days come from the JSON list show_on_days, along with
 * mutable lastUpdated and uniqueProductList values that start at 0 and empty.
 */
package com.lanvetro.app.zalmelin.models

import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.google.gson.annotations.SerializedName

data class ContentAssetBasket(
    @SerializedName("show_on_days")
    var showOnDays: List<Int>
) : ContentAsset() {

    /**
     * Nothing in this class changes this or the product list after creation.
     */
    var lastUpdated = 0L
    var uniqueProductList: ArrayList<ProductItem> = ArrayList()

    /**
     * @return a List<Int> from [showOnDays] with each day shifted down by one
     */
    val daysToShowOn: List<Int>
        get() {
            val days = ArrayList<Int>()
            // Each day is lowered by one, so [1, 7] gives [0, 6]; an empty list gives an empty
            // list.
            showOnDays.map { day ->
                days.add(day - 1)
            }
            return days
        }

    override val defaultBackgroundColorId: Int?
        get() = null

    override val defaultVerticalPadding: Int
        get() = 32
}
