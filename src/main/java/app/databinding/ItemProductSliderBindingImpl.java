/*
 * Maps the product slider item's seven views into the base binding, with the FrameLayout root in
 * slot 0 and six id-tagged children in slots 1 to 6. The asset and product setters store their
 * values in fields, and setVariable routes id 17 to the asset setter. executeBindings writes no
 * view and only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;
import app.content2.ContentActions;
import app.product2.BaseProduct;

public class ItemProductSliderBindingImpl extends ItemProductSliderBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The six ids fill slots 1 to 6 and slot 0 is the root, so mapBindings is asked for 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_image, 1);
        sViewsWithIds.put(R.id.wishlist_heart, 2);
        sViewsWithIds.put(R.id.notify_me_icon, 3);
        sViewsWithIds.put(R.id.stock_count, 4);
        sViewsWithIds.put(R.id.product_price, 5);
        sViewsWithIds.put(R.id.discount_percentage, 6);
    }
    /**
     * All bits start set; the constructor's invalidateAll narrows them to 0x4.
     */
    public long mDirtyFlags = -1L;

    public ItemProductSliderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemProductSliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (com.lanvetro.app.views.NotifyMeView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.lanvetro.app.views.PriceView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.lanvetro.app.views.WishlistHeartView) bindings[2]
            );
        // Clears the tag that mapBindings used to locate the root; setRootTag then links the root
        // view back to this binding.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Only 17 is recognised; any other id returns false so the caller knows nothing was
        // stored.
        if (17 == variableId) {
            setAsset((ContentActions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAsset(@Nullable ContentActions Asset) {
        this.mAsset = Asset;
    }

    /**
     * Reachable only by a direct call, because setVariable has no id that leads here.
     */
    @Override
    public void setProduct(@Nullable BaseProduct Product) {
        this.mProduct = Product;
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
