/*
 * Binds the basket product layout's three views, a container, an image and a stock count, without
 * writing any data to them. The setters store the basket item and the product in inherited fields,
 * and executeBindings only clears the dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.content2.ContentActions;
import app.product2.BaseProduct;
import com.gpshopper.boohooman.R;

public class ProductStockBinding extends ItemProductBasketBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The image and the stock count are found by id into slots 1 and 2; slot 0 is the
        // container, found through its binding tag.
        sViewsWithIds.put(R.id.product_image, 1);
        sViewsWithIds.put(R.id.stock_count, 2);
    }

    public ProductStockBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ProductStockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        // Clears the container's binding tag once it has been located.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int variableId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setBasketItem(ContentActions BasketItem) {
        // Stores the value without setting a dirty bit or requesting a rebind, so this call does
        // not refresh any view.
        this.mBasketItem = BasketItem;
    }
    @Override
    public void setProduct(BaseProduct Product) {
        this.mProduct = Product;
    }

    @Override
    public void executeBindings() {
        // Clearing the bits makes hasPendingBindings report false until invalidateAll runs again;
        // no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x4 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
