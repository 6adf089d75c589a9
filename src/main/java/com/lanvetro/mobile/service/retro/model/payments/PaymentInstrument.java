/*
 * Models one payment instrument as parsed from API JSON: its method id, card, amount and an
 * authorisation status whose message field carries a JSON string. The is... methods classify the
 * instrument by comparing payment_method_id with the constant ids. Several getters pull single
 * values out of the authorisation message and return null or false when it cannot be read, and
 * isValid checks a card's expiry against today. withBasicDataAboutCard produces a copy whose card
 * keeps only type and holder.
 */
package com.lanvetro.mobile.service.retro.model.payments;

import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.CardRegex;
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.CreditCardPaymentHelper;
import com.lanvetro.mobile.service.retro.model.results.ApiResult;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import app.logging.AppLogger;

import java.io.Serializable;
import java.util.Calendar;

public class PaymentInstrument extends ApiResult {

    public static final String PAYMENT_METHOD_GIFT_CERTIFICATE = "GIFT_CERTIFICATE";

    public static final String ADYEN_3DS_REQUIRED = "ADYEN_3DS_REQUIRED";
    public static final String AUTH_STATUS_3DS_REQUIRED = "WP_3DS_REQUIRED";
    public static final String AUTH_STATUS_AUTH_NOT_REQUIRED = "OK";

    public static final String PAYMENT_NO_PAYMENT_NEEDED = "NOPAYMENTNEEDED";
    public static final String STORE_CREDIT_ID = "STORE_CREDITS";
    public static final String PAYMENT_METHOD_PAYPAL = "PayPal";
    public static final String PAYMENT_METHOD_CREDIT_CARD = "CREDIT_CARD";
    public static final String PAYMENT_METHOD_GOOGLE_PAY = "DW_ANDROID_PAY";
    public static final String PAYMENT_METHOD_JIGSAW = "Jigsaw";
    public static final String PAYMENT_METHOD_ADYEN_CREDIT_CARD = "ADYEN_CREDIT_CARD";
    public String payment_instrument_id;
    public String payment_method_id;
    public PaymentCard payment_card;
    public Double amount;
    public String c_wpEncryptedData;
    public String creation_date;
    public String c_WorldPayMID;
    public String masked_gift_certificate_code;
    /**
     * Its message is parsed as JSON by the authorisation and token getters below.
     */
    public PaymentInstrument.AuthorisationStatus authorization_status;
    @SerializedName("c_giftCardNumber")
    public String giftCardNumber;
    @SerializedName("c_giftCardPinCode")
    public String giftCardPin;

    /**
     * Requires pi.payment_card and both expiry fields to be set, since they are unboxed to int.
     */
    public static boolean isValid(PaymentInstrument pi) {
        int expiration_month = pi.payment_card.expiration_month;
        int expiration_year = pi.payment_card.expiration_year;
        // Calendar.MONTH counts from 0, so one is added to compare with the 1-based
        // expiration_month.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        // A card stays valid through its whole expiry month: if today is in March, an expiry of
        // March this year passes, February this year fails, and any later year passes whatever its
        // month.
        if (expiration_year > currentYear)
            return true;
        if (expiration_year == currentYear)
            return expiration_month >= currentMonth;

        return false;
    }

    public boolean isAuthorisationSuccess() {
        try {
            // Reads the result key of the message JSON and compares it with SUCCESS; a null
            // status, a non-JSON message or a missing key throws, which is logged and reported as
            // false.
            return JsonParser.parseString(authorization_status.message)
                    .getAsJsonObject()
                    .get("result")
                    .getAsString()
                    .equals(AuthorisationStatus.LAYBUY_STATUS_SUCCESS);
        } catch (Exception e) {
            AppLogger.logError(e);
            return false;
        }
    }

    /**
     * Same parsing as above but for lbToken; on any failure the error is logged and null is
     * returned.
     */
    public String getLaybuyToken() {
        try {
            return JsonParser.parseString(authorization_status.message)
                    .getAsJsonObject()
                    .get("lbToken")
                    .getAsString();
        } catch (Exception e) {
            AppLogger.logError(e);
            e.printStackTrace();
        }
        return null;
    }

