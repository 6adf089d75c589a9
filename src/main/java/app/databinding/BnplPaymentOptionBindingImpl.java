/*
 * Maps the payment provider row's four views into the base binding: the root plus three id-tagged
 * children. It has no observed fields and accepts no variable through setVariable. executeBindings
 * only clears the dirty flags, so a rebind writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

public class BnplPaymentOptionBindingImpl extends ItemPaymentProviderRowBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the untagged root and the three ids take slots 1 to 3, which is why
        // mapBindings is asked for 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payment_option_icon, 1);
        sViewsWithIds.put(R.id.payment_text, 2);
        sViewsWithIds.put(R.id.info_i_icon, 3);
    }
    public long mDirtyFlags = -1L;

    public BnplPaymentOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public BnplPaymentOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the tag that mapBindings used to locate the root; setRootTag then links the root
        // view back to this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only flag this binding sets, and executeBindings clears it without
                // reading it.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is handled, so every call reports that the variable was not consumed.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    public void setProvider(@Nullable com.lanvetro.app.zalmelin.models.BNPLProvider Provider) {
        this.provider = Provider;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
