/*
 * Turns a basket payment instrument into the one sent to complete an order, then fills in its
 * Adyen card fields. fromPaymentInstrument copies the instrument through Gson. After that,
 * addAdyenNewCardParams encrypts a typed card, or addAdyenExistingCardParams encrypts only a
 * security code and links a saved instrument. Both encrypt through NewCardPayload.createForAdyen
 * and keep the holder name as given.
 */
package com.lanvetro.mobile.service.retro.model.payments;

import com.lanvetro.mobile.service.retro.model.payload.NewCardPayload;
import com.google.gson.Gson;

import com.adyen.checkout.cse.UnencryptedCard;

/**
 * The card instrument an order is paid with: the basket's instrument plus, for Adyen, the card
 * data encrypted on the device, or for a saved card the customer's instrument it stands for.
 */
public class PaymentInstrumentForCompleteOrderNewCard extends PaymentInstrument {

    /**
     * Set by addAdyenExistingCardParams from the saved card's payment_instrument_id.
     */
    public String customer_payment_instrument_id;
    public String c_adyenEncryptedCardNumber;
    public String c_adyenEncryptedExpiryMonth;
    public String c_adyenEncryptedExpiryYear;
    public String c_adyenEncryptedSecurityCode;
    public String c_adyenEncryptedHolderName;

    public static PaymentInstrumentForCompleteOrderNewCard fromPaymentInstrument(PaymentInstrument paymentInstrument) {
        Gson gson = new Gson();
        // The instrument is written to JSON and read back as this class, so the fields both share
        // are copied and any field the JSON lacks stays null.
        return gson.fromJson(gson.toJson(paymentInstrument), PaymentInstrumentForCompleteOrderNewCard.class);
    }

    public void addAdyenNewCardParams(UnencryptedCard card, String cardNumber, String holderName) {
        NewCardPayload encrypted = NewCardPayload.createForAdyen(null, card, holderName);
        c_adyenEncryptedCardNumber = encrypted.c_adyenEncryptedCardNumber;
        c_adyenEncryptedExpiryMonth = encrypted.c_adyenEncryptedExpiryMonth;
        c_adyenEncryptedExpiryYear = encrypted.c_adyenEncryptedExpiryYear;
        c_adyenEncryptedSecurityCode = encrypted.c_adyenEncryptedSecurityCode;
        c_adyenEncryptedHolderName = holderName;
        // A masked number that is already present is kept. Otherwise spaces are dropped and every
        // character but the last four is starred, so "1234 5678 9012 3456" becomes
        // "************3456".
        if (payment_card != null && payment_card.masked_number == null) {
            payment_card.masked_number = cardNumber.replace(" ", "").replaceAll(".(?=.{4})", "*");
        }
    }

    public void addAdyenExistingCardParams(String securityCode, PaymentInstrument savedCard, String holderName) {
        UnencryptedCard details = new UnencryptedCard.Builder().setCvc(securityCode).build();
        c_adyenEncryptedSecurityCode = NewCardPayload.createForAdyen(null, details, holderName).c_adyenEncryptedSecurityCode;
        c_adyenEncryptedHolderName = holderName;
        if (savedCard != null) customer_payment_instrument_id = savedCard.payment_instrument_id;
    }
}
