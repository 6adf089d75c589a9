/*
 * Concrete binding for the order history layout. It maps the layout's views into an indexed array,
 * wraps them into the typed fields of FragmentProfileOrdersBinding, and tracks pending work in
 * dirtyFlags. invalidateAll marks work as pending and asks for a rebind, executeBindings clears
 * the mark, and hasPendingBindings reports it. All three touch dirtyFlags under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.home.profile.orders.history.OrderHistoryViewModel;
import com.gpshopper.boohooman.R;

public class FragmentProfileOrdersBindingImpl extends FragmentProfileOrdersBinding {
  /**
   * No layouts are registered in this include table. The app bar is instead bound by hand with
   * ToolbarBinding.bind in the constructor.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // Maps view ids to their slot in the bindings array.
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers here must match the bindings[] indexes read in the constructor; slot 0 is left
    // for the root layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.order_list, 2);
    sViewsWithIds.put(R.id.no_orders_layout, 3);
    sViewsWithIds.put(R.id.animation_view, 4);
    sViewsWithIds.put(R.id.go_shopping_button, 5);
    sViewsWithIds.put(R.id.zero_state, 6);
  }

  public long dirtyFlags = -1;
  @Override
  public void setViewModel(OrderHistoryViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  public FragmentProfileOrdersBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 7 is the size of the bindings array: the root in slot 0 plus the six ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public FragmentProfileOrdersBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, which fits onFieldChange
    // always returning false. A null bindings[1] yields a null appBar rather than an exception.
    super(bindingComponent, root, 0
      , (com.airbnb.lottie.LottieAnimationView) bindings[4]
      , (bindings[1]!=null) ? ToolbarBinding.bind((View) bindings[1]) : null
      , (com.lanvetro.app.views.LanvetroButton) bindings[5]
      , (android.widget.LinearLayout) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[2]
      , (android.widget.RelativeLayout) bindings[0]
      , (com.lanvetro.app.views.ZeroStateView) bindings[6]
      );
    // The root layout is bindings[0]. Its plain tag is cleared before setRootTag links the root to
    // this binding.
    this.ordersLayout.setTag(null);
    setRootTag(root);
    // Marks bindings as pending at once, so a first rebind is requested as soon as the object
    // exists.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    // requestRebind schedules executeBindings rather than running it on this call.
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
    // Only variable id 29 is accepted. Any other id returns false, so the caller knows this
    // binding has no such variable.
    if (29 == variableId) {
      setViewModel((OrderHistoryViewModel) variable);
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
  public void executeBindings() {
    synchronized(this) {
      // Only resets dirtyFlags, so hasPendingBindings returns false until the next invalidateAll;
      // no view is written here.
      this.dirtyFlags = 0;
    }
  }
}
