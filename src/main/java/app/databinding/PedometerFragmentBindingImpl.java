/*
 * Connects the pedometer screen layout to its binding. mapBindings fills 19 slots from the include
 * and id tables in the static block. The constructor passes those slots to the superclass,
 * wrapping the app bar in ToolbarBinding. The included warning binding, errorBanner, is the one
 * observed field (local id 0), and its changes set a bit in mDirtyFlags. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also forward to errorBanner,
 * keeping it in step with this binding. No view is written from data in executeBindings; only the
 * child's pending work runs there.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PedometerFragmentBindingImpl extends PedometerFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 19 matches the slot count given to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Declares that the view in slot 1 holds one include of the warning layout, whose binding
        // object goes into slot 3. Slots 0 and 1 have no entry in sViewsWithIds.
        sIncludes.setIncludes(1, 
            new String[] {"view_warning"},
            new int[] {3},
            new int[] {com.gpshopper.boohooman.R.layout.view_warning});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.app_bar, 2);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.pedometer_scroll_view, 4);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.progress_center_info, 5);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.pedometer_icon, 6);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.step_count, 7);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.step_goal, 8);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.step_share, 9);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.step_progress_bar, 10);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.challenge_time_left, 11);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.challenges_tab_layout, 12);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.switcher, 13);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.challenges_recycler, 14);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.text_empty, 15);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.pedometer_asset, 16);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.leave_challenge_button, 17);
        sViewsWithIds.put(com.gpshopper.boohooman.R.id.zero_state, 18);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout4;

    public PedometerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The returned array has 19 entries; slot 3 holds a binding object rather than a View.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public PedometerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , bindings[2] != null ? ToolbarBinding.bind((View) bindings[2]) : null
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.google.android.material.tabs.TabLayout) bindings[12]
            , (com.lanvetro.app.views.LanvetroButton) bindings[17]
            , (com.lanvetro.app.views.contentslot.ContentAssetView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.ViewSwitcher) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (app.databinding.WarningViewBinding) bindings[3]
            , (com.lanvetro.app.views.ZeroStateView) bindings[18]
            );
        this.rootLayout4 = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout4.setTag(null);
        // rootLayout is the superclass field filled from slot 1, the ConstraintLayout that hosts
        // the include; its tag is cleared like the outer root's.
        this.rootLayout.setTag(null);
        // Marks errorBanner as contained in this binding, so its rebind requests go through this
        // one.
        setContainedBinding(this.errorBanner);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; 0x1 is the bit that changes on errorBanner set.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the child too, so a full invalidate also reaches the included warning
        // layout.
        errorBanner.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, since the child keeps its own flags under its own lock.
        if (errorBanner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the include, so any lifecycle-aware values it observes follow
        // this screen's lifecycle.
        errorBanner.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one, matching the field count of 1 given to the superclass.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.databinding.WarningViewBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(app.databinding.WarningViewBinding ViewModel, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks this binding dirty; any other id returns false and leaves the
            // flags alone.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after the flags are cleared, so the child's pending bindings execute even though
        // this layout writes no view of its own.
        executeBindingsOn(errorBanner);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
