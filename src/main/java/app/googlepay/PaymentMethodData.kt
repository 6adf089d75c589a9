package app.googlepay

/** The paymentMethodData part of a Google Pay response. */
class PaymentMethodData(val type: String? = null, val description: String? = null)
