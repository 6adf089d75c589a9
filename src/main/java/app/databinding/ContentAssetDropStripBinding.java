/*
 * Binds the asset drop strip layout to a ContentAssetDropStrip and a ContentActions through
 * Android data binding. Each setter stores its value, sets a dirty bit under the object lock and
 * requests a rebind. executeBindings later takes and clears those bits and writes the asset's
 * title and paddings into the views. A click on stripClose goes through BindingClickListener back
 * to onClick, which reads both values at click time and passes the asset's share URL to the
 * ContentActions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.listeners.BindingClickListener;
import com.lanvetro.app.zalmelin.models.BindingAdapters;
import com.lanvetro.app.zalmelin.models.ContentAssetDropStrip;
import com.google.android.material.button.MaterialButton;
import com.gpshopper.boohooman.R;
import app.content2.ContentActions;

public class ContentAssetDropStripBinding extends AssetDropStripBinding implements BindingClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the notify_me view id to slot 5 of the array that mapBindings fills, so that view
     * reaches the constructor as list[5].
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notify_me, 5);
    }

    public final View.OnClickListener clickListener;
    // Dirty bits: 1 = asset, 2 = style, 4 = everything
    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;

    public ContentAssetDropStripBinding(DataBindingComponent _bindingComponent, View root) {
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ContentAssetDropStripBinding(DataBindingComponent _bindingComponent, View root, Object[] list) {
        // Slots 1 to 5 go to the base class in this order, and slot 0, the root layout, is kept
        // here.
        super(_bindingComponent, root, 0,
                (View) list[4], (AppCompatTextView) list[3], (MaterialButton) list[5], (AppCompatImageButton) list[2], (View) list[1]);
        this.mDirtyFlags = -1;
        // Clears the tags that mapBindings used to find these views now that they are held in
        // fields.
        this.stripBackground.setTag(null);
        this.stripTitle.setTag(null);
        this.rootLayout = (ConstraintLayout) list[0];
        this.rootLayout.setTag(null);
        this.stripClose.setTag(null);
        this.stripDivider.setTag(null);
        setRootTag(root);
        this.clickListener = new BindingClickListener(this, 1);
        // Forces a full first bind, so the title, heights and click listener are set even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 4 and 17 are the ids this binding notifies for style and asset. Any other id returns
        // false, which tells the caller the variable was not taken.
        if (4 == variableId) {
            setStyle((ContentActions) variable);
        } else if (17 == variableId) {
            setAsset((ContentAssetDropStrip) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int variableId, Object variable, int BR) {
        return false;
    }

    @Override
    public void setStyle(ContentActions style) {
        this.style = style;
        synchronized (this) {
            // executeBindings never tests bit 2, so a style change alone updates no view. The
            // style is read only when a click arrives.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setAsset(ContentAssetDropStrip asset) {
        this.asset = asset;
        synchronized (this) {
            // Example: after setAsset alone the flags are 1, so the next pass updates the title
            // and heights (1 & 5 = 1) but does not reattach the listener (1 & 4 = 0).
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        float paddingBottom;
        String title = null;
        float paddingTop = 0.0f;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Because the flags are taken and cleared under the lock, a setter that runs during
            // this pass sets fresh bits and requests another rebind instead of being lost.
            this.mDirtyFlags = 0;
        }
        ContentAssetDropStrip asset = this.asset;
        // Mask 5 covers the asset bit and the full-bind bit. With a null asset the title stays
        // null and both heights stay 0, so the views are cleared rather than keeping old values.
        if ((dirtyFlags & 5) == 0 || asset == null) {
            paddingBottom = 0.0f;
        } else {
            title = asset.getTitle();
            paddingTop = asset.getTopPadding(getRoot().getContext());
            paddingBottom = asset.getBottomPadding(getRoot().getContext());
        }
        if ((dirtyFlags & 5) != 0) {
            // stripBackground takes the bottom padding as its height, and stripDivider takes the
            // top padding.
            BindingAdapters.setLayoutHeight(this.stripBackground, paddingBottom);
            TextViewBindingAdapter.setText(this.stripTitle, title);
            BindingAdapters.setLayoutHeight(this.stripDivider, paddingTop);
        }
        if ((dirtyFlags & 4) != 0) {
            this.stripClose.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        ContentAssetDropStrip asset = this.asset;
        ContentActions contentActions = this.style;
        boolean contentDropsVisible = contentActions != null;
        boolean sourceFragmentRestored = asset != null;
        // Both values must be non-null, otherwise the click does nothing.
        if (contentDropsVisible && sourceFragmentRestored) {
            contentActions.onShareRequested(asset.getShareUrl());
        }
    }
}
