/*
 * Holds the API version, which defaults to 2.0, a mutable list of allowed payment methods, and a
 * nullable flag for requiring an existing payment method.
 */
package app.payment2

open class PaymentConfig(
    val apiVersion: Int = 2,
    val apiVersionMinor: Int = 0,
    val allowedPaymentMethods: MutableList<Any> = mutableListOf(),
    val existingPaymentMethodRequired : Boolean? = true,
) {

   fun attach(attachable: Attachable) {
   }

}
