/*
 * Declares the views and the bindable banner of the asset info window item for a concrete data
 * binding to fill. setBanner is abstract, so the subclass decides how a new banner reaches the
 * title and subtitle. inflate goes through ViewDataBinding.inflateInternal with the item layout,
 * which returns the concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetInfoBanner;
import com.gpshopper.boohooman.R;

public abstract class ItemAssetInfoWindowBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * getBanner returns this field as is, so it is null until something assigns it.
   */
  @Bindable
  public ContentAssetInfoBanner mBanner;

  /**
   * The views come in the order divider, titleText, subtitleText, footerDivider, not in field
   * order. A caller must follow this parameter order, or the title and subtitle swap.
   */
  public ItemAssetInfoWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, AppCompatTextView titleText, AppCompatTextView subtitleText,
      View footerDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerDivider = footerDivider;
  }

  public abstract void setBanner(@Nullable ContentAssetInfoBanner banner);

  @Nullable
  public ContentAssetInfoBanner getBanner() {
    return mBanner;
  }

  @NonNull
  public static ItemAssetInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAssetInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<ItemAssetInfoWindowBinding>inflateInternal(inflater, R.layout.item_asset_info_window, root, attachToRoot, component);
  }
}
