/*
 * Collects card details through chained setters, then encrypts them with the Worldpay client-side
 * encryption library under the configured public key. getPayload reports the outcome to a listener
 * before it returns: true with the encrypted string, or false with the WPCSEException serialized
 * to JSON by Gson after logging it. Call the setters before getPayload, since any field left unset
 * goes into the card data as null.
 */
package com.lanvetro.app.checkout.payment.views.payment.option_creditcard;

import com.google.gson.Gson;
import com.worldpay.cse.WPCardData;
import com.worldpay.cse.WorldpayCSE;
import com.worldpay.cse.exception.WPCSEException;

import app.logging.AppLogger;

public class WorldPayBuilder {

    public interface WorldPayEncryptionListener{
        void encrypted(boolean success, String payload);
    }

    private static final String PUBLIC_KEY = "YOUR_WORLDPAY_CSE_PUBLIC_KEY";

    private String cardholderName;
    private String cardNumber;
    private String month;
    private String year;
    private String cvc;
    private String publicKey = PUBLIC_KEY;

    public void getPayload(WorldPayEncryptionListener callback){

        WPCardData cardData = new WPCardData();
        cardData.setCardHolderName(cardholderName);
        cardData.setCardNumber(cardNumber);
        cardData.setCvc(cvc);
        cardData.setExpiryMonth(month);
        cardData.setExpiryYear(year);

        String encryptedData = null;
        WorldpayCSE worldpayCSE = new WorldpayCSE();
        try {
            worldpayCSE.setPublicKey(publicKey);
            encryptedData = worldpayCSE.encrypt(cardData);
            // The listener runs synchronously inside the try block, so it is called exactly once
            // per getPayload call.
            callback.encrypted(true, encryptedData);

        } catch (WPCSEException e) {
            AppLogger.error(e.toString());
            callback.encrypted(false, new Gson().toJson(e));
        }

    }

    public WorldPayBuilder setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
        return this;
    }
    public WorldPayBuilder setCVC(String cvc) {
        this.cvc = cvc;
        return this;
    }

    public WorldPayBuilder setCardNumber(String cardNumber) {
        // Spaces are stripped, so "4444 3333 2222 1111" is stored as "4444333322221111"; a null
        // argument throws NullPointerException here.
        this.cardNumber = cardNumber.replace(" ", "");
        return this;
    }

    public WorldPayBuilder setMonth(String month) {
        this.month = month;
        return this;
    }

    public WorldPayBuilder setPublicKey(String publicKey) {
        this.publicKey = publicKey;
        return this;
    }

    public WorldPayBuilder setYear(String year) {
        this.year = year;
        return this;
    }
}
