package com.lanvetro.mobile.service.retro.model.payload;

import java.io.Serializable;

/**
 * Pays an order's PayPal instrument once the buyer has approved the payment.
 */
public class PaypalCompleteOrderPayload implements Serializable {
    public Double amount;
    public String payment_method_id;
    public String c_paypalPayerID;
    public String c_paypalToken;
}
