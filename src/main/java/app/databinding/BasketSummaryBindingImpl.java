/*
 * Binds a basket summary item by mapping the inflated views into the base binding, nesting a
 * ProductCardBinding for the included bag overview, and copying padding values from the asset
 * basket onto the spacer, divider and items layout. Setters and child-change callbacks OR bits
 * into mDirtyFlags under the object lock and request a rebind. executeBindings then takes and
 * clears those flags in one locked step and updates only what the set bits cover. The nested
 * binding is invalidated, checked for pending work and executed along with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;
import app.content2.ContentActions;

public class BasketSummaryBindingImpl extends ItemAssetBasketBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots cover every view mapBindings fills: slot 2 (itemsLayout) includes the bag
        // overview layout, whose binding lands in slot 4, and the three id-only views take slots 5
        // to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, new String[] {"item_bag_overview_in_content_asset"}, new int[] {4}, new int[] {R.layout.item_bag_overview_in_content_asset});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.basket_title, 5);
        sViewsWithIds.put(R.id.basket_layout, 6);
        sViewsWithIds.put(R.id.view_basket_button, 7);
    }
    /**
     * All bits start set, and the constructor's invalidateAll then replaces them with the single
     * full-rebind bit 0x8.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout rootLayout3;
    @NonNull
    public final LinearLayout itemsLayout;

    public BasketSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public BasketSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.view.View) bindings[3]
            , (app.databinding.ProductCardBinding) bindings[4]
            , (android.view.View) bindings[1]
            , (com.lanvetro.app.views.LanvetroButton) bindings[7]
            );
        this.divider.setTag(null);
        setContainedBinding(this.fullBagView);
        this.rootLayout3 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.itemsLayout = (android.widget.LinearLayout) bindings[2];
        this.itemsLayout.setTag(null);
        this.spacer.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass applies the paddings even before any basket is
        // set; with a null basket they are all zero.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x8 and drops any partial bits, because a full pass covers them;
     * the nested binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        fullBagView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (fullBagView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 17 is the only one handled here; any other id returns false so the caller can tell
        // the value was not consumed.
        if (17 == variableId) {
            setAssetBasket((com.lanvetro.app.zalmelin.models.ContentAssetBasket) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAssetItem(@Nullable ContentActions Asset) {
        this.assetItem = Asset;
    }

    @Override
    public void setAssetBasket(@Nullable com.lanvetro.app.zalmelin.models.ContentAssetBasket AssetBasket) {
        this.assetBasket = AssetBasket;
        synchronized(this) {
            // Bit 0x2 lies inside the 0xa mask that executeBindings tests, so setting a basket
            // reapplies every padding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemBagChanged((app.databinding.ProductCardBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets only bit 0x1, which is outside the 0xa mask, so a whole-binding change of the bag
     * reapplies no padding and is handled by the nested pass at the end of executeBindings.
     */
    public final boolean onItemBagChanged(app.databinding.ProductCardBinding ItemBag, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock means a bit set by a concurrent setter is either in
        // this snapshot or kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float assetBasketTopPadding = 0f;
        int assetBasketPaddingRight = 0;
        int assetBasketPaddingLeft = 0;
        float assetBasketBottomPadding = 0f;
        com.lanvetro.app.zalmelin.models.ContentAsset assetBasket = this.assetBasket;

        // 0xa covers 0x2 (basket set) and 0x8 (invalidateAll). For example, after only
        // setAssetBasket the flags are 0x2, and 0x2 & 0xa is non-zero; after only a bag change,
        // 0x1 & 0xa = 0, so this block and the next are skipped.
        if ((dirtyFlags & 0xaL) != 0) {



                // A null basket leaves every value at zero, so the views receive zero heights and
                // zero side padding.
                if (assetBasket != null) {
                    // read AssetBasket.topPadding
                    assetBasketTopPadding = assetBasket.getTopPadding(getRoot().getContext());
                    // read AssetBasket.paddingRight
                    assetBasketPaddingRight = assetBasket.getPaddingRight();
                    // read AssetBasket.paddingLeft
                    assetBasketPaddingLeft = assetBasket.getPaddingLeft();
                    // read AssetBasket.bottomPadding
                    assetBasketBottomPadding = assetBasket.getBottomPadding(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The bottom padding becomes the divider's height and the top padding becomes the
            // spacer's height, while the left and right values pad the items layout.
            com.lanvetro.app.zalmelin.models.BindingAdapters.setLayoutHeight(this.divider, assetBasketBottomPadding);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.itemsLayout, (int) assetBasketPaddingLeft);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.itemsLayout, (int) assetBasketPaddingRight);
            com.lanvetro.app.zalmelin.models.BindingAdapters.setLayoutHeight(this.spacer, assetBasketTopPadding);
        }
        // Runs on every pass whatever the flags are, so the nested bag overview applies its own
        // pending changes here.
        ViewDataBinding.executeBindingsOn(fullBagView);
    }
    /* flag mapping
        flag 0 (0x1L): itemBag
        flag 1 (0x2L): AssetBasket
    flag mapping end*/
}
