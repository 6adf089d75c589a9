/*
 * Holds an order as returned by the API, with its payment instruments, line items and totals, and
 * answers questions about payment state and order type. The lookups over payment_instruments need
 * that list to be set.
 */
package com.lanvetro.mobile.service.retro.model.payments;

import com.lanvetro.mobile.service.retro.model.product.ProductItem;
import com.lanvetro.mobile.service.retro.model.results.ApiResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse extends ApiResult implements java.io.Serializable {

    public static final String PAYMENT_STATUS_PAID = "paid";

    public List<PaymentInstrument> payment_instruments;
    public String order_no;
    public String currency;
    public Double shipping_total, adjusted_merchandize_total_tax, order_total;

    public List<ProductItem> product_items;
    public List<ProductItem> shipping_items;

    public String payment_status;

    @SerializedName("_resource_state")
    public String resourceState;
    @SerializedName("c_orderTypeInternal")
    public Boolean orderTypeInternal;

    /**
     * The order is considered paid if its payment status is not not_paid.
     *
     * @return True, if the payment status is something other than not_paid
     */
    public boolean isPaid() {
        // Any status other than not_paid counts as paid, so payment_status must not be null here.
        return !payment_status.equals("not_paid");
    }

    public PaymentInstrument getPaymentInstrument(String paymentMethodID) {
        for (PaymentInstrument pi : payment_instruments) {
            if (pi.payment_method_id.equals(paymentMethodID)) {
                return pi;
            }
        }
        // When no instrument matches paymentMethodID, this falls back to the first one, which
        // throws if the list is empty.
        return payment_instruments.get(0);
    }

    public PaymentInstrument getCreditCardPaymentInstrument() {
        for (PaymentInstrument pi : payment_instruments) {
            if (pi.isCreditCard()) {
                return pi;
            }
        }

        return null;
    }

    public boolean isInternalOrder() {
        // The flag is a Boolean because the JSON may omit it; a missing value means not internal.
        if (orderTypeInternal == null)
            return false;
        else return orderTypeInternal;
    }
}
