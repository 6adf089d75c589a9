/*
 * Fills the order confirmation screen from its view model. setVariable routes the view model to
 * bindViewModel, which stores it, sets bit 0x1 and requests a rebind. invalidateAll sets bit 0x2,
 * and the constructor calls it once. executeBindings takes a snapshot of the flags and clears them
 * under a lock. It then recomputes both texts when either bit is set, and loads the slots and
 * wires the click listener only for bit 0x2. Button clicks come back through onClick, which asks
 * the current view model to show loading.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.basket.OrderConfirmationViewModel;
import app.databinding.listeners.BindingClickListener;
import com.gpshopper.boohooman.R;

/**
 * Binds the order confirmation layout to an OrderConfirmationViewModel. The title comes from the token, the
 * summary text from the order number, two content slots load fixed keys, and the continue button
 * shows loading.
 */
public class OrderConfirmationBinding extends CheckoutConfirmationBinding implements BindingClickListener.ClickCallback {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no binding expression are mapped by id into slots 6 to 17; slots 0 to 5 are
        // filled with the expression views.
        sViewsWithIds.put(R.id.wl_container, 6);
        sViewsWithIds.put(R.id.web_loyalty_banner, 7);
        sViewsWithIds.put(R.id.in_the_bag, 8);
        sViewsWithIds.put(R.id.delivery_address, 9);
        sViewsWithIds.put(R.id.phone_number, 10);
        sViewsWithIds.put(R.id.date_of_order, 11);
        sViewsWithIds.put(R.id.payment_method, 12);
        sViewsWithIds.put(R.id.deliver_option, 13);
        sViewsWithIds.put(R.id.promo_code_layout, 14);
        sViewsWithIds.put(R.id.promo_code_label, 15);
        sViewsWithIds.put(R.id.promo_code, 16);
        sViewsWithIds.put(R.id.promo_divider, 17);
    }
    /**
     * Starts as all ones, but the constructor's call to invalidateAll overwrites it with 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final android.widget.LinearLayout mboundView0;
    // listeners
    public final android.view.View.OnClickListener mCallback1;

    public OrderConfirmationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 18 slots cover indices 0 to 17, the highest index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public OrderConfirmationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views by position; slot 3 (the title) and slot 0 (the root) are
        // kept in this class instead.
        super(bindingComponent, root, 0
            , (com.lanvetro.app.views.contentslot.ContentAssetView) bindings[1]
            , (com.lanvetro.app.views.contentslot.ContentAssetView) bindings[4]
            , (com.lanvetro.app.views.LanvetroButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.view.View) bindings[17]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clears the tags on these views once they are held in fields.
        this.contentAssetOne.setTag(null);
        this.contentAssetTwo.setTag(null);
        this.continueButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.titleText.setTag(null);
        this.paymentMethod.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flag instead of ORing it, so a pending 0x1 is dropped. The 0x3 mask
                // in executeBindings still rebinds the texts from whatever mViewModel holds.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 29 is accepted; any other id returns false so the caller knows it was
        // not consumed.
        if (29 == variableId) {
            bindViewModel((OrderConfirmationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void bindViewModel(OrderConfirmationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORed under the lock, so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // id of the viewModel variable
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared together under the lock, so a change made during
        // binding sets a fresh bit and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetOrderNumber = null;
        java.lang.String viewModelGetToken = null;
        OrderConfirmationViewModel viewModel = mViewModel;
        java.lang.String totalText = null;

        // For example, after bindViewModel alone dirtyFlags is 0x1: this block and the text
        // setters run, but the slot loading under 0x2 does not.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model, the token and the order number stay null, so the title gets
                // null and the format receives a null argument.
                if (viewModel != null) {
                    // read viewModel.getToken()
                    viewModelGetToken = viewModel.token;


                    // read viewModel.getOrderNumber()
                    viewModelGetOrderNumber = viewModel.orderNumber;
                }
                // read String.format(total.getResources().getString(@string/Anemail_confirming_your_order_s_has_been_sent_to), viewModel.getOrderNumber())
                totalText = String.format(this.total.getResources().getString(R.string.Anemail_confirming_your_order_s_has_been_sent_to), viewModelGetOrderNumber);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The slot keys are fixed strings, so these loads and the listener wiring need no view
            // model and run only on full invalidation.
            com.lanvetro.app.views.contentslot.ContentAssetView.loadSlotFromView(this.contentAssetOne, "app-order-confirmation-top-global");
            com.lanvetro.app.views.contentslot.ContentAssetView.loadSlotFromView(this.contentAssetTwo, "app-order-confirmation-below-global");
            this.continueButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelGetToken);
            TextViewBindingAdapter.setText(this.total, totalText);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        OrderConfirmationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId and the clicked view are ignored. mViewModel is read once into a local, so the
        // check and the call below use the same object.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // Without a view model the click does nothing.
            viewModel.showLoading();
        }
    }
}
