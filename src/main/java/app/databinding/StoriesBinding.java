/*
 * Applies a stories asset's top and bottom padding to two divider views and stores a
 * content-actions listener. setStories stores the asset, sets bit 0x1 and requests a rebind.
 * invalidateAll, run by the constructor, sets 0x4. executeBindings clears the bits and resizes
 * both dividers if either bit was set, using 0 when the asset is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.content2.ContentActions;

import com.lanvetro.app.zalmelin.models.BindingAdapters;
import com.lanvetro.app.zalmelin.models.ContentAsset;
import com.lanvetro.app.zalmelin.models.ContentAssetStories;
import com.dorsalin.sdk.R;

public class StoriesBinding extends ItemAssetStoriesBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots 3 and 4 are found through these two ids; the other slots of the five-slot array are
     * not listed here.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title, 3);
        viewIds.put(com.gpshopper.boohooman.R.id.story_slider, 4);
    }

    public final LinearLayout rootLayout;

    /**
     * Only bits 0x1 (stories changed) and 0x4 (everything) are ever set; the -1 start value is
     * replaced during construction.
     */
    public long dirtyFlags = -1;

    public StoriesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    public StoriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[2]
                , (RecyclerView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (View) bindings[1]
        );
        this.headerDivider.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footerDivider.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x4 alone passes the 0x5 check.
            dirtyFlags = 0x4L;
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
        // Only id 17 is recognised. The listener cannot be set through this method and must be
        // passed to setListener.
        if (17 == variableId) {
            setStories((ContentAssetStories) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setListener(ContentActions listener) {
        // Only stores the value: it sets no dirty bit, sends no notification and requests no
        // rebind, and executeBindings never reads it.
        this.mListener = listener;
    }

    @Override
    public void setStories(ContentAssetStories stories) {
        this.mStories = stories;
        synchronized (this) {
            // Bit 0x1 passes the 0x5 check, so both divider heights are recomputed on the next
            // pass.
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits together under the lock, so a concurrent setStories gets its
        // own pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContentAsset stories = this.mStories;

        float topPadding = 0;
        float bottomPadding = 0;

        // Both getters resolve against the root view's context; with a null asset, both heights
        // stay 0.
        if ((dirtyFlags & 0x5L) != 0 && stories != null) {
            topPadding = stories.getTopPadding(this.getRoot().getContext());
            bottomPadding = stories.getBottomPadding(this.getRoot().getContext());
        }

        // Also runs when the asset is null, so setStories(null) after an asset with top padding 8
        // sets both divider heights to 0.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setLayoutHeight(this.headerDivider, bottomPadding);
            BindingAdapters.setLayoutHeight(this.footerDivider, topPadding);
        }
    }
}
