/*
 * Binds the pedometer activity-permission dialog. The constructor maps seven slots, passes typed
 * views up to DialogPedometerPermissionBinding and keeps the root RelativeLayout here. Its single
 * binding step runs after invalidateAll sets bit 0x1. That step loads the content asset
 * APP-PEDOMETER-PROMPT-ACTIVITY-ACCESS into contentAsset and sets its scale type to CENTER_CROP.
 * onFieldChange always returns false, so no observed field ever triggers a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.gpshopper.boohooman.R;

public class PedometerPermissionsBinding extends DialogPedometerPermissionBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 2 to 6 are found by id; slots 0 and 1 are not listed, so mapBindings finds them
        // through their tags.
        sViewsWithIds.put(R.id.pedometer_content, 2);
        sViewsWithIds.put(R.id.activity_permissions_title, 3);
        sViewsWithIds.put(R.id.activity_permissions_message, 4);
        sViewsWithIds.put(R.id.nope, 5);
        sViewsWithIds.put(R.id.ok, 6);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x1.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public PedometerPermissionsBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 7 is the number of slots, indices 0 to 6, that mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public PedometerPermissionsBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (com.lanvetro.app.views.LanvetroButton) bindings[5]
                , (com.lanvetro.app.views.LanvetroButton) bindings[6]
                , (android.widget.LinearLayout) bindings[2]
                , (com.lanvetro.app.views.contentslot.ContentAssetView) bindings[1]
        );
        // The tags used to find contentAsset and the root are cleared once these views are mapped.
        this.contentAsset.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class sets, so any pending state is exactly this value.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing under one lock means an invalidation during the pass sets the
            // bit again for the next pass.
            this.dirtyFlags = 0;
        }
        // The asset load and the scale type are applied once for each invalidation, not on every
        // pass.
        if ((dirtyFlags & 0x1L) != 0) {
            com.lanvetro.app.views.contentslot.ContentAssetView.loadAssetFromView(this.contentAsset
                    , "APP-PEDOMETER-PROMPT-ACTIVITY-ACCESS");
            com.lanvetro.app.views.contentslot.ContentAssetView.setScaleTypeFromView(this.contentAsset
                    , android.widget.ImageView.ScaleType.CENTER_CROP);
        }
    }

}
