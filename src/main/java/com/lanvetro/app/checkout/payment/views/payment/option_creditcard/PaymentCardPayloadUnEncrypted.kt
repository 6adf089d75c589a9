/*
 * Turns a CardBody into a plain card description that never carries the full number: a four-digit
 * year, a month, a masked number, the holder name and a card type name.
 */
package com.lanvetro.app.checkout.payment.views.payment.option_creditcard

import com.lanvetro.mobile.service.retro.model.CardBody

class PaymentCardPayloadUnEncrypted(
    var expiration_year: Int,
    var expiration_month: Int,
    var number: String,
    var holder: String,
    var card_type: String
) {
    companion object {
        /**
         * Expiry fields must hold numeric strings, since toInt throws otherwise. A year of "27"
         * becomes 2027.
         */
        fun build(newCard: CardBody) = PaymentCardPayloadUnEncrypted(
            expiration_year = newCard.expiryYear.toInt() + 2000,
            expiration_month = newCard.expiryMonth.toInt(),
            number = newCard.cardNumber.replace(" ", "").let {
                // This expects at least four digits after spaces are removed. For example, "4111
                // 1111 1111 1234" becomes "************1234".
                val obfuscateCardNumber = it.substring(it.length - 4, it.length)
                "************$obfuscateCardNumber"
            },
            holder = newCard.cardholder,
            card_type = CreditCardPaymentHelper.getCardTypeForCardNumber(newCard.cardNumber).cardTypeName
        )
    }
}
