/*
 * Builds the request body for adding a card under Adyen client-side encryption. Gson writes the
 * unencrypted payment_card object next to the encrypted number, expiry and security code fields
 * and a browser-data JSON string. build is the entry point: it derives the unencrypted part from
 * the CardBody and encrypts the card with the app's configured Adyen key. It passes the cardholder
 * name through as given in the encryptedCardHolderName field.
 */
package com.lanvetro.app.checkout.payment.views.payment.option_creditcard

import com.lanvetro.app.LanvetroApp
import com.lanvetro.mobile.service.retro.model.CardBody
import com.google.gson.annotations.SerializedName
import com.adyen.checkout.cse.CardEncrypter
import com.adyen.checkout.cse.EncryptedCard
import com.adyen.checkout.cse.UnencryptedCard
/**
 * The constructor's parameter order is not the KDoc order, and build passes its arguments by
 * position in the constructor's order.
 */
internal class NewAdyenCardPayload
/**
 * @param paymentCard           the payment_card object
 * @param encryptedCardHolderName the encrypted card holder
 * @param encryptedCardNumber   the encrypted card number
 * @param encryptedCCV          the encrypted CCV
 * @param encryptedExpiryMonth  the encrypted expiry month
 * @param encryptedExpiryYear   the encrypted expiry year
 */
(@field:[SerializedName("payment_card")]
 val paymentCard: PaymentCardPayloadUnEncrypted, @field:[SerializedName("c_adyenEncryptedCardNumber")]
 val encryptedCardNumber: String?, @field:[SerializedName("c_adyenEncryptedExpiryMonth")]
 val encryptedExpiryMonth: String?, @field:[SerializedName("c_adyenEncryptedExpiryYear")]
 val encryptedExpiryYear: String?, @field:[SerializedName("c_adyenEncryptedSecurityCode")]
 val encryptedCCV: String?, @field:[SerializedName("c_adyenEncryptedHolderName")]
 val encryptedCardHolderName: String?, @field:[SerializedName("c_adyenEncryptedBrowserData")]
 val encryptedBrowserData: String = BROWSER_DATA) {

    // Every payload carries the fixed BROWSER_DATA string unless a caller passes another value.
    companion object {

        //cse stuff
        const val BROWSER_DATA = "{\"screenWidth\":1920,\"screenHeight\":1080,\"colorDepth\":24,\"userAgent\":\"Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.100 Safari/537.36\",\"timeZoneOffset\":-180,\"language\":\"uk-UA\",\"javaEnabled\":false}"

        /**
         * The two-digit expiry year gets a "20" prefix, and a null security code is encrypted as
         * an empty string.
         */
        private fun encryptAdyenCard(body: CardBody) : EncryptedCard {
            val cardDetails = UnencryptedCard.Builder().setNumber(body.cardNumber)
                    .setNumber(body.cardNumber)
                    .setExpiryMonth(body.expiryMonth)
                    .setExpiryYear("20${body.expiryYear}")
                    .setCvc(body.securityCode ?: "").build()

            return CardEncrypter.encryptFields(cardDetails, LanvetroApp.appConfig.adyenKey)
        }

        /**
         * The cardholder name goes in last and stays unencrypted, and encryptedBrowserData keeps
         * its default.
         */
        fun build(newCard: CardBody): NewAdyenCardPayload {
            val unencrypted = PaymentCardPayloadUnEncrypted.build(newCard)
            val encrypted = encryptAdyenCard(newCard)
            return NewAdyenCardPayload(unencrypted,
                    encrypted.encryptedCardNumber,
                    encrypted.encryptedExpiryMonth,
                    encrypted.encryptedExpiryYear,
                    encrypted.encryptedSecurityCode,
                    newCard.cardholder)
        }

    }
}
