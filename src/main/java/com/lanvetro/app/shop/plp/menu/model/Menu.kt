package com.lanvetro.app.shop.plp.menu.model

import com.google.gson.JsonObject

/**
 * One entry of the shop menu asset: a tab, a heading or a category, with its sub menus. A menu
 * without sub menus opens the product list of its category.
 */
class Menu(
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val image_link: String? = null,
    val layout: String? = null,
    val extra: JsonObject? = null,
    val sub_menu: List<Menu> = emptyList()
) {
    /** Scroll offset of this menu's tab, kept while another tab is shown. */
    var position = 0

    fun hasChildren() = sub_menu.isNotEmpty()

    fun isGridLayout() = layout == "grid"
}
