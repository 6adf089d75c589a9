/*
 * Concrete data binding for a contact preferences layout. The two-argument constructor maps the
 * root's views into a four-slot array and hands them to the parent class, wrapping slot 1 as an
 * included toolbar binding. No variables or observed fields exist, so a rebind only clears the
 * dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

public class ContactPrefsBindingImpl
  extends ContactPrefsBinding
{
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view ID to its slot in the bindings array and is filled by the static block. Slot 0,
   * the root container, is not listed here.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long mDirtyFlags = -1L;
  
  public ContactPrefsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  
  public ContactPrefsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
  {
    // Slot 1 can be null, so the included toolbar binding is created only for a non-null view and
    // null is passed otherwise.
    super(bindingComponent, root, 0, bindings[1] != null ? ToolbarBinding.bind((View)bindings[1]) : null, (ComposeView)bindings[3], (ContentAssetView)bindings[2], (RelativeLayout)bindings[0]);
    this.contentContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Value 2 marks the binding dirty, and hasPendingBindings reports true until executeBindings
      // sets the flags back to zero.
      this.mDirtyFlags = 2L;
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
    // Reports success for any variable ID without storing the value.
    boolean variableSet = true;
    return variableSet;
  }
  
  static
  {
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.contact_preferences_content_asset, 2);
    sViewsWithIds.put(R.id.compose_view, 3);
  }
}
