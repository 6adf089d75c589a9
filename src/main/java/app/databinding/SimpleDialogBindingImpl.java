/*
 * Gives a layout with no bound variables the data-binding lifecycle it needs. The short
 * constructor finds the six views by id, the long one hands the five non-root views to the
 * superclass, and invalidateAll sets a single dirty bit that executeBindings later clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.LanvetroButton;
import com.google.android.material.textview.MaterialTextView;
import com.gpshopper.boohooman.R;

/**
 * Concrete binding for dialog_simple. It binds no expressions, so executeBindings only clears the
 * dirty flags.
 */
public class SimpleDialogBindingImpl extends SimpleDialogBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // Maps view ids to their slot in the bindings array. Slot 0 is the root.
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.message_text, 2);
    sViewsWithIds.put(R.id.spacer, 3);
    sViewsWithIds.put(R.id.primary_button, 4);
    sViewsWithIds.put(R.id.secondary_button, 5);
  }

  /**
   * Starts at -1 so the object already reads as dirty before the constructor's invalidateAll sets
   * it to 1.
   */
  public long dirtyFlags = -1;

  public SimpleDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 6 is the size of the bindings array: the root at slot 0 plus the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public SimpleDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the views in a different order than their slots, so each cast must keep
    // its slot number; for example, the spacer at slot 3 is passed first.
    super(bindingComponent, root, 0
      , (android.widget.Space) bindings[3]
      , (LanvetroButton) bindings[4]
      , (MaterialTextView) bindings[1]
      , (LanvetroButton) bindings[5]
      , (MaterialTextView) bindings[2]
      );
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings, since only invalidateAll writes a
      // nonzero value.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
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
