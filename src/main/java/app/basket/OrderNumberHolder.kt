/*
 * Keeps one process-wide order number in memory only, null until first set.
 */
package app.basket

object OrderNumberHolder {
    private var orderNumber: String? = null

    @JvmStatic
    fun getOrderNumber(): String? {
        return orderNumber
    }

    @JvmStatic
    fun setOrderNumber(orderNumber: String?) {
        OrderNumberHolder.orderNumber = orderNumber
    }
}
