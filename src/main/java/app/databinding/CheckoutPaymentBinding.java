/*
 * Holds the checkout payment screen's views and pushes four bound values into the payment host
 * view: basket, product, click listener and message sink. Each setter stores its value, sets one
 * bit in dirtyFlags and requests a rebind. executeBindings later takes and clears the bits under
 * the lock and forwards only the values whose bits were set. Bit 0x10 stands for everything, so
 * invalidateAll, called at the end of construction, makes the first pass forward all four values.
 * View lookups depend on viewIds, whose slot numbers must match the indexes the constructor casts
 * from the bindings array.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.checkout.payment.views.payment.PaymentHostView;
import com.lanvetro.app.checkout.payment.views.storecredit.StoreCreditView;
import com.lanvetro.app.checkout.views.OverviewFooter;
import com.lanvetro.app.checkout.views.bagoverview.BagOverviewView;
import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.TermsAndPrivacy;
import com.lanvetro.mobile.service.retro.model.basket.Basket;
import com.lanvetro.mobile.service.retro.model.product.PDPProduct;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.gpshopper.boohooman.R;

import payment.MessageSink;

public class CheckoutPaymentBinding extends FragmentCheckoutPaymentBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each layout view id to its slot in the bindings array. For example,
     * change_billing_address_button at 23 becomes the LanvetroButton read from bindings[23]. Slots
     * 0 and 1 have no entry here.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.store_credit_layout, 2);
        viewIds.put(R.id.store_credit_view, 3);
        viewIds.put(R.id.gift_card_layout, 4);
        viewIds.put(R.id.gift_voucher_title, 5);
        viewIds.put(com.dorsalin.sdk.R.id.icon, 6);
        viewIds.put(R.id.gift_card_input_layout, 7);
        viewIds.put(R.id.gift_card_edit_text, 8);
        viewIds.put(R.id.gift_card_pin_input_layout, 9);
        viewIds.put(R.id.gift_card_pin_edit_text, 10);
        viewIds.put(R.id.error_pin_cta_layout, 11);
        viewIds.put(R.id.gift_card_error, 12);
        viewIds.put(R.id.find_pin_cta, 13);
        viewIds.put(R.id.apply_promo_button, 14);
        viewIds.put(R.id.check_gift_card_balance_button, 15);
        viewIds.put(R.id.gift_card_balance_title_text, 16);
        viewIds.put(R.id.gift_card_balance_text, 17);
        viewIds.put(R.id.balance_divider, 18);
        viewIds.put(R.id.promo_message, 19);
        viewIds.put(R.id.gift_card_recycler, 20);
        viewIds.put(R.id.billing_address_overview_layout, 21);
        viewIds.put(R.id.billing_address_title, 22);
        viewIds.put(R.id.change_billing_address_button, 23);
        viewIds.put(R.id.billing_address_label, 24);
        viewIds.put(R.id.billing_phone_number, 25);
        viewIds.put(R.id.billing_address_prefix, 26);
        viewIds.put(R.id.billing_address_number, 27);
        viewIds.put(R.id.add_billing_address_button, 28);
        viewIds.put(R.id.change_delivery_address_button, 29);
        viewIds.put(R.id.delivery_address_label, 30);
        viewIds.put(R.id.phone_number_prefix, 31);
        viewIds.put(R.id.phone_number_label, 32);
        viewIds.put(R.id.change_delivery_option_button, 33);
        viewIds.put(R.id.delivery_option_price, 34);
        viewIds.put(R.id.free_with_premier, 35);
        viewIds.put(R.id.delivery_option_title, 36);
        viewIds.put(R.id.delivery_option_description, 37);
        viewIds.put(R.id.bag_overview, 38);
        viewIds.put(R.id.overview_footer_view, 39);
        viewIds.put(R.id.overview_footer, 40);
        viewIds.put(R.id.payment_view, 41);
        viewIds.put(R.id.terms_privacy_layout, 42);
    }

    /**
     * Pending-push bits are 0x1 for the click listener, 0x2 for the message sink, 0x4 for the
     * basket, 0x8 for the product and 0x10 for everything. The -1 start value is overwritten by
     * invalidateAll during construction.
     */
    public long dirtyFlags = -1;

    public CheckoutPaymentBinding(DataBindingComponent bindingComponent, View root) {
        // Walks the inflated tree once and returns 43 slots, covering every index from 0 to 42
        // that the other constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, includes, viewIds));
    }

    public CheckoutPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LanvetroButton) bindings[28]
                , (LanvetroButton) bindings[14]
                , (BagOverviewView) bindings[38]
                , (View) bindings[18]
                , (AppCompatTextView) bindings[24]
                , (AppCompatTextView) bindings[27]
                , (CardView) bindings[21]
                , (AppCompatTextView) bindings[26]
                , (AppCompatTextView) bindings[22]
                , (LinearLayout) bindings[25]
                , (LanvetroButton) bindings[23]
                , (LanvetroButton) bindings[29]
                , (LanvetroButton) bindings[33]
                , (LanvetroButton) bindings[15]
                , (LinearLayout) bindings[0]
                , (AppCompatTextView) bindings[30]
                , (AppCompatTextView) bindings[37]
                , (AppCompatTextView) bindings[34]
                , (AppCompatTextView) bindings[36]
                , (RelativeLayout) bindings[11]
                , (LanvetroButton) bindings[13]
                , (AppCompatTextView) bindings[35]
                , (MaterialTextView) bindings[17]
                , (MaterialTextView) bindings[16]
                , (TextInputEditText) bindings[8]
                , (MaterialTextView) bindings[12]
                , (TextInputLayout) bindings[7]
                , (CardView) bindings[4]
                , (TextInputEditText) bindings[10]
                , (TextInputLayout) bindings[9]
                , (RecyclerView) bindings[20]
                , (AppCompatTextView) bindings[5]
                , (AppCompatImageView) bindings[6]
                , (OverviewFooter) bindings[40]
                , (CardView) bindings[39]
                , (PaymentHostView) bindings[1]
                , (CardView) bindings[41]
                , (AppCompatTextView) bindings[32]
                , (AppCompatTextView) bindings[31]
                , (AppCompatTextView) bindings[19]
                , (CardView) bindings[2]
                , (StoreCreditView) bindings[3]
                , (TermsAndPrivacy) bindings[42]
        );
        // Clears the tags on these two views now that mapBindings has resolved them.
        this.discountRow.setTag(null);
        this.paymentHost.setTag(null);
        // Records this binding on the root view so it can later be found from that view.
        this.setRootTag(root);
        // Schedules the first full push; without it nothing reaches paymentHost until some setter
        // is called.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending bits are dropped. Nothing is lost, because 0x10
            // is part of every mask that executeBindings checks.
            dirtyFlags = 0x10L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings pass, and again after any
            // setter until the next pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 3, 5, 21 and 22 select basket, product, click listener and message sink. Any other
        // id returns false, telling the caller this layout lacks that variable. A value of the
        // wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (3 == variableId) {
            setBasket((Basket) variable);
        } else if (5 == variableId) {
            setPdpProduct((PDPProduct) variable);
        } else if (21 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (22 == variableId) {
            setViewModel((MessageSink) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound value is observed for field changes, so this path never triggers a rebind.
        return false;
    }

    @Override
    public void setBasket(Basket basket) {
        this.mBasket = basket;
        synchronized (this) {
            // Bit 0x4 reaches only the paymentHost.setBasket step: 0x4 & 0x14 is nonzero, while
            // 0x4 & 0x18, 0x4 & 0x11 and 0x4 & 0x12 are all zero.
            dirtyFlags |= 0x4L;
        }
        // Uses id 3, the same id setVariable maps to the basket.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPdpProduct(PDPProduct pdpProduct) {
        this.mPdpProduct = pdpProduct;
        synchronized (this) {
            // Bit 0x8 passes only the 0x18 check, so only setCashOnDeliveryFee runs for this
            // change.
            dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // Bit 0x1 passes only the 0x11 check, which drives setPaymentButtonCallback.
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MessageSink viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 passes only the 0x12 check, which drives setPaymentMethodListener.
            dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step. A setter that runs during this pass
        // therefore sets fresh bits and gets its own later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read after the bits are cleared. A value stored in between is pushed now and
        // pushed again on the next pass, never skipped.
        View.OnClickListener clickListener = this.mClickListener;
        MessageSink viewModel = this.mViewModel;
        Basket basket = this.mBasket;
        PDPProduct pdpProduct = this.mPdpProduct;
        // After invalidateAll only 0x10 is set, and 0x10 matches all four masks, so every value,
        // including null ones, is pushed. After setBasket alone, only this check passes.
        if ((dirtyFlags & 0x14L) != 0) {
            this.paymentHost.setBasket(basket);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.paymentHost.setCashOnDeliveryFee(pdpProduct);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.paymentHost.setPaymentButtonCallback(clickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.paymentHost.setPaymentMethodListener(viewModel);
        }
    }

}
