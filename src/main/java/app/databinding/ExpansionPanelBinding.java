/*
 * Concrete data binding for an expandable section row. The constructor maps six views from the
 * root and passes the list, header, expansion layout, indicator and title to the accordion row
 * base class, keeping the root LinearLayout as mboundView0. Nothing is bound from variables:
 * invalidateAll marks the binding dirty and executeBindings only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.expansionpanel.ExpansionHeader;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.gpshopper.boohooman.R;

public class ExpansionPanelBinding
  extends AssetAccordionRowBinding
{
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  @NonNull
  public final LinearLayout mboundView0;
  public long mDirtyFlags = -1L;
  
  public ExpansionPanelBinding(DataBindingComponent bindingComponent, @NonNull View root)
  {
    // Six slots: slot 0 for the root and slots 1 to 5 for the IDs registered in the static block.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  
  public ExpansionPanelBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (RecyclerView)bindings[5], (ExpansionHeader)bindings[1], (ExpansionLayout)bindings[4], (ImageView)bindings[3], (AppCompatTextView)bindings[2]);
    this.mboundView0 = ((LinearLayout)bindings[0]);
    // The root's tag is cleared once the view is held in mboundView0.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Value 4 marks the binding dirty, and hasPendingBindings reports true until executeBindings
      // sets the flags back to zero.
      this.mDirtyFlags = 4L;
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
    // Any variable ID is reported as set, though no value is kept.
    boolean variableSet = true;
    return variableSet;
  }
  
  static
  {
    sViewsWithIds.put(R.id.expansion_header, 1);
    sViewsWithIds.put(R.id.section_title, 2);
    sViewsWithIds.put(R.id.headerIndicator, 3);
    sViewsWithIds.put(R.id.expansionLayout, 4);
    sViewsWithIds.put(R.id.asset_list, 5);
  }
}
