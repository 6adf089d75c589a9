/*
 * Binds a premier-profile banner's highlight colour as the background of two views. setBanner
 * stores the banner, marks a dirty bit and schedules a rebind. executeBindings then asks the
 * banner for its colour and turns it into a drawable for both views. The static id table tells
 * mapBindings which slots receive the views located by id, while the other slots hold the views
 * the layout marks with binding tags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanvetro.app.zalmelin.models.ContentAssetPremierProfileBanner;
import com.gpshopper.boohooman.R;

public class PremierProfileBannerBinding extends ItemAssetBannerPremierProfileBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, so mapBindings fills slots 2 to 6
        // from these ids. One id comes from an SDK resource class rather than the app's own R.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pp_container, 2);
        sViewsWithIds.put(com.dorsalin.sdk.R.id.text, 3);
        sViewsWithIds.put(R.id.line_1, 4);
        sViewsWithIds.put(R.id.line_2, 5);
        sViewsWithIds.put(R.id.line_3, 6);
    }

    public PremierProfileBannerBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the five id-mapped views plus the two that carry binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public PremierProfileBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[3]
            );
        // These are the two views that executeBindings writes to, so their binding tags are
        // cleared once they are found.
        this.background.setTag(null);
        this.secondContainer.setTag(null);
        setRootTag(root);
        // Starts with only the full-rebind bit, so the first pass applies the background even if
        // setBanner is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only the banner variable exists in this layout, and every other id is rejected with
        // false.
        if (17 == variableId) {
            setBanner((ContentAssetPremierProfileBanner) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int variableId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setBanner(ContentAssetPremierProfileBanner Banner) {
        this.mBanner = Banner;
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
        Integer bannerHighlightColour = null;
        ContentAssetPremierProfileBanner banner = mBanner;

        // Mask 0x3 covers the banner bit and the full-rebind bit, so either a new banner or
        // invalidateAll recomputes the colour.
        if ((dirtyFlags & 0x3L) != 0) {
                if (banner != null) {
                    // A null banner leaves the colour null; it is unboxed to 0 (transparent) for
                    // the drawable converter.
                    bannerHighlightColour = banner.highlightColour(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each view gets its own drawable built from the same colour value, and both are
            // rebuilt on every pass that reaches here.
            ViewBindingAdapter.setBackground(this.background, Converters.convertColorToDrawable(ViewDataBinding.safeUnbox(bannerHighlightColour)));
            ViewBindingAdapter.setBackground(this.secondContainer, Converters.convertColorToDrawable(ViewDataBinding.safeUnbox(bannerHighlightColour)));
        }
    }
    // dirty flags: 0x1 banner changed, 0x2 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
