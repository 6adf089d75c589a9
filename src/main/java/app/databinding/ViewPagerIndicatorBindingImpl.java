/*
 * A concrete data binding for a layout whose RelativeLayout root holds a ViewPager2 and an image
 * dots indicator, which it passes to the ImageCarouselBinding constructor. It has no layout
 * variables and no observed fields, so its binding work comes down to a dirty flag. invalidateAll
 * sets the flag and requests a rebind, hasPendingBindings reports it, and executeBindings clears
 * it. All three access mDirtyFlags under a lock on this.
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

import com.lanvetro.app.views.ImageDotsIndicatorView;
import com.gpshopper.boohooman.R;

public class ViewPagerIndicatorBindingImpl extends ImageCarouselBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array. Slot 0 holds mboundView0, so
     * mapBindings is asked for 3 slots and the IDs take slots 1 and 2.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.view_pager_indicator, 2);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public long mDirtyFlags = -1;

    public ViewPagerIndicatorBindingImpl(@Nullable DataBindingComponent d, @NonNull View view) {
        this(d, view, mapBindings(d, view, 3, sIncludes, sViewsWithIds));
    }
    public ViewPagerIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ViewPager2) bindings[1]
            , (ImageDotsIndicatorView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind is called outside the lock, so the flag is already set when a rebind is
        // scheduled.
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
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding observes no fields (its local field count is 0), so
        // no field change can mark it dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
