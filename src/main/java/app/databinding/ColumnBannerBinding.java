/*
 * Applies one column-banner asset's padding values to a container and two divider views. setAsset
 * stores the asset, sets bit 0x1 and requests a rebind. invalidateAll, run by the constructor,
 * sets 0x2. executeBindings clears the bits and, if either one was set, reads the four values and
 * applies them, using zeros when the asset is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.BindingAdapters;
import com.lanvetro.app.zalmelin.models.ContentAsset;
import com.lanvetro.app.zalmelin.models.ContentAssetColumnBanner;

public class ColumnBannerBinding extends ItemAssetColumnBannerBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewIds = null;

    /**
     * Bit 0x1 means the asset changed and 0x2 means everything. The -1 start value is replaced by
     * invalidateAll during construction.
     */
    public long dirtyFlags = -1;

    public final LinearLayout bannerContainer;

    public ColumnBannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    public ColumnBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[3]
                , (LinearLayout) bindings[2]
                , (View) bindings[1]
        );
        this.firstDivider.setTag(null);
        this.container.setTag(null);
        // Slot 0 is held in a field of this class rather than the superclass, and its tag is
        // cleared like those of the other three views.
        this.bannerContainer = (LinearLayout) bindings[0];
        this.bannerContainer.setTag(null);
        this.secondDivider.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x2 on its own already passes the 0x3 check in
            // executeBindings.
            dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 17 is recognised; other ids return false. A value that is not a
        // ContentAssetColumnBanner throws ClassCastException.
        if (17 == variableId) {
            setAsset((ContentAssetColumnBanner) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so nothing rebinds through this path.
        return false;
    }

    @Override
    public void setAsset(ContentAssetColumnBanner asset) {
        this.mAsset = asset;
        synchronized (this) {
            // Bit 0x1 passes the 0x3 check, so the next pass reapplies all four values.
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits together under the lock, so a concurrent setAsset schedules
        // its own pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContentAsset asset = this.mAsset;

        int paddingRight = 0;
        float bottomPadding = 0;
        int paddingLeft = 0;
        float topPadding = 0;

        // The two getters that take a Context resolve against the root view's context. With a null
        // asset, all four locals stay 0.
        if ((dirtyFlags & 0x3L) != 0 && asset != null) {
            topPadding = asset.getTopPadding(this.getRoot().getContext());
            paddingRight = asset.getPaddingRight();
            paddingLeft = asset.getPaddingLeft();
            bottomPadding = asset.getBottomPadding(this.getRoot().getContext());
        }

        // Runs even when the asset is null, so clearing the asset resets both divider heights and
        // the container's side padding to 0. For example, left padding 16 becomes 0 after
        // setAsset(null).
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setLayoutHeight(this.firstDivider, bottomPadding);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.container, paddingLeft);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.container, paddingRight);
            BindingAdapters.setLayoutHeight(this.secondDivider, topPadding);
        }
    }

}
