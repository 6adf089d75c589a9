/*
 * Declares the view references and inflation entry points for the asset banner item, and leaves
 * the banner variable's binding to a subclass through the abstract setBanner. Both inflate methods
 * go through ViewDataBinding.inflateInternal with R.layout.item_asset_banner. getBanner reads back
 * mBanner, which nothing in this class assigns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetBanner;
import com.gpshopper.boohooman.R;

public abstract class ItemAssetBannerBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSpacer;

  public ContentAssetBanner mBanner;

  @NonNull
  public final CountdownBinding assetView;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View topSpacer;

  /**
   * The argument order differs from the field order (image comes before caption, and assetView
   * comes near the end), so callers must follow this signature.
   */
  public ItemAssetBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSpacer, AppCompatImageView image, AppCompatTextView caption,
      AppCompatTextView subtitle, AppCompatTextView title, CountdownBinding assetView, View topSpacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpacer = bottomSpacer;
    this.assetView = assetView;
    this.caption = caption;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
    this.topSpacer = topSpacer;
  }

  public abstract void setBanner(@Nullable ContentAssetBanner banner);

  @Nullable
  public ContentAssetBanner getBanner() {
    return mBanner;
  }

  @NonNull
  public static ItemAssetBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the default DataBindingComponent set for the app, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAssetBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The type argument fixes the declared return type; the object actually created is the
    // concrete binding the library registers for this layout.
    return ViewDataBinding.<ItemAssetBannerBinding>inflateInternal(inflater, R.layout.item_asset_banner, parent, attachToParent, component);
  }
}
