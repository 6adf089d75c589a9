/*
 * Data binding implementation for a swatch-and-size layout that has no bound variables. It maps
 * the layout's views into the fields inherited from ViewDetailsBinding and keeps the root
 * ConstraintLayout as mboundView0. setVariable returns true for every id, and executeBindings only
 * clears the dirty flag, so a rebind changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

public class SwatchSizeBinding extends ViewDetailsBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 to 6 are filled by id lookup and slot 0 holds the root, which gives the count of 7
    // passed to mapBindings.
    sViewsWithIds.put(R.id.swatch_size, 1);
    sViewsWithIds.put(R.id.swatch, 2);
    sViewsWithIds.put(R.id.swatch_image, 3);
    sViewsWithIds.put(R.id.size, 4);
    sViewsWithIds.put(R.id.size_text, 5);
    sViewsWithIds.put(R.id.quantity, 6);
  }
  public final ConstraintLayout mboundView0;

  public long mDirtyFlags = -1;

  public SwatchSizeBinding(DataBindingComponent bindingComponent,
      View root) {
    // 7 must be one more than the highest index the next constructor reads, bindings[6].
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public SwatchSizeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
       ) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[6]
        , (FrameLayout) bindings[4]
        , (AppCompatTextView) bindings[5]
        , (FrameLayout) bindings[2]
        , (AppCompatImageView) bindings[3]
        , (ConstraintLayout) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // invalidateAll sets 0x1, so hasPendingBindings reports true until the first executeBindings
    // clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
       if (mDirtyFlags != 0) {
           return true;
       }
       return false;
   }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for every id without storing the value, because no field here receives it.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int variableId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // There is nothing to write into the views. Clearing the flag under the lock is the whole
    // pass, and it makes hasPendingBindings return false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
