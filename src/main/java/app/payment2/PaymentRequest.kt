/*
 * Adds transaction details, merchant info and an email-required flag to the default payment
 * configuration.
 */
package app.payment2

class PaymentRequest(val transactionInfo: TransactionInfo,
                     val merchantInfo: MerchantInfo = MerchantInfo(),
                     val emailRequired : Boolean = false) : PaymentConfig() {
}
