/*
 * Abstract data-bound holder for a product card's views: content and price layouts, the name,
 * size, original-price and stock-overlay texts, the price view, an icon and an add button. It
 * declares no variables and no inflate methods. A subclass supplies the view references through
 * the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.PriceView;

public abstract class ProductCardBinding extends ViewDataBinding {
  @NonNull
  public final LanvetroButton addButton;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView stockOverlayTextView;

  @NonNull
  public final AppCompatTextView originalPriceText;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final PriceView priceView;

  @NonNull
  public final AppCompatTextView sizeText;

  /**
   * The parameter order differs from the field order: contentLayout comes first and addButton
   * last. Callers must pass the views in this parameter order, not in the order the fields are
   * declared.
   */
  public ProductCardBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView nameText, @NonNull ConstraintLayout priceLayout,
      @NonNull PriceView priceView, @NonNull AppCompatTextView originalPriceText,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView stockOverlayTextView,
      @NonNull AppCompatTextView sizeText, @NonNull LanvetroButton addButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.priceLayout = priceLayout;
    this.priceView = priceView;
    this.originalPriceText = originalPriceText;
    this.iconImage = iconImage;
    this.stockOverlayTextView = stockOverlayTextView;
    this.sizeText = sizeText;
    this.addButton = addButton;
  }
}
