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

import com.lanvetro.app.views.NotifyMeView;
import com.lanvetro.app.views.PriceView;
import com.lanvetro.app.views.WishlistHeartView;
import com.gpshopper.boohooman.R;

import productdetail.ProductDetailModel;
import productitem.ProductItemModel;

/**
 * Abstract data binding for a slider item. mAsset and mProduct are the bound variables, set
 * through setAsset and setProduct. Only the product has a getter.
 */
public abstract class ItemProductSliderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView itemProductSliderTitle;

  @NonNull
  public final FrameLayout itemProductSliderContainer;

  @NonNull
  public final NotifyMeView itemProductSliderNotifyMe;

  @NonNull
  public final AppCompatImageView itemProductSliderProductImage;

  @NonNull
  public final PriceView itemProductSliderProductPrice;

  @NonNull
  public final AppCompatTextView itemProductSliderProductTitle;

  @NonNull
  public final WishlistHeartView itemProductSliderWishlist;

  public ProductItemModel mAsset;

  public ProductDetailModel mProduct;

  public ItemProductSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView itemProductSliderTitle, FrameLayout itemProductSliderContainer,
      NotifyMeView itemProductSliderNotifyMe, AppCompatImageView itemProductSliderProductImage,
      PriceView itemProductSliderProductPrice, AppCompatTextView itemProductSliderProductTitle,
      WishlistHeartView itemProductSliderWishlist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemProductSliderTitle = itemProductSliderTitle;
    this.itemProductSliderContainer = itemProductSliderContainer;
    this.itemProductSliderNotifyMe = itemProductSliderNotifyMe;
    this.itemProductSliderProductImage = itemProductSliderProductImage;
    this.itemProductSliderProductPrice = itemProductSliderProductPrice;
    this.itemProductSliderProductTitle = itemProductSliderProductTitle;
    this.itemProductSliderWishlist = itemProductSliderWishlist;
  }

  public abstract void setAsset(@Nullable ProductItemModel asset);

  /**
   * Returns null until a non-null product has been set.
   */
  @Nullable
  public ProductDetailModel getProduct() {
    return mProduct;
  }

  public abstract void setProduct(@Nullable ProductDetailModel product);

  @NonNull
  public static ItemProductSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. attachToRoot is passed through unchanged, so the
    // inflater handles attachment.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProductSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on R.layout.item_product_slider being a data-binding layout for this class.
    // Otherwise it throws.
    return (ItemProductSliderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_product_slider, root, attachToRoot, component);
  }
}
