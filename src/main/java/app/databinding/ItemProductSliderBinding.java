/*
 * Abstract data-binding base for a product slider item. It holds the label, container, notify-me,
 * image, price, title and wishlist heart views, plus two bound variables, an asset and a product.
 * Subclasses implement the setters, while the getters here return the stored fields, which stay
 * null until something is set. inflate builds item_product_slider through
 * ViewDataBinding.inflateInternal with the default component or the one given.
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

import com.lanvetro.app.views.NotifyMeView;
import com.lanvetro.app.views.PriceView;
import com.lanvetro.app.views.WishlistHeartView;
import com.gpshopper.boohooman.R;
import app.content2.ContentActions;
import app.product2.BaseProduct;


public abstract class ItemProductSliderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NotifyMeView notifyMe;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final PriceView price;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final WishlistHeartView wishlistHeart;

  /**
   * Returned by getAsset and written by the subclass's setAsset.
   */
  public ContentActions mAsset;

  /**
   * Returned by getProduct and written by the subclass's setProduct.
   */
  public BaseProduct mProduct;

  public ItemProductSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView label, FrameLayout container,
      NotifyMeView notifyMe, AppCompatImageView image,
      PriceView price, AppCompatTextView title,
      WishlistHeartView wishlistHeart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.container = container;
    this.notifyMe = notifyMe;
    this.image = image;
    this.price = price;
    this.title = title;
    this.wishlistHeart = wishlistHeart;
  }

  public abstract void setAsset(@Nullable ContentActions asset);

  @Nullable
  public ContentActions getAsset() {
    return mAsset;
  }

  @Nullable
  public BaseProduct getProduct() {
    return mProduct;
  }

  public abstract void setProduct(@Nullable BaseProduct product);

  @NonNull
  public static ItemProductSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProductSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemProductSliderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_product_slider, root, attachToRoot, component);
  }
}
