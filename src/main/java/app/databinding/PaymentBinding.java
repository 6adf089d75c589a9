/*
 * Concrete data binding for a payment host layout. The constructor maps ten slots from the root,
 * wraps slot 2 in an included RootBinding when present, and passes it with the payment views to
 * the base class, keeping the root FrameLayout as mboundView0. No variables or observed fields are
 * bound: invalidateAll sets a dirty bit and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.tabs.TabLayout;
import com.gpshopper.boohooman.R;

public class PaymentBinding
  extends ViewPaymentHostBinding
{
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long mDirtyFlags = -1L;
  @NonNull
  public final FrameLayout mboundView0;
  
  public PaymentBinding(DataBindingComponent bindingComponent, @NonNull View root)
  {
    // Ten slots: 0 is the root, 1 is not in the ID map, and 2 to 9 are the IDs registered in the
    // static block.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  
  public PaymentBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
  {
    // Slot 2, registered under google_pay_button, is bound as an included RootBinding when
    // present, so the base class receives a binding object rather than the raw view, or null when
    // the view is absent.
    super(bindingComponent, root, 0, bindings[2] != null ? RootBinding.bind((View)bindings[2]) : null, (LanvetroButton)bindings[8], (ContentAssetView)bindings[3], (FrameLayout)bindings[5], (LinearLayout)bindings[1], (RecyclerView)bindings[7], (RelativeLayout)bindings[9], (TabLayout)bindings[4], (View)bindings[6]);
    this.mboundView0 = ((FrameLayout)bindings[0]);
    this.mboundView0.setTag(null);
    this.bottomBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // 1 is the only flag used here; any nonzero value makes hasPendingBindings report true until
      // executeBindings sets it to zero.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 0L;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every variable ID, and the value is not kept.
    boolean variableSet = true;
    return variableSet;
  }
  
  static
  {
    sViewsWithIds.put(R.id.google_pay_button, 2);
    sViewsWithIds.put(R.id.payment_container, 3);
    sViewsWithIds.put(R.id.payment_tab_layout, 4);
    sViewsWithIds.put(R.id.payment_method_container, 5);
    sViewsWithIds.put(R.id.payment_top_divider, 6);
    sViewsWithIds.put(R.id.payment_options_recycler, 7);
    sViewsWithIds.put(R.id.payment_button, 8);
    sViewsWithIds.put(R.id.payment_progress, 9);
  }
}
