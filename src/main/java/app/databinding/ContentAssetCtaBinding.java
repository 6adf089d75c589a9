/*
 * Applies a call-to-action item's spacing to its layout. setContentAsset stores the asset, raises
 * dirty bit 0x1 and requests a rebind. executeBindings later reads the asset's top and bottom
 * padding and passes them to BindingAdapters.setLayoutHeight for two spacer views. The
 * constructors map the inflated tree into a five-slot array, give the slots to the superclass,
 * clear the tags of the views they bind and call invalidateAll so the first pass runs. The
 * dirty-flag field is the only state shared between the setters and the binding pass, and the
 * methods here read and write it inside synchronized(this).
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAsset;
import com.lanvetro.app.zalmelin.models.ContentAssetCta;
import com.gpshopper.boohooman.R;

public class ContentAssetCtaBinding extends ItemAssetCtaBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The description text and the CTA button have ids but no expressions, so they are placed in
     * array slots 3 and 4 by id; slots 0 to 2 are filled from the views' binding tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.cta, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ContentAssetCtaBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 5 sizes the array for slots 0 to 4, the highest index read by the
        // three-argument constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ContentAssetCtaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[1]
        );
        // The binding tags have served their purpose once mapBindings has run, so they are cleared
        // on every view this class binds and replaced on the root by setRootTag.
        this.ctaBackground.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ctaDivider.setTag(null);
        setRootTag(root);
        // Without this call nothing would be dirty, and the spacers would keep their layout
        // heights until an asset was set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment drops any pending 0x1 bit, which loses nothing because 0x2 selects
            // the same block in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 17 is the id of the content asset variable. Any other id returns false so the caller can
        // try another binding. A value of another type with id 17 fails with a ClassCastException
        // at the cast.
        if (17 == variableId) {
            setContentAsset((ContentAssetCta) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 marks the asset as changed; the stored value is read only later, in executeBindings().
     */
    @Override
    public void setContentAsset(@Nullable ContentAssetCta contentAsset) {
        this.mContentAsset = contentAsset;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs during this pass
        // sets a new bit and triggers another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // contentAsset
        ContentAsset contentAsset = this.mContentAsset;
        // contentAsset.paddingBottom
        float contentAssetPaddingBottom = 0;

        android.content.Context ctaDividerviewGetContext = null;
        // contentAsset.paddingTop
        float contentAssetPaddingTop = 0;

        android.content.Context ctaBackgroundviewGetContext = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null asset both paddings stay 0, so both spacers get height 0. The bottom
            // padding goes to ctaBackground and the top padding to ctaDivider.
            if (contentAsset != null) {
                // read contentAsset.paddingBottom
                ctaDividerviewGetContext = getRoot().getContext();
                contentAssetPaddingBottom = contentAsset.getBottomPadding(ctaDividerviewGetContext);
                // read contentAsset.paddingTop
                ctaBackgroundviewGetContext = getRoot().getContext();
                contentAssetPaddingTop = contentAsset.getTopPadding(ctaBackgroundviewGetContext);
            }
        }
        // Both heights are reapplied whenever the asset bit or the 0x2 bit is set, including after
        // invalidateAll().
        if ((dirtyFlags & 0x3L) != 0) {

                com.lanvetro.app.zalmelin.models.BindingAdapters.setLayoutHeight(this.ctaBackground, contentAssetPaddingBottom);
                com.lanvetro.app.zalmelin.models.BindingAdapters.setLayoutHeight(this.ctaDivider, contentAssetPaddingTop);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentAsset
        flag 1 (0x2L): null
    flag mapping end*/
}
