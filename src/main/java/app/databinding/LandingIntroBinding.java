/*
 * Binds a landing intro content asset to three views. Its title becomes the CTA text, and its top
 * and bottom paddings become the heights of an overlay view and a background view.
 * setLandingIntro() stores the asset, sets bit 0x1 and requests a rebind. executeBindings() takes
 * and clears the bits under the lock, then rewrites all three views whenever bit 0x1 or the
 * full-rebind bit 0x2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.BindingAdapters;
import com.lanvetro.app.zalmelin.models.ContentAssetLandingIntro;
import com.lanvetro.app.utils.GlideImageView;
import com.gpshopper.boohooman.R;

public class LandingIntroBinding extends ItemAssetLandingIntroBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    
        // Slots 4 to 6 are mapped by id. Slot 0 is the container, and slots 1 to 3 are the
        // overlay, CTA text and background views that executeBindings() writes to.
        sViewsWithIds.put(R.id.label, 4);
        sViewsWithIds.put(R.id.image_view, 5);
        sViewsWithIds.put(R.id.description, 6);
    }
    public final LinearLayout container;

    // bit flags of the bindings waiting to be rebound
    public long mDirtyFlags = 0xffffffffffffffffL;
    public LandingIntroBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings builds a seven-slot array, and sIncludes is null because this layout has no
        // included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public LandingIntroBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order rather than slot order, each cast to
        // the type its position expects.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (AppCompatTextView) bindings[6]
            , (GlideImageView) bindings[5]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (View) bindings[1]
            );
        // Clears the tags that mapBindings used to find the four tagged views, then tags the root
        // with this binding and queues the first full rebind.
        this.backgroundView.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.ctaText.setTag(null);
        this.overlayView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full rebind bit and setLandingIntro sets 0x1. executeBindings() tests the mask 0x3,
                // so either one refreshes all three views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setLandingIntro(ContentAssetLandingIntro landingIntro) {
        // The asset is stored before the dirty bit is set, so the rebind sees it; 17 is the id
        // that setVariable() maps to this setter.
        this.landingIntro = landingIntro;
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
        String landingIntroTitle = null;
        float landingIntroTopPaddingDimenFloat = 0f;
        float landingIntroBottomPaddingDimenFloat = 0f;
        // The field is read once, so all three views are set from the same asset even if the
        // setter runs again during this bind.
        ContentAssetLandingIntro landingIntro = this.landingIntro;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null asset keeps the defaults: null CTA text and zero heights. Both paddings are
            // computed with the root view's context.
            if (landingIntro != null) {
                landingIntroTitle = landingIntro.getTitle();
                landingIntroTopPaddingDimenFloat = landingIntro.getTopPadding(getRoot().getContext());
                landingIntroBottomPaddingDimenFloat = landingIntro.getBottomPadding(getRoot().getContext());
            }
        }
        // For example, an asset with title T, top padding 24f and bottom padding 8f sets the
        // overlay height to 24f, the background height to 8f and the CTA text to T.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setLayoutHeight(this.backgroundView, landingIntroBottomPaddingDimenFloat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctaText, landingIntroTitle);
            BindingAdapters.setLayoutHeight(this.overlayView, landingIntroTopPaddingDimenFloat);
        }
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 17 is accepted, and a value that is not a ContentAssetLandingIntro throws
        // ClassCastException.
        if (17 == variableId) {
            setLandingIntro((ContentAssetLandingIntro) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
