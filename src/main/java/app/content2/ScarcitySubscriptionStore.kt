/*
 * Keeps one process-wide record of subscribed skus and categories, along with the customer it
 * belongs to. It also answers whether a given customer has subscribed. The first non-null customer
 * checked while customer_id is empty becomes the owner. After that, any other customer gets false.
 */
package app.content2

import com.lanvetro.mobile.service.retro.model.ScarcitySubscriptionsResult

object ScarcitySubscriptionStore {
    /**
     * Starts with an empty customer_id and empty lists, so the first lookup takes on the caller as
     * owner.
     */
    var subscriptions: ScarcitySubscriptionsResult? = ScarcitySubscriptionsResult("", emptyList(), emptyList())

    fun setSubscriptionsResult(notificationsList: ScarcitySubscriptionsResult) {
        subscriptions = notificationsList
    }

    @JvmStatic
    fun addSku(skus: String) {
        // Copies the list and assigns it back. If subscriptions is null, nothing happens, and if
        // skus is null, it stays null.
        subscriptions?.skus = subscriptions?.skus?.toMutableList()?.apply {
            add(skus)
        }
    }

    @JvmStatic
    fun isSubscribedToSku(skus: String, currentCustomer: String?): Boolean {
        if (currentCustomer != null && subscriptions?.customer_id == "") {
            subscriptions?.customer_id = currentCustomer
        }

        if (currentCustomer != null) {
            if (currentCustomer == subscriptions?.customer_id) {
                subscriptions?.skus?.forEach {
                    // This is a substring test, not equality: a stored "AB1" matches a passed
                    // "AB12".
                    if (skus.contains(it)) {
                        return true
                    }
                }
            }
        }

        return false
    }

    fun addCategory(category: String) {
        subscriptions?.categories = subscriptions?.categories?.toMutableList()?.apply {
            add(category)
        }
    }

    fun hasCategory(category: String, currentCustomer: String?): Boolean {
        if (currentCustomer != null && subscriptions?.customer_id == "") {
            subscriptions?.customer_id = currentCustomer
        }

        if (currentCustomer != null) {
            if (currentCustomer == subscriptions?.customer_id) {
                // Unlike skus, categories need an exact list entry.
                return subscriptions?.categories?.contains(category) ?: false
            }
        }

        return false
    }
}
