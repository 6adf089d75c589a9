/*
 * Connects the payment calculator item layout's root and recycler view to fields. The constructor
 * maps a two-slot array, clears the root's tag, stores this binding on the root and schedules a
 * pass. The setters only store their values, and the pass only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetPaymentCalculator;
import com.gpshopper.boohooman.R;
import app.content2.ContentActions;

/**
 * Concrete binding for item_asset_payment_calculator. The view holder fills the list itself, so
 * no expressions are bound.
 */
public class PaymentCalculatorBindingImpl extends ItemAssetPaymentCalculatorBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // Maps view ids to their slot in the bindings array. Slot 0 is the root.
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  public long dirtyFlags = -1;

  public PaymentCalculatorBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 2 is the slot count: the root is at 0 and the recycler view at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public PaymentCalculatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no fields are observed, so onFieldChange never has a field to report.
    super(bindingComponent, root, 0
      , (androidx.recyclerview.widget.RecyclerView) bindings[1]
      , (android.widget.RelativeLayout) bindings[0]
      );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, so one nonzero value marks the binding pending.
      dirtyFlags = 0x4L;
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
    // Returns true for every id without storing the variable.
    return variableSet;
  }

  @Override
  public void setItemModel(ContentActions itemModel) {
    // Stored only; nothing is marked dirty and no rebind is requested.
    this.mItemModel = itemModel;
  }

  @Override
  public void setCalculator(ContentAssetPaymentCalculator calculator) {
    this.mCalculator = calculator;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No views are updated here, so a pass just marks the binding clean.
      this.dirtyFlags = 0;
    }
  }
}
