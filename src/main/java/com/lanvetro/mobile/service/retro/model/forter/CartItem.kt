/*
 * Wraps a single BasicItemData as one cart entry, adding nothing else.
 */
package com.lanvetro.mobile.service.retro.model.forter

data class CartItem(
    val basicItemData: BasicItemData
)
