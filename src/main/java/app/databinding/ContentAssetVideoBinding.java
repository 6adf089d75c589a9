/*
 * Applies a video item's asset to its layout. The asset's background colour and left and right
 * padding go to the player view, and its top and bottom padding become the heights of two overlay
 * views. setContentAsset stores the asset, sets bit 0x1 and requests a rebind. executeBindings
 * copies and clears the flags, reads every value in one block and applies them in a second block.
 * The constructors map the inflated tree into a thirteen-slot array, give the slots to the
 * superclass, clear the tags of the four views they bind and call invalidateAll. The setters and
 * the binding pass share only the dirty-flag field, which is accessed under synchronized(this).
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAsset;
import com.lanvetro.app.zalmelin.models.ContentAssetVideo;
import com.gpshopper.boohooman.R;

public class ContentAssetVideoBinding extends ItemAssetVideoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These nine views have ids but no expressions, so they occupy array slots 4 to 12 by id;
        // slots 0 to 3 come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation_click, 4);
        sViewsWithIds.put(R.id.thumbnail, 5);
        sViewsWithIds.put(R.id.buffering_overlay, 6);
        sViewsWithIds.put(R.id.controller, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.mute_button, 9);
        sViewsWithIds.put(R.id.full_screen_button, 10);
        sViewsWithIds.put(R.id.load_button, 11);
        sViewsWithIds.put(R.id.image_slider, 12);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ContentAssetVideoBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 13 covers slots 0 through 12, the highest index read by the three-argument
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ContentAssetVideoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, so onFieldChange never
        // has anything to report.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[6]
            , (com.google.android.exoplayer2.ui.PlayerControlView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[9]
            , (android.view.View) bindings[4]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[2]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.view.View) bindings[1]
        );
        // The tags of the tagged views are cleared once mapping is done, and the root is re-tagged
        // by setRootTag.
        this.volumeOverlay.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playerView.setTag(null);
        this.closeOverlay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 forces the 0x3 block in executeBindings() on the first pass, even with no asset set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because invalidateAll leaves
            // 0x2 set.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 17 is the content asset variable id. Other ids return false, and a non-video object with
        // id 17 throws a ClassCastException at the cast.
        if (17 == variableId) {
            setContentAsset((ContentAssetVideo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContentAsset(@Nullable ContentAssetVideo contentAsset) {
        // Only bit 0x1 changes here; the player and overlays are updated in executeBindings().
        this.mContentAsset = contentAsset;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means a setter that runs mid-pass raises a fresh bit
        // and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // contentAsset.paddingRight
        int contentAssetPaddingRight = 0;
        // contentAsset
        ContentAsset contentAsset = this.mContentAsset;
        // contentAsset.backgroundColor
        java.lang.Integer contentAssetBackgroundColor = null;
        // contentAsset.paddingBottom
        float contentAssetPaddingBottom = 0;
        // contentAsset.paddingLeft
        int contentAssetPaddingLeft = 0;
        // contentAsset.paddingTop
        float contentAssetPaddingTop = 0;

        android.content.Context overlayViewviewGetContext = null;
        android.content.Context overlayViewviewGetContext1 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // For a null asset the defaults stay in force: both paddings are 0, both overlay
                // heights are 0 and the colour is null. Only the vertical paddings and the colour
                // are read with a Context.
                if (contentAsset != null) {
                    // read contentAsset.paddingRight
                    contentAssetPaddingRight = contentAsset.getPaddingRight();
                    // read contentAsset.backgroundColor
                    contentAssetBackgroundColor = contentAsset.getBackgroundColor(getRoot().getContext());
                    // read contentAsset.paddingLeft
                    contentAssetPaddingLeft = contentAsset.getPaddingLeft();
                    // read contentAsset.paddingBottom
                    overlayViewviewGetContext1 = getRoot().getContext();
                    contentAssetPaddingBottom = contentAsset.getBottomPadding(overlayViewviewGetContext1);
                    // read contentAsset.paddingTop
                    overlayViewviewGetContext = getRoot().getContext();
                    contentAssetPaddingTop = contentAsset.getTopPadding(overlayViewviewGetContext);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // The bottom padding sizes volumeOverlay and, below, the top padding sizes
                // closeOverlay.
                com.lanvetro.app.zalmelin.models.BindingAdapters.setLayoutHeight(this.volumeOverlay, contentAssetPaddingBottom);
                // safeUnbox turns a null colour into 0, so the player gets a transparent
                // ColorDrawable. A colour of 0xFF000000 would instead give an opaque black
                // drawable.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.playerView, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewDataBinding.safeUnbox(contentAssetBackgroundColor)));
                // The left and right paddings are set in pixels, one side at a time, and the
                // player's top and bottom padding are left as they are.
                androidx.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.playerView, contentAssetPaddingLeft);
                androidx.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.playerView, contentAssetPaddingRight);
                com.lanvetro.app.zalmelin.models.BindingAdapters.setLayoutHeight(this.closeOverlay, contentAssetPaddingTop);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentAsset
        flag 1 (0x2L): null
    flag mapping end*/
}
