package com.lanvetro.mobile.service.retro.model.stock

/**
 * Stock levels per sku in one inventory.
 */
class StockResponse(var inventory_id: String? = null, var inventory: List<Stock>? = null) {
    class Stock(var sku: String = "", var quantity: Int = 0)
}
