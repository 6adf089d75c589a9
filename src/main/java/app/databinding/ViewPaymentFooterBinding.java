/*
 * Binds the payment footer layout with plain view binding. bind searches below a FrameLayout root
 * for 21 required child views, wraps one of them in its own nested binding, and keeps all of them
 * in public final fields; there is no data observation or rebind logic. The lookups run in a fixed
 * nested order, and the first id that returns null breaks the chain and is named in a
 * NullPointerException. inflate creates the footer view, adds it to the parent if asked, and hands
 * it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

public final class ViewPaymentFooterBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final RelativeLayout cashOnDeliveryLayout;
    @NonNull
    public final AppCompatTextView cashOnDeliveryText;
    @NonNull
    public final AppCompatTextView cashOnDeliveryValue;
    @NonNull
    public final AppCompatTextView deliveryTitle;
    @NonNull
    public final AppCompatTextView giftVoucherReductions;
    @NonNull
    public final RelativeLayout giftVoucherSummary;
    @NonNull
    public final AppCompatTextView giftVoucherTitle;
    @NonNull
    public final RootBinding googlePayInclude;
    @NonNull
    public final AppCompatTextView orGooglePayText;
    @NonNull
    public final LanvetroButton orderPaymentButton;
    @NonNull
    public final AppCompatTextView paymentCheckoutTaxes;
    @NonNull
    public final AppCompatTextView paymentCheckoutTotal;
    @NonNull
    public final AppCompatTextView paymentCheckoutSubtotal;
    @NonNull
    public final AppCompatTextView paymentCheckoutTax;
    @NonNull
    public final AppCompatTextView paymentDeliveryTotal;
    @NonNull
    public final LinearLayout paymentDiscountLabel;
    @NonNull
    public final LinearLayout paymentDiscountPrice;
    @NonNull
    public final AppCompatTextView storeCreditReductions;
    @NonNull
    public final RelativeLayout storeCreditSummary;
    @NonNull
    public final AppCompatTextView storeCreditText;
    @NonNull
    public final AppCompatTextView taxTitle;

    /**
     * Takes views already found by bind and does no lookups or checks itself, so a direct caller
     * must supply all 22 references.
     */
    public ViewPaymentFooterBinding(@NonNull FrameLayout root, @NonNull RelativeLayout cashOnDeliveryLayout, @NonNull AppCompatTextView cashOnDeliveryText, @NonNull AppCompatTextView cashOnDeliveryValue, @NonNull AppCompatTextView deliveryTitle, @NonNull AppCompatTextView giftVoucherReductions, @NonNull RelativeLayout giftVoucherSummary, @NonNull AppCompatTextView giftVoucherTitle, @NonNull RootBinding googlePayInclude, @NonNull AppCompatTextView orGooglePayText, @NonNull LanvetroButton orderPaymentButton, @NonNull AppCompatTextView paymentCheckoutTaxes, @NonNull AppCompatTextView paymentCheckoutTotal, @NonNull AppCompatTextView paymentCheckoutSubtotal, @NonNull AppCompatTextView paymentCheckoutTax, @NonNull AppCompatTextView paymentDeliveryTotal, @NonNull LinearLayout paymentDiscountLabel, @NonNull LinearLayout paymentDiscountPrice, @NonNull AppCompatTextView storeCreditReductions, @NonNull RelativeLayout storeCreditSummary, @NonNull AppCompatTextView storeCreditText, @NonNull AppCompatTextView taxTitle) {
        this.root = root;
        this.cashOnDeliveryLayout = cashOnDeliveryLayout;
        this.cashOnDeliveryText = cashOnDeliveryText;
        this.cashOnDeliveryValue = cashOnDeliveryValue;
        this.deliveryTitle = deliveryTitle;
        this.giftVoucherReductions = giftVoucherReductions;
        this.giftVoucherSummary = giftVoucherSummary;
        this.giftVoucherTitle = giftVoucherTitle;
        this.googlePayInclude = googlePayInclude;
        this.orGooglePayText = orGooglePayText;
        this.orderPaymentButton = orderPaymentButton;
        this.paymentCheckoutTaxes = paymentCheckoutTaxes;
        this.paymentCheckoutTotal = paymentCheckoutTotal;
        this.paymentCheckoutSubtotal = paymentCheckoutSubtotal;
        this.paymentCheckoutTax = paymentCheckoutTax;
        this.paymentDeliveryTotal = paymentDeliveryTotal;
        this.paymentDiscountLabel = paymentDiscountLabel;
        this.paymentDiscountPrice = paymentDiscountPrice;
        this.storeCreditReductions = storeCreditReductions;
        this.storeCreditSummary = storeCreditSummary;
        this.storeCreditText = storeCreditText;
        this.taxTitle = taxTitle;
    }

    @NonNull
    public static ViewPaymentFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so the parent only supplies layout params. Attaching
        // is done by hand below, so bind always receives the footer's own root, not the parent.
        View view = inflater.inflate(R.layout.view_payment_footer, parent, false);
        // If attachToParent is true and parent is null, the addView call throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        // The binding is the same whether or not the view was attached; only the view's place in
        // the hierarchy differs.
        return bind(view);
    }

    @NonNull
    public static ViewPaymentFooterBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so at the throw it still identifies the view whose
        // lookup returned null.
        int id;
        id = R.id.cash_on_delivery_layout;
        // This is the first of 21 lookups. For example, if it returns null, none of the other 20
        // ids are searched and the exception names cash_on_delivery_layout.
        RelativeLayout cashOnDeliveryLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (cashOnDeliveryLayout != null) {
            // The cashOnDeliveryText field comes from the id ending in _text_view, and
            // cashOnDeliveryValue, next, from cash_on_delivery_value_text_view.
            id = R.id.cash_on_delivery_text_view;
            AppCompatTextView cashOnDeliveryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (cashOnDeliveryText != null) {
                id = R.id.cash_on_delivery_value_text_view;
                AppCompatTextView cashOnDeliveryValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (cashOnDeliveryValue != null) {
                    id = R.id.delivery_title;
                    AppCompatTextView deliveryTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (deliveryTitle != null) {
                        // Gift voucher views follow: reductions, then summary row, then title,
                        // each required before the chain continues.
                        id = R.id.gift_voucher_reductions;
                        AppCompatTextView giftVoucherReductions = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (giftVoucherReductions != null) {
                            id = R.id.gift_voucher_summary;
                            RelativeLayout giftVoucherSummary = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (giftVoucherSummary != null) {
                                id = R.id.gift_voucher_title;
                                AppCompatTextView giftVoucherTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (giftVoucherTitle != null) {
                                    id = R.id.google_pay_button;
                                    // Fetched as a plain View because it serves only as the root
                                    // of the nested binding.
                                    View googlePayButton = ViewBindings.findChildViewById(rootView, id);
                                    if (googlePayButton != null) {
                                        // The nested binding is created before the remaining
                                        // lookups run. Any exception from it propagates from here,
                                        // not from the throw at the end.
                                        RootBinding googlePayInclude = RootBinding.bind(googlePayButton);
                                        id = R.id.or_google_pay;
                                        AppCompatTextView orGooglePayText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (orGooglePayText != null) {
                                            id = R.id.order_payment_button;
                                            LanvetroButton orderPaymentButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
                                            if (orderPaymentButton != null) {
                                                // The four checkout amounts come next, in the order
                                                // order taxes, order total, subtotal and tax.
                                                id = R.id.payment_checkout_order_taxes;
                                                AppCompatTextView paymentCheckoutTaxes = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (paymentCheckoutTaxes != null) {
                                                    id = R.id.payment_checkout_order_total;
                                                    AppCompatTextView paymentCheckoutTotal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (paymentCheckoutTotal != null) {
                                                        id = R.id.payment_checkout_subtotal;
                                                        AppCompatTextView paymentCheckoutSubtotal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (paymentCheckoutSubtotal != null) {
                                                            id = R.id.payment_checkout_tax;
                                                            AppCompatTextView paymentCheckoutTax = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (paymentCheckoutTax != null) {
                                                                // Delivery total comes next, then the two discount
                                                                // containers, each cast to the class its field
                                                                // declares.
                                                                id = R.id.payment_delivery_total;
                                                                AppCompatTextView paymentDeliveryTotal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (paymentDeliveryTotal != null) {
                                                                    id = R.id.payment_discount_label;
                                                                    LinearLayout paymentDiscountLabel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (paymentDiscountLabel != null) {
                                                                        id = R.id.payment_discount_price;
                                                                        LinearLayout paymentDiscountPrice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (paymentDiscountPrice != null) {
                                                                            // Store credit ids come after all order amounts. So
                                                                            // if a layout lacks both a discount view and a store
                                                                            // credit view, the exception reports the discount
                                                                            // one.
                                                                            id = R.id.store_credit_reductions;
                                                                            AppCompatTextView storeCreditReductions = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (storeCreditReductions != null) {
                                                                                id = R.id.store_credit_summary;
                                                                                RelativeLayout storeCreditSummary = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (storeCreditSummary != null) {
                                                                                    id = R.id.store_credit_text;
                                                                                    AppCompatTextView storeCreditText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (storeCreditText != null) {
                                                                                        // tax_title is the last lookup; reaching the return
                                                                                        // means all 21 ids resolved.
                                                                                        id = R.id.tax_title;
                                                                                        AppCompatTextView taxTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (taxTitle != null) {
                                                                                            // rootView is cast to FrameLayout only here, after
                                                                                            // every child has been found, so a root of another
                                                                                            // class shows up as a ClassCastException rather than
                                                                                            // the missing-view message.
                                                                                            return new ViewPaymentFooterBinding((FrameLayout) rootView, cashOnDeliveryLayout, cashOnDeliveryText, cashOnDeliveryValue, deliveryTitle, giftVoucherReductions, giftVoucherSummary, giftVoucherTitle, googlePayInclude, orGooglePayText, orderPaymentButton, paymentCheckoutTaxes, paymentCheckoutTotal, paymentCheckoutSubtotal, paymentCheckoutTax, paymentDeliveryTotal, paymentDiscountLabel, paymentDiscountPrice, storeCreditReductions, storeCreditSummary, storeCreditText, taxTitle);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. The exception is a NullPointerException whose message
        // ends with the full resource name of that id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
