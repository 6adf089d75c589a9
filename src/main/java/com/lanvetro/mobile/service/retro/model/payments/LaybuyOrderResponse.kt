/*
 * Whether the order was authorised, with a message; false by default.
 */
package com.lanvetro.mobile.service.retro.model.payments

class LaybuyOrderResponse(val authorized: Boolean = false, val message: String? = null)
