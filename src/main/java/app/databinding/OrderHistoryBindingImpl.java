/*
 * Connects the order history layout's views to fields without binding any values. The constructor
 * maps the root, app bar and compose view into a three-slot array, clears the root's tag, stores
 * this binding on the root and then schedules a first pass. That pass only clears the dirty flags,
 * since no view depends on the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.home.profile.orders.history.OrderHistoryViewModel;
import com.gpshopper.boohooman.R;

/**
 * Concrete binding for fragment_profile_orders_compose. The app bar is a plain include, bound
 * from its view; no expressions are bound.
 */
public class OrderHistoryBindingImpl extends ProfileOrdersComposeBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // Maps view ids to their slot in the bindings array. Slot 0 is the root.
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.compose_view, 2);
  }

  public long dirtyFlags = -1;

  public OrderHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 3 is the slot count: the root is at 0, the app bar at 1 and the compose view at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public OrderHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no fields are observed. The toolbar binding is built only when slot 1 holds a
    // view; otherwise it is null.
    super(bindingComponent, root, 0
      , (bindings[1] != null) ? ToolbarBinding.bind((View) bindings[1]) : null
      , (androidx.compose.ui.platform.ComposeView) bindings[2]
      , (android.widget.RelativeLayout) bindings[0]
      );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, so it replaces any earlier bits, and a pending pass is
      // reported until executeBindings clears them.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 29 is accepted. Any other id returns false, so the caller learns that the
    // variable was not set.
    if (29 == variableId) {
      setViewModel((OrderHistoryViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(OrderHistoryViewModel viewModel) {
    // The model is only stored; no dirty bit is set and no rebind is requested.
    this.mViewModel = viewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
