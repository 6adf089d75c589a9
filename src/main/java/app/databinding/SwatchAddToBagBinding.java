/*
 * A binding for a group of swatch buttons that has no variables. It maps a size swatch container,
 * the edit and add-to-bag frames and their images into the superclass, and keeps the
 * ConstraintLayout from slot 0 in rootLayout2. Its bind cycle only clears dirty bits, so the
 * binding serves purely as typed access to these views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

public class SwatchAddToBagBinding extends WishlistButtonsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five views are found by id into slots 1 to 5 of the six-slot array. Slot 0 is the tagged
     * ConstraintLayout that ends up in rootLayout2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    
        sViewsWithIds.put(R.id.swatch_size, 1);
        sViewsWithIds.put(R.id.edit, 2);
        sViewsWithIds.put(R.id.edit_image, 3);
        sViewsWithIds.put(R.id.add_to_bag, 4);
        sViewsWithIds.put(R.id.add_to_bag_image, 5);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

    // bit flags of the bindings waiting to be rebound
    public long mDirtyFlags = 0xffffffffffffffffL;
    public SwatchAddToBagBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public SwatchAddToBagBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the add-to-bag slots 4 and 5 come
        // before the edit slots 2 and 3.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (FrameLayout) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (ConstraintLayout) bindings[1]
            );
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A full rebind narrows the all-ones starting value to the single bit 0x1; this layout has
        // no variables, so executeBindings() only clears it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to compute, so clearing the bits is all that ends a pending bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
}
