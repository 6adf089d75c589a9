/*
 * Maps a two-by-two product row's views into the base binding and keeps its RelativeLayout root as
 * rootLayout. The image, wishlist heart, title, price and swatch preview come from slots 1 to 5 by
 * id. There are no observed fields, and executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

public class ProductRow2x2BindingImpl extends RowProduct2x2Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.row_product_2x2_image, 1);
        sViewsWithIds.put(R.id.row_product_2x2_wishlist, 2);
        sViewsWithIds.put(R.id.row_product_2x2_title, 3);
        sViewsWithIds.put(R.id.row_product_2x2_price, 4);
        sViewsWithIds.put(R.id.row_product_2x2_plp_double_swatch_preview, 5);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * mapBindings gets 6 slots: the root at 0 and the five ids at 1 to 5.
     */
    public ProductRow2x2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ProductRow2x2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.lanvetro.app.views.SwatchPreview) bindings[5]
            , (com.lanvetro.app.views.PriceView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.lanvetro.app.views.WishlistHeartView) bindings[2]
            );
        // Slot 0 is the root view itself, which this subclass holds rather than the base; its
        // binding tag is cleared like the others.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used; any non-zero value makes hasPendingBindings report
                // true until the next executeBindings.
                mDirtyFlags = 0x1L;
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
        boolean variableSet = true;
        return variableSet;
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