    public String getLaybuyUrl() {
        try {
            return JsonParser.parseString(authorization_status.message)
                    .getAsJsonObject()
                    .get("redirectUrl")
                    .getAsString();
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        return null;
    }

    public String getApToken() {
        try {
            return JsonParser.parseString(authorization_status.message)
                    .getAsJsonObject()
                    .get("apToken")
                    .getAsString();
        } catch (Exception e) {
            AppLogger.logError(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like the other getters, this returns null when the message has no id or is not a JSON
     * object.
     */
    public String getZipPayId() {
        try {
            return JsonParser.parseString(authorization_status.message)
                    .getAsJsonObject()
                    .get("id")
                    .getAsString();
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        return null;
    }

    public String getZipPayUrl() {
        try {
            return JsonParser.parseString(authorization_status.message)
                    .getAsJsonObject()
                    .get("uri")
                    .getAsString();
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        return null;
    }

    public boolean isCreditCard() {
        // Both the CREDIT_CARD and the Adyen credit card ids count, unlike isWorldPay, which
        // accepts only CREDIT_CARD. Calling equals on the constant also tolerates a null id.
        return PAYMENT_METHOD_CREDIT_CARD.equals(payment_method_id) ||
                PAYMENT_METHOD_ADYEN_CREDIT_CARD.equals(payment_method_id);
    }

    public boolean isGiftVoucher() {
        // These checks call equals on payment_method_id itself, so they need it to be non-null.
        return payment_method_id.equals(PAYMENT_METHOD_GIFT_CERTIFICATE)
                || payment_method_id.equals(PAYMENT_METHOD_JIGSAW);
    }

    public boolean isJigsaw() {
        return payment_method_id.equals(PAYMENT_METHOD_JIGSAW);
    }

    public boolean isNewCard() {
        // A card with no stored token is treated as newly entered rather than saved; payment_card
        // must be non-null.
        return payment_card.credit_card_token == null;
    }

    public boolean isNoPaymentNeeded() {
        return payment_method_id.equals(PAYMENT_NO_PAYMENT_NEEDED);
    }

    public boolean isStoreCredit() {
        return payment_method_id.equals(STORE_CREDIT_ID);
    }

    /**
     * Indicates if the payment instrument uses WorldPay
     *
     * @return True, if the value is CreditCard
     */
    public boolean isWorldPay() {
        return PAYMENT_METHOD_CREDIT_CARD.equals(payment_method_id);
    }

    /**
     * Returns a clone of this object whose payment card keeps only the card type and the holder,
     * so it has no {@link PaymentCard#credit_card_token token}.
     *
     * @return A clone
     */
    public PaymentInstrument withBasicDataAboutCard() {
        // ugly hack to create a deep copy with GSON
        Gson gson = new Gson();
        // Round-tripping through JSON yields fresh objects, so replacing payment_card on the copy
        // leaves this instance untouched.
        PaymentInstrument pi = gson.fromJson(gson.toJson(this), PaymentInstrument.class);

        // Instruments without a card are copied as they are.
        if (pi.payment_card != null) {
            pi.payment_card = pi.payment_card.cloneWithCardTypeOnly();
        }
        return pi;
    }

    public static class PaymentCard implements Serializable {

        public String card_type, credit_card_token, security_code, holder, masked_number;
        public Integer expiration_month, expiration_year;

        /**
         * Returns a new, almost empty instance. This instance does contain the card type and the holder's name,
         * but none of the other card data.
         *
         * @return A new instance
         * @see PaymentInstrument#withBasicDataAboutCard()
         */
        public PaymentCard cloneWithCardTypeOnly() {
            PaymentCard clone = new PaymentCard();
            clone.card_type = card_type;
            clone.holder = holder;
            return clone;
        }

        public String getFormattedExpiryMonth() {
            // Pads single-digit months with a leading zero: 3 gives 03, and 11 stays 11.
            return (expiration_month.toString().length() == 1) ? ("0" + expiration_month.toString()) : expiration_month.toString();
        }

        public String maskedCardLabel() {
            // Only a 16-character masked number is grouped. The regex appends a space after every
            // four characters, so ************4321 becomes **** **** **** 4321 followed by a
            // trailing space. Other lengths are returned unchanged.
            if (masked_number.length() == 16)
                return masked_number.replaceAll("(.{4})", "$1 ");
            else
                return masked_number;
        }

        /**
         * Pass in card type regex to set card name
         * @param cardType regex
         */
        public void setCardType(CardRegex cardType) {
            // Matches by identity against the known card types; an unknown cardType leaves
            // card_type as it was.
            for(CardRegex regex : CreditCardPaymentHelper.Companion.getCARD_TYPES()) {
                if(regex == cardType){
                    card_type = regex.getCardTypeName();
                    break;
                }
            }
        }
    }

    /**
     * message holds the JSON text read by the getters above, and LAYBUY_STATUS_SUCCESS is the
     * result value that isAuthorisationSuccess looks for.
     */
    public class AuthorisationStatus implements Serializable {
        public static final String LAYBUY_STATUS_SUCCESS = "SUCCESS";
        public String code;
        public String message;
    }
}
