/*
 * Card-entry helpers that all depend on the shared CARD_TYPES list. While that list is empty,
 * every number resolves to CardRegex.UNKNOWN, the security code length falls back to 4 and icons
 * fall back to the generic card icon. getTextWatcherForCreditCard resolves the brand on each
 * keystroke, then updates the icon, the number watcher's digit limit and the CVC field's length.
 * createWorldPayBuilder wraps WorldPayBuilder's callback-based payload in a Single and sends "3d"
 * as the cardholder name for UK and IE stores. getPaymentType chooses Adyen or WorldPay from
 * config.
 */
package com.lanvetro.app.checkout.payment.views.payment.option_creditcard

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.utils.LanvetroClientException
import com.gpshopper.boohooman.R
import app.di.ConfigStore
import app.payment.CardNumberWatcher
import io.reactivex.Single
class CreditCardPaymentHelper {
    companion object {

        fun getPaymentType(context: Context): CreditCardPaymentView.CSEMode {
            return if (ConfigStore.getInstance(context).isAdyenEnabled())
                CreditCardPaymentView.CSEMode.ADYEN else CreditCardPaymentView.CSEMode.WORLDPAY
        }

        private fun getCardIconForInput(cardnumber: CharSequence?): CardRegex {
            val text = cardnumber?.toString() ?: ""
            return getCardTypeForCardNumber(text)
        }

        const val DISCOVER_CARD_TYPE = "Discover"
        const val DINERS_CARD_TYPE = "Diners"

        /**
         * Holds the brands checked by every lookup here. It is empty until assigned, and lookups
         * take the first match, so list order decides between overlapping regexes.
         */
        var CARD_TYPES: List<CardRegex> = emptyList()

        fun getCardSecurityCodeLength(cardType: String): Int {
            // Matches the brand name ignoring case, so "visa" finds a "Visa" entry.
            return CARD_TYPES.firstOrNull { it.cardTypeName.equals(cardType, ignoreCase = true) }?.ccvLength
                    ?: 4
        }

        /**
         * Gets the card type based on the card number, or will return unknown
         */
        fun getCardTypeForCardNumber(cardNumber: String): CardRegex {
            // Spaces are removed first, so "4111 1111" is tested as "41111111". matches needs the
            // regex to cover the whole string, so a brand is detected during typing only if its
            // regex accepts partial numbers. Each entry's regex is compiled again on every call.
            return CARD_TYPES.firstOrNull { Regex(it.regex).matches(cardNumber.replace(" ", "")) }
                   ?: CardRegex.UNKNOWN
        }

        /**
         * Converts a card name to a drawable resource ID.
         */
        fun getImageResourceIdForCard(cardType: String?): Int {
            return CARD_TYPES.firstOrNull { it.cardTypeName.equals(cardType, ignoreCase = true) }?.drawableIconRes
                   ?: R.drawable.ic_pay_by_card
        }

        /**
         * expiryYear is treated as two digits and prefixed with "20", so "25" is sent as "2025".
         */
        fun createWorldPayBuilder(context: Context, cardHolderName: String, cardNumber: String, cvc: String?, expiryMonth: String, expiryYear: String): Single<WorldPayPayloadResponse> {
            return Single.create { emmitter ->
                val pb = WorldPayBuilder()
                        .setCardholderName(getCardholderNameOr3dForStore(context, cardHolderName))
                        .setCardNumber(cardNumber)
                        .setCVC(cvc)
                        .setMonth(expiryMonth)
                        .setYear("20$expiryYear")
                // The callback emits only if the subscriber is still attached, so a result that
                // arrives after disposal is dropped. A failure becomes a LanvetroClientException
                // whose message is the payload string.
                pb.getPayload { success, payload ->
                    if (!emmitter.isDisposed) {
                        if (success)
                            emmitter.onSuccess(WorldPayPayloadResponse(success, payload))
                        else
                            emmitter.onError(LanvetroClientException(message = payload))
                    }
                }
            }
        }

        class NewCardPayloadResponse(val worldPayPayloadResponse: WorldPayPayloadResponse)

        class WorldPayPayloadResponse(val success: Boolean, val payload: String)

        private fun getCardholderNameOr3dForStore(context: Context, cardHolderName: String): String {
            return if (doesStoreUse3ds(context)) "3d" else cardHolderName
        }

        private fun doesStoreUse3ds(context: Context): Boolean {
            val currentStore = SettingsRepo(context).currentStore
            // Only the UK and IE store codes count as 3DS stores here, so every other store sends
            // the real cardholder name.
            return currentStore.storeCode == Store.UK.storeCode || currentStore.storeCode == Store.IE.storeCode

        }

        fun getTextWatcherForCreditCard(iconToChange: ImageView, watcher: CardNumberWatcher, text: EditText? = null): TextWatcher {
            return object : TextWatcher {
                override fun onTextChanged(cardnumber: CharSequence?, start: Int, before: Int, count: Int) {
                    val cardType = getCardIconForInput(cardnumber)
                    iconToChange.setImageResource(cardType.drawableIconRes)
                    // Uses only the first allowed length and falls back to 16 when the brand lists
                    // none.
                    watcher.setMaxDigits(cardType.maxDigitsForCard.firstOrNull() ?: 16)
                    // Replaces all filters on the CVC field with one length filter, for example 3
                    // characters for a brand whose ccvLength is 3.
                    text?.filters = arrayOf(InputFilter.LengthFilter(cardType.ccvLength))
                }

                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

            }
        }
    }

}
