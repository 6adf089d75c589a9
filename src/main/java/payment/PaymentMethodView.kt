package payment

import app.payment3.PaymentResponseListener

/**
 * Interface for a payment method view.
 */
interface PaymentMethodView {
    /**
     * Return true if input is valid.
     */
    fun inputValid():Boolean

    /**
     * Starts payment; messages and errors go to responseListener.
     */
    fun pay(responseListener:PaymentResponseListener)
}
