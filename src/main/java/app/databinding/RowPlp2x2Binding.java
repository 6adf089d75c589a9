/*
 * Plain view binding for one product cell of the row_plp_2x2 layout, covering image, titles,
 * price, discount text, overlays, swatches, wishlist and notify-me views, plus two constraint
 * barriers. inflate builds the view tree detached and passes its root to bind. bind resolves each
 * child by id in a fixed order and constructs the binding only when every lookup succeeds. A
 * missing child stops the lookups at once and raises NullPointerException carrying that id's
 * resource name, so with several views missing only the first in lookup order is reported.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.NotifyMeView;
import com.lanvetro.app.views.PriceView;
import com.lanvetro.app.views.SwatchPreview;
import com.lanvetro.app.views.WishlistHeartView;
import com.gpshopper.boohooman.R;

public final class RowPlp2x2Binding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Resolved from R.id.barrier; a ConstraintLayout helper that positions other views and shows no
   * content of its own.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Resolved from discount_percentage_2x2_text; field names here do not always match their ids, so
   * bind is the place to check which view each field holds.
   */
  @NonNull
  public final AppCompatTextView discountPercentageText;

  @NonNull
  public final AppCompatTextView discountSeparator;

  @NonNull
  public final View imageBottomDivider;

  /**
   * Resolved from price_vertical_barrier.
   */
  @NonNull
  public final Barrier priceBarrier;

  /**
   * Resolved from product_2x2_overlay, and kept apart from primaryOverlayText, which comes from
   * row_product_2x2_primary_overlay.
   */
  @NonNull
  public final AppCompatTextView overlayText;

  @NonNull
  public final AppCompatTextView productSalesTag2x2;

  @NonNull
  public final AppCompatImageView rowProduct2x2Image;

  @NonNull
  public final NotifyMeView notifyMeView;

  /**
   * Resolved from row_product_2x2_plp_double_swatch_preview.
   */
  @NonNull
  public final SwatchPreview swatchPreview;

  @NonNull
  public final PriceView priceView;

  @NonNull
  public final AppCompatTextView productSetText;

  @NonNull
  public final AppCompatTextView rowProduct2x2Title;

  @NonNull
  public final AppCompatTextView primaryOverlayText;

  @NonNull
  public final WishlistHeartView wishlistHeart;

  /**
   * Resolved from the id title_text, and separate from rowProduct2x2Title, which comes from
   * row_product_2x2_title.
   */
  @NonNull
  public final AppCompatTextView titleText;

  public RowPlp2x2Binding(@NonNull ConstraintLayout rootLayout, @NonNull Barrier barrier,
      @NonNull AppCompatTextView discountPercentageText, @NonNull AppCompatTextView discountSeparator,
      @NonNull View imageBottomDivider, @NonNull Barrier priceBarrier,
      @NonNull AppCompatTextView overlayText, @NonNull AppCompatTextView productSalesTag2x2,
      @NonNull AppCompatImageView rowProduct2x2Image, @NonNull NotifyMeView notifyMeView,
      @NonNull SwatchPreview swatchPreview, @NonNull PriceView priceView,
      @NonNull AppCompatTextView productSetText, @NonNull AppCompatTextView rowProduct2x2Title,
      @NonNull AppCompatTextView primaryOverlayText, @NonNull WishlistHeartView wishlistHeart,
      @NonNull AppCompatTextView titleText) {
    this.rootLayout = rootLayout;
    this.barrier = barrier;
    this.discountPercentageText = discountPercentageText;
    this.discountSeparator = discountSeparator;
    this.imageBottomDivider = imageBottomDivider;
    this.priceBarrier = priceBarrier;
    this.overlayText = overlayText;
    this.productSalesTag2x2 = productSalesTag2x2;
    this.rowProduct2x2Image = rowProduct2x2Image;
    this.notifyMeView = notifyMeView;
    this.swatchPreview = swatchPreview;
    this.priceView = priceView;
    this.productSetText = productSetText;
    this.rowProduct2x2Title = rowProduct2x2Title;
    this.primaryOverlayText = primaryOverlayText;
    this.wishlistHeart = wishlistHeart;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast to ConstraintLayout, the view a caller adds to a list or
    // parent.
    return rootLayout;
  }

  @NonNull
  public static RowPlp2x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so layout attributes on the root are not turned
    // into layout parameters until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlp2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives the new root itself rather than
    // the parent; attaching happens afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_plp_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPlp2x2Binding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.discount_percentage_2x2_text;
      AppCompatTextView discountPercentageText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (discountPercentageText == null) {
        break missingId;
      }

      id = R.id.discount_separator;
      AppCompatTextView discountSeparator = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (discountSeparator == null) {
        break missingId;
      }

      id = R.id.image_bottom_divider;
      View imageBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomDivider == null) {
        break missingId;
      }

      id = R.id.price_vertical_barrier;
      Barrier priceBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (priceBarrier == null) {
        break missingId;
      }

      id = R.id.product_2x2_overlay;
      AppCompatTextView overlayText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      id = R.id.product_sales_tag_2x2;
      AppCompatTextView productSalesTag2x2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (productSalesTag2x2 == null) {
        break missingId;
      }

      id = R.id.row_product_2x2_image;
      AppCompatImageView rowProduct2x2Image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rowProduct2x2Image == null) {
        break missingId;
      }

      id = R.id.row_product_2x2_notify_me;
      NotifyMeView notifyMeView = (NotifyMeView) ViewBindings.findChildViewById(rootView, id);
      if (notifyMeView == null) {
        break missingId;
      }

      id = R.id.row_product_2x2_plp_double_swatch_preview;
      SwatchPreview swatchPreview = (SwatchPreview) ViewBindings.findChildViewById(rootView, id);
      if (swatchPreview == null) {
        break missingId;
      }

      id = R.id.row_product_2x2_price;
      PriceView priceView = (PriceView) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.row_product_2x2_primary_overlay;
      AppCompatTextView primaryOverlayText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryOverlayText == null) {
        break missingId;
      }

      id = R.id.row_product_2x2_product_set_text;
      AppCompatTextView productSetText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (productSetText == null) {
        break missingId;
      }

      id = R.id.row_product_2x2_title;
      AppCompatTextView rowProduct2x2Title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rowProduct2x2Title == null) {
        break missingId;
      }

      id = R.id.row_product_2x2_wishlist;
      WishlistHeartView wishlistHeart = (WishlistHeartView) ViewBindings.findChildViewById(rootView, id);
      if (wishlistHeart == null) {
        break missingId;
      }

      id = R.id.title_text;
      // No cast is written here: findChildViewById is generic, so the target type is inferred from
      // the variable.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // even when every child was found.
      return new RowPlp2x2Binding((ConstraintLayout) rootView, barrier, discountPercentageText,
          discountSeparator, imageBottomDivider, priceBarrier, overlayText, productSalesTag2x2, rowProduct2x2Image,
          notifyMeView, swatchPreview, priceView, productSetText, rowProduct2x2Title, primaryOverlayText,
          wishlistHeart, titleText);
    }
    // Worked case: if row_product_2x2_price is absent, every earlier lookup succeeds, id still
    // holds R.id.row_product_2x2_price at the break, and the message ends with the full resource
    // name in the form package:id/row_product_2x2_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
