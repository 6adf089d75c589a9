/*
 * Data binding for the forced-update screen. The constructor maps four slots (container, content
 * asset, action button, app bar), creates one click listener and requests a full rebind. On the
 * full-rebind bit, executeBindings loads a fixed content asset, sets it to center-crop and
 * attaches the listener to the button. Clicks then reach onClick, which forwards them to the
 * activity if one is set. setActivity and setVariable store the activity and raise a flag, but the
 * views read the activity only when the button is clicked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.startup.ForceUpdateActivity;
import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.appbar.AppBarLayout;
import com.gpshopper.boohooman.R;
import app.databinding.listeners.BindingClickListener;

public class ForceUpdateBindingImpl
  extends ForceUpdateBinding
  implements BindingClickListener.ClickCallback
{
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps the app bar id to slot 3 for mapBindings; the static block at the end of the class fills
   * it.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long mDirtyFlags = -1L;
  @NonNull
  public final RelativeLayout container;
  @NonNull
  public final LanvetroButton actionButtonForce;
  public final View.OnClickListener mCallback9;
  
  public ForceUpdateBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
  {
    // Slot 3 is the app bar and slot 1 the content asset; slots 0 and 2 are taken below as the
    // container and the button.
    super(bindingComponent, root, 0, (AppBarLayout)bindings[3], (ContentAssetView)bindings[1]);
    this.contentAsset.setTag(null);
    this.container = ((RelativeLayout)bindings[0]);
    this.container.setTag(null);
    this.actionButtonForce = ((LanvetroButton)bindings[2]);
    this.actionButtonForce.setTag(null);
    setRootTag(root);
    // Created once here and attached in executeBindings, so later rebinds reuse the same listener,
    // tagged with source id 1.
    this.mCallback9 = new BindingClickListener(this, 1);
    invalidateAll();
  }
  
  public ForceUpdateBindingImpl(DataBindingComponent bindingComponent, @NonNull View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Only bit 0x2 runs the setup in executeBindings. setActivity's 0x1 needs no view update
      // because onClick reads mActivity at click time.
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
  public final void onClick(int sourceId, View view)
  {
    // The activity is read at click time, so a setActivity call after binding still takes effect.
    // If no activity is set, the click does nothing.
    ForceUpdateActivity forceUpdateActivity = this.mActivity;
    boolean hasActivity = false;
    if (forceUpdateActivity != null) {
      hasActivity = true;
    }
    if (hasActivity)
    {
      forceUpdateActivity.onUpdateButtonClick();
      return;
    }
  }
  
  @Override
  public void executeBindings()
  {
    long dirtyFlags = 0L;
    synchronized (this)
    {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2) != 0L)
    {
      // The asset key is fixed, so this runs only on a full rebind and not when the activity
      // changes.
      ContentAssetView.loadAssetFromView(this.contentAsset, "APP-FORCED-UPDATE-SCREEN");
      ContentAssetView.setScaleTypeFromView(this.contentAsset, ImageView.ScaleType.CENTER_CROP);
      this.actionButtonForce.setOnClickListener(this.mCallback9);
    }
  }
  
  @Override
  public void setActivity(@Nullable ForceUpdateActivity Activity)
  {
    this.mActivity = Activity;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x1;
    }
    // 4 is the activity's variable id, the same value setVariable checks.
    notifyPropertyChanged(4);
    super.requestRebind();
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
    boolean variableSet = true;
    if (4 == variableId) {
      setActivity((ForceUpdateActivity) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
  
  static
  {
    sViewsWithIds.put(R.id.app_bar_layout, 3);
  }
}
