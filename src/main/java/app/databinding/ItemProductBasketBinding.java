/*
 * Holds a basket product layout's container, image and stock count text, together with two bound
 * variables: a BaseProduct and a ContentActions value. The abstract setters store the variables
 * and the getters return whatever was last stored. Inflation uses no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

import app.content2.ContentActions;
import app.product2.BaseProduct;

public abstract class ItemProductBasketBinding extends ViewDataBinding {
  /**
   * Last product passed to setProduct; null before the first call.
   */
  public BaseProduct mProduct;

  /**
   * Holds the ContentActions value passed to setBasketItem; null before the first call.
   */
  public ContentActions mBasketItem;

  public final FrameLayout container;

  public final AppCompatImageView productImage;

  public final AppCompatTextView stockCount;

  public ItemProductBasketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatImageView productImage, AppCompatTextView stockCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.productImage = productImage;
    this.stockCount = stockCount;
  }

  public abstract void setProduct(BaseProduct product);

  public BaseProduct getProduct() {
    return mProduct;
  }

  public abstract void setBasketItem(ContentActions basketItem);

  public ContentActions getBasketItem() {
    return mBasketItem;
  }

  public static ItemProductBasketBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProductBasketBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is given, so the root is returned unattached and the caller must add it to a
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_product_basket, null, false, component);
  }
}
