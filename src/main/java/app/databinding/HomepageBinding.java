/*
 * A concrete binding for the home fragment layout that has no variables of its own and mostly
 * forwards work to an included binding. The constructor maps eight slots and passes six of them to
 * the superclass. It then wraps two plain included views with view bindings and registers
 * homeInclude as a contained binding. invalidateAll(), executeBindings() and hasPendingBindings()
 * each also act on homeInclude, so its pending work runs whenever this binding runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.ZeroStateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.gpshopper.boohooman.R;

public class HomepageBinding extends FragmentHomeBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 holds the include of global_pricing_policy_link, whose binding is placed in slot
        // 5; slots 6 and 7 are found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"global_pricing_policy_link"},
            new int[] {5},
            new int[] {R.layout.global_pricing_policy_link});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.homepage_recycler_view, 6);
        sViewsWithIds.put(R.id.zero_state, 7);
    }
    public final BottomNavBinding bottomNavBinding;
    public final LogoBinding logoBinding;

    // bit flags of the bindings waiting to be rebound
    public long mDirtyFlags = 0xffffffffffffffffL;
    public HomepageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public HomepageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[1]
            , (CoordinatorLayout) bindings[0]
            , (RecyclerView) bindings[6]
            , (GlobalPricingPolicyLinkBinding) bindings[5]
            , (MaterialToolbar) bindings[2]
            , (ZeroStateView) bindings[7]
            );
        this.coordinatorLayout.setTag(null);
        this.appBar.setTag(null);
        // Slots 4 and 3 are wrapped with plain view bindings, and each field is null when its slot
        // held no view.
        this.bottomNavBinding = bindings[4] != null ? BottomNavBinding.bind((View) bindings[4]) : null
        ;
        this.logoBinding = bindings[3] != null ? LogoBinding.bind((View) bindings[3]) : null
        ;
        // Registering homeInclude as a contained binding makes its rebind requests pass through
        // this binding.
        setContainedBinding(homeInclude);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, and also invalidates the include so that a full rebind
                // refreshes the included views as well.
                mDirtyFlags = 0x2L;
        }
        homeInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((GlobalPricingPolicyLinkBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 on the include sets bit 0x1 and returns true, so the runtime schedules a rebind;
     * any other id is ignored.
     */
    public final boolean onChangeInclude(GlobalPricingPolicyLinkBinding Include, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The dirty bits are cleared without being read, because the only work here is running
        // homeInclude's pending bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(homeInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (homeInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
}
