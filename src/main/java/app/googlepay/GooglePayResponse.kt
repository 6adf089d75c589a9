/*
 * Wraps the optional payment method data of a Google Pay result.
 */
package app.googlepay

data class GooglePayResponse(val paymentMethodData: PaymentMethodData?)
