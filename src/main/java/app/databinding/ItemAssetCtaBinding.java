/*
 * Declares the typed binding for the call-to-action item layout. It holds four final view
 * references and a content asset that subclasses store through setContentAsset and getContentAsset
 * reads back. Both inflate overloads end in ViewDataBinding.inflateInternal with this layout; the
 * shorter one supplies the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetCta;
import com.google.android.material.button.MaterialButton;
import com.gpshopper.boohooman.R;

public abstract class ItemAssetCtaBinding extends ViewDataBinding {
  @NonNull
  public final View ctaBackground;

  @NonNull
  public final MaterialButton ctaButton;

  @NonNull
  public final AppCompatTextView ctaLabel;

  @NonNull
  public final View ctaDivider;

  /**
   * Null until a subclass setter assigns it; getContentAsset returns it unchanged.
   */
  public ContentAssetCta mContentAsset;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
   * from it.
   */
  public ItemAssetCtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View ctaBackground, MaterialButton ctaButton, AppCompatTextView ctaLabel, View ctaDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctaBackground = ctaBackground;
    this.ctaButton = ctaButton;
    this.ctaLabel = ctaLabel;
    this.ctaDivider = ctaDivider;
  }

  public abstract void setContentAsset(@Nullable ContentAssetCta contentAsset);

  @Nullable
  public ContentAssetCta getContentAsset() {
    return mContentAsset;
  }

  @NonNull
  public static ItemAssetCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAssetCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through as given, so null is accepted here.
    return ViewDataBinding.<ItemAssetCtaBinding>inflateInternal(inflater, R.layout.item_asset_cta, root, attachToRoot, component);
  }
}
