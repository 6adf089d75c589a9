/*
 * Data-binding implementation for a content asset pager layout. It maps the layout's views into a
 * three-slot array, hands the pager and its dot indicator to the superclass, and keeps a
 * dirty-flag word that tracks whether a rebind is pending. A view model and an asset can be set
 * directly or through setVariable's numeric ids. Neither is written to any view, so
 * executeBindings only clears the pending state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvetro.app.zalmelin.models.ContentAssetPager;
import com.lanvetro.app.views.ImageDotsIndicatorView;
import com.gpshopper.boohooman.R;

import app.content2.ContentActions;

public class ContentAssetPagerBinding extends AssetPagerBannerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager_view, 1);
        sViewsWithIds.put(R.id.pager_indicator, 2);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4 before any
     * binding runs.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RelativeLayout container;

    public ContentAssetPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ContentAssetPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageDotsIndicatorView) bindings[2]
            , (ViewPager2) bindings[1]
            );
        this.container = (RelativeLayout) bindings[0];
        // Clears the container's tag once it has been mapped into the array.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Any nonzero value makes hasPendingBindings report true until executeBindings resets it
        // to 0.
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
        // Ids other than 29 and 17 return false, telling the caller that this layout does not take
        // that variable.
        if (29 == variableId) {
            setViewModel((ContentActions) variable);
        } else if (17 == variableId) {
            setAsset((ContentAssetPager) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // Nothing in this layout is bound; only the pending state is cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable ContentActions ViewModel) {
        // Stores the value without setting a dirty bit or requesting a rebind, which matches
        // executeBindings writing nothing to the views.
        this.viewModel = ViewModel;
    }

    @Override
    public void setAsset(@Nullable ContentAssetPager Asset) {
        this.asset = Asset;
    }

}
