/*
 * Declares the abstract data-binding base for the home fragment layout. It holds final references
 * to the app bar, coordinator, recycler view, toolbar, zero-state view and the binding of an
 * included layout. Static factories produce the concrete subclass through
 * ViewDataBinding.inflateInternal, so callers only see this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.ZeroStateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.gpshopper.boohooman.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * This is the one nullable reference: the included layout's binding may be absent, so check it
     * before use.
     */
    @Nullable
    public final GlobalPricingPolicyLinkBinding homeInclude;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ZeroStateView zeroState;

    /**
     * flag goes straight to ViewDataBinding as its local field count.
     */
    public FragmentHomeBinding(Object data, View root, int flag, AppBarLayout appBar, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, GlobalPricingPolicyLinkBinding homeInclude, MaterialToolbar toolbar, ZeroStateView zeroState) {
        super(data, root, flag);
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.homeInclude = homeInclude;
        this.toolbar = toolbar;
        this.zeroState = zeroState;
    }


    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // This uses the app-wide default DataBindingComponent, which may be null.
        return inflateWithBinding(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflateWithBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast holds only if the binding created for fragment_home extends this class.
        return (FragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, parent, attachToParent, bindingComponent);
    }

}
