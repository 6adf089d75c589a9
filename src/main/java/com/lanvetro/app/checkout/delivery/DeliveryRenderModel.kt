/*
 * Carries one render step of the checkout delivery screen. Each secondary constructor fixes the
 * state and fills only the fields that state uses. The other fields stay null, false or
 * uninitialized, so the view must read only the fields that match the state it receives.
 */
package com.lanvetro.app.checkout.delivery

import com.lanvetro.mobile.service.retro.model.OrderAddress
import com.lanvetro.mobile.service.retro.model.click_and_collect.ClickCollectLocation
import com.lanvetro.mobile.service.retro.model.results.ShippingMethodResult

/** What the delivery step shows next; built by DeliveryPresenter. */
class DeliveryRenderModel(val state: State) {
    /**
     * Only the error constructor sets this, so reading it in any other state throws
     * UninitializedPropertyAccessException.
     */
    lateinit var throwable: Throwable
        private set
    var errorAction: Runnable? = null
        private set
    var address: OrderAddress? = null
        private set
    var clickLocation: ClickCollectLocation? = null
        private set
    /** The address replaces the one shown in the overview. */
    var isOverviewResetAddRequired = false
        private set
    /**
     * Only gotShippingMethods sets this, so reading it in any other state throws.
     */
    lateinit var basket: ShippingMethodResult
        private set

    constructor(throwable: Throwable, errorAction: Runnable?) : this(State.error) {
        this.throwable = throwable
        this.errorAction = errorAction
    }

    constructor(location: ClickCollectLocation) : this(State.deliveryAddressAdded) {
        clickLocation = location
    }

    constructor(address: OrderAddress, resetOverview: Boolean) : this(State.deliveryAddressAdded) {
        this.address = address
        isOverviewResetAddRequired = resetOverview
    }

    constructor(shippingMethods: ShippingMethodResult) : this(State.gotShippingMethods) {
        basket = shippingMethods
    }

    enum class State { refreshing, refreshingDone, gotShippingMethods, error, deliveryAddressAdded, gotCustomer }
}
