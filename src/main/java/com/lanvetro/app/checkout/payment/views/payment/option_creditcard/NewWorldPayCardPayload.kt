/*
 * Builds the card request body with two parts, a masked description of the card and the full card
 * details encrypted on the device with WorldpayCSE. build first derives the masked part from the
 * same CardBody, then copies the raw fields into a WPCardData and encrypts it with the fixed
 * PUBLIC_KEY. Gson serializes the two parts under the names payment_card and c_wpEncryptedData.
 */
package com.lanvetro.app.checkout.payment.views.payment.option_creditcard

import com.lanvetro.mobile.service.retro.model.CardBody
import com.google.gson.annotations.SerializedName
import com.worldpay.cse.WPCardData
import com.worldpay.cse.WorldpayCSE

class NewWorldPayCardPayload(
    @SerializedName("payment_card") val paymentCard: PaymentCardPayloadUnEncrypted,
    @SerializedName("c_wpEncryptedData") val wpEncryptedData: String?
) {

    companion object {
        private fun createWorldPayCardData(body: CardBody) = WPCardData().apply {
            cardHolderName = body.cardholder
            // Spaces are stripped before encryption, so a typed "4111 1111 1111 1111" is sent as
            // sixteen digits with no spaces.
            cardNumber = body.cardNumber.replace(" ", "")
            // When securityCode is null, cvc keeps whatever default WPCardData gives it.
            if (body.securityCode != null) {
                cvc = body.securityCode
            }
            expiryMonth = body.expiryMonth
            // The two-digit year gains a "20" prefix, so "27" is encrypted as "2027".
            expiryYear = "20" + body.expiryYear
        }
        fun build(newCard: CardBody): NewWorldPayCardPayload {
            val encrypted = PaymentCardPayloadUnEncrypted.build(newCard)
            val data = createWorldPayCardData(newCard)
            // A new encryptor is made on every call, so no key state is shared between payloads.
            val cse = WorldpayCSE().apply {
                publicKey = PUBLIC_KEY
            }
            return NewWorldPayCardPayload(
                paymentCard = encrypted,
                wpEncryptedData = cse.encrypt(data)
            )
        }

        private const val PUBLIC_KEY: String = "2#10001#8d960fe0fcc00388464a388a2e519f000cc214458078ba016bb4a79394940d11152a7badac0e149f367641d04e6a0faeeb4f5489f71d0dbb53403f0d2547ccae57bb85f90536ea61afd3fae13cdf2b8bf27ca4c30714a158afbfa465410d1d06b73ab418b58dd209ed8a7e6504e619aa406d115f56e29d777ead4df70f3aae2e2002393cd28fd8d0ba2de785a2d9dafb93aa485c76156f0098ae9ce4920b175137e950a97cb43e19f3f46939c60dbf4fdf226d7741c8c42374c69e5f37c71f25c83083e35efe9b91b140b30309023ea5a37c43aa2331a804ef2b5f04846d7063ea9040d5ca7f4eb28cbeae43281c152b2c9c75e19d04ef861387185da6f40fd7"
    }
}
