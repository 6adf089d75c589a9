package com.lanvetro.mobile.service.retro.model.forter

/**
 * One basket line; skuType is TANGIBLE or NON_TANGIBLE.
 */
data class BasicItemData(
    val category: String?,
    val name: String?,
    val price: Amount,
    val productId: String?,
    val quantity: Int,
    val skuType: String
)
