package com.lanvetro.mobile.service.retro.model.payments

import java.io.Serializable

/**
 * The card merchant account to use for baskets in one currency.
 */
class MIDOverride(val currency: String? = null, val mid: String? = null) : Serializable
