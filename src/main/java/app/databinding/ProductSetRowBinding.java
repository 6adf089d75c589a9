/*
 * Provides typed view references for one product row in a product set, inflated from
 * row_product_set through the data binding library. The constructor stores thirteen views.
 * bindProduct, left to a concrete subclass, takes the PDPProduct for the row. The three-argument
 * inflate forwards to the four-argument form with the default binding component. That form has
 * inflateInternal create the views and casts the result to this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.PriceView;
import com.lanvetro.app.views.SwatchPreview;
import com.lanvetro.app.views.WishlistHeartView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.lanvetro.mobile.service.retro.model.product.PDPProduct;
import com.gpshopper.boohooman.R;

public abstract class ProductSetRowBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView colorLabel;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final SwatchPreview swatchPreview;

  @NonNull
  public final WishlistHeartView wishlistHeart;

  @NonNull
  public final LanvetroButton addButton;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final ContentAssetView contentAsset;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LanvetroButton secondButton;

  @NonNull
  public final AppCompatTextView priceLabel;

  @NonNull
  public final PriceView priceView;

  @NonNull
  public final View divider;

  /**
   * Nothing in this class assigns mProduct. It stays null until bindProduct runs.
   */
  public PDPProduct mProduct;

  /**
   * Parameter order differs from field order. Several parameters share a type: three
   * AppCompatTextViews, two AppCompatImageViews and two LanvetroButtons. A misordered call compiles
   * and binds the wrong view.
   */
  public ProductSetRowBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatTextView nameText, @NonNull LanvetroButton addButton,
      @NonNull AppCompatImageView imageView, @NonNull LanvetroButton secondButton,
      @NonNull ContentAssetView contentAsset, @NonNull AppCompatImageView badgeImage,
      @NonNull FrameLayout container, @NonNull PriceView priceView,
      @NonNull AppCompatTextView priceLabel, @NonNull SwatchPreview swatchPreview,
      @NonNull AppCompatTextView colorLabel, @NonNull WishlistHeartView wishlistHeart,
      @NonNull View divider) {
    // Each assignment maps a parameter to the field of the same name, so the order mismatch
    // described above is settled here by name, not by position.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.colorLabel = colorLabel;
    this.badgeImage = badgeImage;
    this.swatchPreview = swatchPreview;
    this.wishlistHeart = wishlistHeart;
    this.addButton = addButton;
    this.nameText = nameText;
    this.contentAsset = contentAsset;
    this.imageView = imageView;
    this.secondButton = secondButton;
    this.priceLabel = priceLabel;
    this.priceView = priceView;
    this.divider = divider;
  }

  public abstract void bindProduct(@Nullable PDPProduct product);

  @NonNull
  public static ProductSetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns the component last given to setDefaultComponent,
    // or null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ProductSetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only supplies layout params for the new
    // row; the cast fails unless row_product_set's binding is this class.
    return (ProductSetRowBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.row_product_set, root, attachToRoot, component);
  }
}
