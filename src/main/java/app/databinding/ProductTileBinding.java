/*
 * Concrete data binding for a product card layout with a root and eight children registered by ID.
 * The constructor fills a nine-slot array through mapBindings and passes the slots to
 * ProductCardBinding in that class's own parameter order. It then marks the binding dirty.
 * executeBindings only clears the mark, so no values are pushed to the views. dirtyFlags is
 * guarded by the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

public class ProductTileBinding extends ProductCardBinding {
    public static final ViewDataBinding.IncludedLayouts includes;

    public static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // The numbers are array slots, not view IDs. Slot 0 has no entry here and is the one cast
        // to ConstraintLayout in the constructor.
        viewsWithIds.put(R.id.product_set_image, 1);
        viewsWithIds.put(R.id.stock_overlay_text_view, 2);
        // The title ID comes from the SDK's R class, while every other ID here comes from the
        // app's.
        viewsWithIds.put(com.dorsalin.sdk.R.id.title, 3);
        viewsWithIds.put(R.id.price, 4);
        viewsWithIds.put(R.id.price_adjustment, 5);
        viewsWithIds.put(R.id.details, 6);
        viewsWithIds.put(R.id.details_alt, 7);
        viewsWithIds.put(R.id.view_basket_button, 8);
    }

    public long dirtyFlags = -1L;

    public ProductTileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    public ProductTileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are not passed in slot order but as slots 0, 6, 7, 4, 5, 1, 2, 3, 8.
        // Renumbering viewsWithIds therefore means updating these casts as well.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.constraintlayout.widget.ConstraintLayout) bindings[7], (com.lanvetro.app.views.PriceView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (com.lanvetro.app.views.LanvetroButton) bindings[8]
        );
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single bit 0x1, replacing the all-ones start value, so hasPendingBindings
            // reports true until executeBindings runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Ignores both arguments and reports true for any variable ID.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
