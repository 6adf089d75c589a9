package com.lanvetro.app.home.profile.details

import com.lanvetro.mobile.service.retro.model.Customer

/** One render of the details screen: its state and the customer or error it carries. */
class DetailsRenderModel private constructor(val state: State, val customer: Customer? = null, val error: String = "") {

    constructor(isLoading: Boolean) : this(if (isLoading) State.loadingStart else State.loadingEnd)

    constructor(customer: Customer) : this(State.customerLoaded, customer)

    constructor(error: String?) : this(State.error, error = error.orEmpty())

    constructor(customer: Customer?, saved: Boolean) : this(if (saved) State.customerSaved else State.customerSaveError, customer)

    enum class State { customerLoaded, error, loadingStart, loadingEnd, customerSaved, customerSaveError }
}
