package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.PriceView;
import com.lanvetro.app.views.SwatchPreview;
import com.lanvetro.app.views.WishlistHeartView;

/**
 * Abstract base holding the views of a 2x2 product row. It declares no bound variables or setters,
 * so the implementing class has only views to bind.
 */
public abstract class RowProduct2x2Binding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final SwatchPreview swatch;

  @NonNull
  public final PriceView price;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final WishlistHeartView wishlistHeart;

  public RowProduct2x2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image, SwatchPreview swatch, PriceView price, AppCompatTextView label,
      WishlistHeartView wishlistHeart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.swatch = swatch;
    this.price = price;
    this.label = label;
    this.wishlistHeart = wishlistHeart;
  }
}
