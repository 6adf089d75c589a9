/*
 * Fetches the order list or one tracked order through the API. It passes the customer id from
 * prefs, or an empty string when that id is null.
 */
package app.order

import com.lanvetro.mobile.service.retro.BoopiFacade
import com.lanvetro.mobile.service.retro.model.OrderListItem
import com.lanvetro.mobile.service.retro.model.order.Order
import app.di.AppPrefs
import io.reactivex.Observable

class OrderRepository(
    private val prefs: AppPrefs,
    private val api: BoopiFacade
) {

    fun fetchOrderList(): Observable<Array<OrderListItem>> {
        return api.fetchCustomerOrders(prefs.customerId.orEmpty())
    }

    fun fetchOrder(orderNo: String): Observable<Order> {
        return api.fetchOrderWithTracking(prefs.customerId.orEmpty(), orderNo)
    }
}
