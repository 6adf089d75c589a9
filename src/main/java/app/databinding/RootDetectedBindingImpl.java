/*
 * Fills the root-detected screen: the first pending bind loads a fixed content asset into the
 * asset view with centre-crop scaling and sets the action button's click listener. Pending work is
 * kept as bits of mDirtyFlags, which invalidateAll and setActivity set under the object lock and
 * executeBindings reads and clears in one step. A click reaches onClick through the
 * BindingClickListener built in the constructor. onClick then calls the activity that setVariable
 * or setActivity stored, reading it at the moment of the click.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.listeners.BindingClickListener;
import com.lanvetro.app.startup.RootDetectedActivity;
import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.contentslot.ContentAssetView;

/**
 * Loads a fixed content asset into the root-detected layout and routes the action button click to
 * the bound activity.
 */
public class RootDetectedBindingImpl extends RootDetectedBinding implements BindingClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    @androidx.annotation.NonNull
    public final RelativeLayout mboundView0;
    public final LanvetroButton actionButton;
    public final View.OnClickListener mCallback1;

    public RootDetectedBindingImpl(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 3 is the number of bound views: index 0 is the RelativeLayout root, 1 the content
        // asset view and 2 the action button, matching the casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public RootDetectedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ContentAssetView) bindings[1]
            );
        this.contentAsset.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionButton = (LanvetroButton) bindings[2];
        this.actionButton.setTag(null);
        setRootTag(root);
        // 1 is this button's callback id. onClick does not check it, because there is only
        // one callback.
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the 0x2 bit is set, because executeBindings acts on that bit alone; the
            // activity needs no bind step since onClick reads the field when the button is
            // clicked.
            mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setActivity(@androidx.annotation.Nullable RootDetectedActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 4 is the activity variable's id, the same id that setVariable routes here.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        RootDetectedActivity activity = this.activity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        // If no activity has been bound yet, the click is dropped.
        if (activityJavaLangObjectNull) {
            activity.onButtonClicked();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means a flag set while this bind runs stays
            // pending for the next pass.
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            ContentAssetView.loadAssetFromView(this.contentAsset, "APP-FORCED-UPDATE-SCREEN");
            ContentAssetView.setScaleTypeFromView(this.contentAsset, ImageView.ScaleType.CENTER_CROP);
            this.actionButton.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts with every bit set, so this returns true until the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setActivity((RootDetectedActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
