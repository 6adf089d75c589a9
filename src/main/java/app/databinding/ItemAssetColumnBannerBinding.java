/*
 * Abstract data binding for a column banner item: two divider views around a LinearLayout
 * container, plus an mAsset variable that subclasses must accept through setAsset. getAsset
 * returns whatever is stored in mAsset. The static inflate methods inflate the item layout,
 * optionally attach it to the parent, and return the binding created for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetColumnBanner;
import com.gpshopper.boohooman.R;

public abstract class ItemAssetColumnBannerBinding extends ViewDataBinding {
  public final View firstDivider;

  public final LinearLayout container;

  public final View secondDivider;

  /**
   * mAsset is never assigned in this class, so getAsset returns null until something writes it.
   */
  public ContentAssetColumnBanner mAsset;

  public ItemAssetColumnBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View firstDivider, LinearLayout container, View secondDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstDivider = firstDivider;
    this.container = container;
    this.secondDivider = secondDivider;
  }

  public abstract void setAsset(ContentAssetColumnBanner asset);

  public ContentAssetColumnBanner getAsset() {
    return mAsset;
  }

  public static ItemAssetColumnBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Uses the default component from DataBindingUtil and delegates to the four-argument overload,
    // which does the inflation.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAssetColumnBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The cast holds only when the inflated layout is a data binding layout whose binding class
    // extends this one.
    return (ItemAssetColumnBannerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_asset_column_banner, parent, attachToParent, component);
  }
}
