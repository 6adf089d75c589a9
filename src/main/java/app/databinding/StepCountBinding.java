/*
 * Binds a leaderboard customer to a row. setCustomer stores the customer and flags a rebind, and
 * executeBindings writes the rank string into pointsText and the name into nameText. Bit 0x1 marks
 * a new customer and bit 0x2 a full invalidation, and either one rewrites both texts.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gpshopper.boohooman.R;

public class StepCountBinding extends LeaderBoardItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only step_count is found by ID, into slot 3. Slots 0 to 2 hold the root layout and the two
     * text views.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.step_count, 3);
    }
    /**
     * Starts with every bit set, so a rebind is pending from construction.
     */
    public long dirtyFlags = -1;
    public StepCountBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests a four-slot array, one slot for each view passed to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public StepCountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first, then 1, 0 and 3, following the parent constructor's parameter order.
        // The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clears the tags of the three views from slots 0 to 2. The step_count view in slot 3
        // keeps its tag.
        this.pointsText.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, replacing pending bits, which is still enough because
                // executeBindings tests 0x3 and rereads the customer.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 9 is handled, and any other id returns false. A value of the wrong type
        // throws ClassCastException at the cast.
        if (9 == variableId) {
            setCustomer((com.lanvetro.mobile.service.retro.model.pedometer.LeaderBoardCustomer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCustomer(@Nullable com.lanvetro.mobile.service.retro.model.pedometer.LeaderBoardCustomer variable) {
        // The customer is stored before the flag is set, so the requested rebind reads the new
        // value. notifyPropertyChanged(9) tells observers the customer property changed.
        this.customer = variable;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so no field change needs handling.
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so a setCustomer call during binding leaves
        // bits for another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String customerCustomerName = null;
        java.lang.String customerRankString = null;
        // customer
        com.lanvetro.mobile.service.retro.model.pedometer.LeaderBoardCustomer customer = this.customer;

        // With a null customer both strings stay null, so the texts are cleared instead of keeping
        // the previous customer's values.
        if ((dirtyFlags & 0x3L) != 0 && customer != null) {
            // read customer.customerName()
            customerCustomerName = customer.customerName();
            // read customer.rankString()
            customerRankString = customer.rankString();
        }
        // Runs even when customer is null, which is what clears the two texts.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointsText, customerRankString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, customerCustomerName);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): customer
        flag 1 (0x2L): null
    flag mapping end*/
}
