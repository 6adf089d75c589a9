/*
 * Concrete binding for a menu screen that passes a toolbar, tab layout, scroll container, recycler
 * views, content asset slots, a zero-state view and an included pricing-policy link to its
 * FragmentMenuBinding parent. Construction runs mapBindings over a 13-slot array, using the static
 * include and view-id tables to place each view at a fixed index, then hands those slots to the
 * parent. The child binding tabs is registered as contained, and invalidateAll, executeBindings,
 * hasPendingBindings and setLifecycleOwner each forward to it after handling this binding's own
 * dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.tabs.TabLayout;
import com.gpshopper.boohooman.R;

public class MenuFragmentBinding extends FragmentMenuBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;

    static {
        // Slot 1, the LinearLayout, includes global_pricing_policy_link, whose binding lands in
        // slot 4; the size 13 matches the count passed to mapBindings.
        INCLUDES = new ViewDataBinding.IncludedLayouts(13);
        INCLUDES.setIncludes(1, new String[]{"global_pricing_policy_link"}, new int[]{4},
                new int[]{R.layout.global_pricing_policy_link});
        // Maps view ids to slots in the bindings array; slots 2 and 5 to 12 come from here, so the
        // indexes read in the constructor depend on these numbers.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.app_bar, 2);
        VIEW_IDS.put(R.id.tab_layout, 5);
        VIEW_IDS.put(R.id.menu_container, 6);
        VIEW_IDS.put(R.id.menu_top_asset, 7);
        VIEW_IDS.put(R.id.menu_story_asset, 8);
        VIEW_IDS.put(R.id.bottom_divider, 9);
        VIEW_IDS.put(R.id.menu_recycler, 10);
        VIEW_IDS.put(R.id.menu_bottom_asset, 11);
        VIEW_IDS.put(R.id.menu_zero_state_view, 12);
    }

    @Nullable
    public final BottomNavBinding bindingbottomNav;
    /**
     * Starts with every bit set and is reset to 2 by the constructor's invalidateAll; bit 0 marks
     * a change reported by onPricingPolicyChanged.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout mboundView0;

    @NonNull
    public final LinearLayout mboundView1;

    public MenuFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, INCLUDES, VIEW_IDS));
    }

    /**
     * Slot 2 is wrapped through ToolbarBinding.bind only when present, otherwise null is passed;
     * the other slots are cast to their view types, so a slot holding another type throws
     * ClassCastException here.
     */
    public MenuFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , bindings[2] != null ? ToolbarBinding.bind((View) bindings[2]) : null
                , (View) bindings[9]
                , (com.lanvetro.app.views.contentslot.ContentAssetView) bindings[11]
                , (NestedScrollView) bindings[6]
                , (RecyclerView) bindings[10]
                , (RecyclerView) bindings[8]
                , (com.lanvetro.app.views.contentslot.ContentAssetView) bindings[7]
                , (ZeroStateView) bindings[12]
                , (GlobalPricingPolicyLinkBinding) bindings[4]
                , (TabLayout) bindings[5]
        );
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        bindingbottomNav = bindings[3] != null ? BottomNavBinding.bind((View) bindings[3]) : null;
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        // Registers tabs as a contained binding of this one, matching the forwarding done in
        // invalidateAll, executeBindings and hasPendingBindings.
        setContainedBinding(tabs);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so a pending bit 0 from onPricingPolicyChanged is
            // replaced by bit 1 (value 2).
            mDirtyFlags = 2L;
        }
        tabs.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPricingPolicyChanged((GlobalPricingPolicyLinkBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tabs.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only fieldId 0 marks bit 0 dirty and returns true; any other field id is ignored and
     * reported as no change.
     */
    public final boolean onPricingPolicyChanged(GlobalPricingPolicyLinkBinding PricingPolicy, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears all flags without reading them, since this class sets no views itself; the
            // only work is running the pending bindings of tabs.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(tabs);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tabs.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
