/*
 * Concrete data binding for a layout whose only bound view is the content asset view at its root,
 * with no variables and no expressions. The constructor collects the root through mapBindings,
 * clears its tag, marks the binding dirty and requests a rebind. executeBindings then only clears
 * the flag, since nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GlobalPricingPolicyLinkBindingImpl extends GlobalPricingPolicyLinkBinding 
{

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = null;
    /**
     * -1 sets every bit, but the constructor's invalidateAll replaces it with 0x1.
     * hasPendingBindings therefore stays true until the first executeBindings.
     */
    public long dirtyFlags = -1;

    public GlobalPricingPolicyLinkBindingImpl(
	@NonNull
	final DataBindingComponent bindingComponent,
	@NonNull
	final View root
    ) {
        // mapBindings scans the tree into a one-slot array, and the root ContentAssetView lands at
        // index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    public GlobalPricingPolicyLinkBindingImpl(
	DataBindingComponent bindingComponent,
	View root,
	Object[] bindings
    ) {
        super(bindingComponent, root, 0
            , (com.lanvetro.app.views.contentslot.ContentAssetView) bindings[0]
            );
        this.contentAssetView.setTag(null);
		setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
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
        return variableSet;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
