/*
 * Binds a product tile of the item_product_double_carousel layout, with an image, title, price,
 * wishlist heart and notify-me view inside a frame and content layout. It is driven by a
 * BaseProduct and a ContentActions item model. inflate produces a concrete instance for this
 * layout; that instance implements setProduct and setItemModel, and the matching getters read
 * mProduct and mItemModel directly.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.NotifyMeView;
import com.lanvetro.app.views.PriceView;
import com.lanvetro.app.views.WishlistHeartView;
import com.gpshopper.boohooman.R;
import app.content2.ContentActions;
import app.product2.BaseProduct;


public abstract class ItemProductDoubleCarouselBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final NotifyMeView notifyMeView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PriceView priceView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final WishlistHeartView wishlistHeart;

  /**
   * Public and never written in this class, so it holds null until assigned; getItemModel returns
   * it unchanged.
   */
  public ContentActions mItemModel;

  /**
   * Public and never written in this class, so it holds null until assigned; getProduct returns it
   * unchanged.
   */
  public BaseProduct mProduct;

  public ItemProductDoubleCarouselBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameLayout, NotifyMeView notifyMeView,
      AppCompatImageView imageView, ConstraintLayout contentLayout, PriceView priceView,
      AppCompatTextView titleText, WishlistHeartView wishlistHeart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.notifyMeView = notifyMeView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.priceView = priceView;
    this.titleText = titleText;
    this.wishlistHeart = wishlistHeart;
  }

  public abstract void setItemModel(@Nullable ContentActions itemModel);

  @Nullable
  public ContentActions getItemModel() {
    return mItemModel;
  }

  /**
   * Abstract; the signature accepts a null product, and how the views react to one is decided by
   * the implementing subclass.
   */
  public abstract void setProduct(@Nullable BaseProduct product);

  @Nullable
  public BaseProduct getProduct() {
    return mProduct;
  }

  @NonNull
  public static ItemProductDoubleCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shares the deprecated overload's inflation path, passing DataBindingUtil's default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProductDoubleCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProductDoubleCarouselBinding>inflateInternal(inflater, R.layout.item_product_double_carousel, root, attachToRoot, component);
  }
}
