/*
 * Builds the request body for adding a new payment card, which pairs a plain PaymentCard
 * description with card fields encrypted by Adyen client-side encryption. The constructor is
 * private, so createForAdyen is the only way to get an instance, and it fills both parts in one
 * step. The PaymentCard constructor turns a CardRegex into its card type name by looking it up
 * among the helper's known card types.
 */
package com.lanvetro.mobile.service.retro.model.payload;

import com.lanvetro.app.LanvetroApp;
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.CardRegex;
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.CreditCardPaymentHelper;

import com.adyen.checkout.cse.CardEncrypter;
import com.adyen.checkout.cse.EncryptedCard;
import com.adyen.checkout.cse.UnencryptedCard;

import java.io.Serializable;

public class NewCardPayload implements Serializable {

    public PaymentCard payment_card;

    public String c_adyenEncryptedCardNumber;
    public String c_adyenEncryptedExpiryMonth;
    public String c_adyenEncryptedExpiryYear;
    public String c_adyenEncryptedSecurityCode;
    public String c_adyenEncryptedHolderName;

    private NewCardPayload() {}

    public static NewCardPayload createForAdyen(PaymentCard card, UnencryptedCard cardDetails, String adyenEncryptedHolderName) {
        // Encrypts the number, expiry month, expiry year and security code with the Adyen key from
        // the app config. The holder name is not part of this call and must arrive already
        // encrypted.
        EncryptedCard encryptedData = CardEncrypter.encryptFields(cardDetails, LanvetroApp.appConfig.getAdyenKey());

        NewCardPayload payload = new NewCardPayload();
        payload.payment_card = card;

        payload.c_adyenEncryptedCardNumber = encryptedData.getEncryptedCardNumber();
        payload.c_adyenEncryptedExpiryMonth = encryptedData.getEncryptedExpiryMonth();
        payload.c_adyenEncryptedExpiryYear = encryptedData.getEncryptedExpiryYear();
        payload.c_adyenEncryptedSecurityCode = encryptedData.getEncryptedSecurityCode();
        payload.c_adyenEncryptedHolderName = adyenEncryptedHolderName;
        return payload;
    }

    public static class PaymentCard implements Serializable {
        public String card_type;
        public String holder;
        public String number;
        public int expiration_month;
        public int expiration_year;

        public PaymentCard(int year, int month, String cardNumber, String name, CardRegex cardType) {
            expiration_year = year;
            expiration_month = month;
            number = cardNumber;
            holder = name;
            // Matches by identity against the known card types; if cardType is not among them,
            // card_type stays null.
            for(CardRegex regex : CreditCardPaymentHelper.Companion.getCARD_TYPES()) {
                if(regex == cardType) {
                    card_type = regex.getCardTypeName();
                    break;
                }
            }
        }
    }
}
