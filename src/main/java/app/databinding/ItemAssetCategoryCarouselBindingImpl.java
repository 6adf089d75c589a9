/*
 * Data binding for a category carousel row that applies only the carousel's top and bottom
 * padding. setCarousel marks bit 0x1 and requests a rebind, and executeBindings turns the paddings
 * into the heights of titleTopDivider and divider. The actions value is only stored, with no dirty
 * bit or rebind, and this class reads it nowhere. The title, pager, indicator and relative layout
 * are located through sViewsWithIds and passed to the superclass without any expressions bound to
 * them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.content2.ContentActions;
import com.lanvetro.app.zalmelin.models.BindingAdapters;
import com.lanvetro.app.zalmelin.models.ContentAssetCategoryCarousel;
import com.dorsalin.sdk.R;

public class ItemAssetCategoryCarouselBindingImpl extends ItemAssetCategoryCarouselBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes =
        null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title ID comes from com.dorsalin.sdk.R, imported here as R, while the other three
        // come from the app's R class; 3 to 6 are their slots in the mapBindings array.
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.relative_layout, 4);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.carousel_view, 5);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.pager_indicator, 6);
    }
    // bit 0x1: carousel changed, bit 0x4: full rebind
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout root;

    public ItemAssetCategoryCarouselBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover index 0, the root, through index 6, which the second constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemAssetCategoryCarouselBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            , (com.lanvetro.app.views.ImageDotsIndicatorView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[1]
        );
        this.divider.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleTopDivider.setTag(null);
        setRootTag(root);
        // Sets only bit 0x4, which the 0x5 mask in executeBindings picks up for the first padding
        // update.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable IDs 4 and 17 are accepted; any other ID returns false.
        if (4 == variableId) {
            setActions((ContentActions) variable);
        } else if (17 == variableId) {
            setCarousel((ContentAssetCategoryCarousel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object variable, int bindingComponentId) {

        return false;
    }

    @Override
    public void setActions(@Nullable ContentActions userActions) {
        this.mActions = userActions;
    }
    @Override
    public void setCarousel(@Nullable ContentAssetCategoryCarousel carousel) {
        this.mCarousel = carousel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float topPadding = 0f;
        float bottomPadding = 0f;
        com.lanvetro.app.zalmelin.models.ContentAssetCategoryCarousel carousel = this.mCarousel;

        // Runs for a carousel change (0x1) or a full rebind (0x4); with a null carousel, both
        // heights are set to 0f.
        if ((dirtyFlags & 0x5L) != 0) {
            if (carousel != null) {
                topPadding = carousel.getTopPadding(getRoot().getContext());
                bottomPadding = carousel.getBottomPadding(getRoot().getContext());
            }
            BindingAdapters.setLayoutHeight(divider, bottomPadding);
            BindingAdapters.setLayoutHeight(this.titleTopDivider, topPadding);
        }
    }

}
