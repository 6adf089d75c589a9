/*
 * Binds the views of the row_wishlist_item_full layout to typed final fields, including two nested
 * bindings for included sub-layouts. inflate builds the layout and passes its root to bind. bind
 * looks up each id in a fixed order; for the two includes it finds the include's root and builds a
 * ViewDetailsBinding or WishlistButtonsBinding from it. The first id it cannot find ends the
 * lookup with a NullPointerException naming that id; otherwise the root is cast to
 * ConstraintLayout and all parts go to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.PriceView;
import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class WishlistItemBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView promoCodeText;

  /**
   * Holds a binding object built from the included view, not the view itself.
   */
  @NonNull
  public final ViewDetailsBinding viewDetailsWishlist;

  @NonNull
  public final LanvetroButton wishlistAddToBagButton;

  @NonNull
  public final WishlistButtonsBinding wishlistButtonLanvetroLayout;

  @NonNull
  public final LinearLayout wishlistButtonsLayout;

  @NonNull
  public final AppCompatTextView wishlistColorSizeQtyText;

  @NonNull
  public final LanvetroButton wishlistDeleteButton;

  @NonNull
  public final AppCompatTextView wishlistInfoText;

  @NonNull
  public final LanvetroButton wishlistLargeEditButton;

  @NonNull
  public final AppCompatImageView wishlistProduct;

  @NonNull
  public final AppCompatTextView wishlistProductName;

  @NonNull
  public final PriceView wishlistProductPrice;

  @NonNull
  public final LanvetroButton wishlistSmallEditButton;

  /**
   * Stores what it is given without any checks; bind is the path that takes every part from the
   * same row layout.
   */
  public WishlistItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatTextView promoCodeText, @NonNull ViewDetailsBinding viewDetailsWishlist,
      @NonNull LanvetroButton wishlistAddToBagButton,
      @NonNull WishlistButtonsBinding wishlistButtonLanvetroLayout,
      @NonNull LinearLayout wishlistButtonsLayout,
      @NonNull AppCompatTextView wishlistColorSizeQtyText,
      @NonNull LanvetroButton wishlistDeleteButton, @NonNull AppCompatTextView wishlistInfoText,
      @NonNull LanvetroButton wishlistLargeEditButton, @NonNull AppCompatImageView wishlistProduct,
      @NonNull AppCompatTextView wishlistProductName, @NonNull PriceView wishlistProductPrice,
      @NonNull LanvetroButton wishlistSmallEditButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.promoCodeText = promoCodeText;
    this.viewDetailsWishlist = viewDetailsWishlist;
    this.wishlistAddToBagButton = wishlistAddToBagButton;
    this.wishlistButtonLanvetroLayout = wishlistButtonLanvetroLayout;
    this.wishlistButtonsLayout = wishlistButtonsLayout;
    this.wishlistColorSizeQtyText = wishlistColorSizeQtyText;
    this.wishlistDeleteButton = wishlistDeleteButton;
    this.wishlistInfoText = wishlistInfoText;
    this.wishlistLargeEditButton = wishlistLargeEditButton;
    this.wishlistProduct = wishlistProduct;
    this.wishlistProductName = wishlistProductName;
    this.wishlistProductPrice = wishlistProductPrice;
    this.wishlistSmallEditButton = wishlistSmallEditButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from one and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the value handed to bind; parent, if given,
    // only shapes the root's layout params until the addView below. attachToParent true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_wishlist_item_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishlistItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // Example: if promo_code_text is missing, id equals R.id.promo_code_text at the break, the
    // error names that id, and the lookups after it never run.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.promo_code_text;
      AppCompatTextView promoCodeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (promoCodeText == null) {
        break missingId;
      }

      id = R.id.view_details_wishlist;
      // The include's root is fetched as a plain View. Only its presence is checked here, and the
      // views inside it are left to ViewDetailsBinding.bind.
      View viewDetailsWishlist = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsWishlist == null) {
        break missingId;
      }
      // Runs before any later id is set, so an exception thrown by this nested bind leaves the
      // method directly rather than through the missing-id path below.
      ViewDetailsBinding binding_viewDetailsWishlist = ViewDetailsBinding.bind(viewDetailsWishlist);

      id = R.id.wishlist_add_to_bag_button;
      LanvetroButton wishlistAddToBagButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (wishlistAddToBagButton == null) {
        break missingId;
      }

      id = R.id.wishlist_button_lanvetro_layout;
      View wishlistButtonLanvetroLayout = ViewBindings.findChildViewById(rootView, id);
      if (wishlistButtonLanvetroLayout == null) {
        break missingId;
      }
      // Same pattern as view_details_wishlist: the include's root must be present, and its own
      // binding is built from it before wishlist_buttons_layout is looked up.
      WishlistButtonsBinding binding_wishlistButtonLanvetroLayout = WishlistButtonsBinding.bind(wishlistButtonLanvetroLayout);

      id = R.id.wishlist_buttons_layout;
      LinearLayout wishlistButtonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wishlistButtonsLayout == null) {
        break missingId;
      }

      id = R.id.wishlist_color_size_qty_text;
      AppCompatTextView wishlistColorSizeQtyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (wishlistColorSizeQtyText == null) {
        break missingId;
      }

      id = R.id.wishlist_delete_button;
      LanvetroButton wishlistDeleteButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (wishlistDeleteButton == null) {
        break missingId;
      }

      id = R.id.wishlist_info_text;
      AppCompatTextView wishlistInfoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (wishlistInfoText == null) {
        break missingId;
      }

      id = R.id.wishlist_large_edit_button;
      LanvetroButton wishlistLargeEditButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (wishlistLargeEditButton == null) {
        break missingId;
      }

      id = R.id.wishlist_product;
      AppCompatImageView wishlistProduct = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (wishlistProduct == null) {
        break missingId;
      }

      id = R.id.wishlist_product_name;
      AppCompatTextView wishlistProductName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (wishlistProductName == null) {
        break missingId;
      }

      id = R.id.wishlist_product_price;
      PriceView wishlistProductPrice = (PriceView) ViewBindings.findChildViewById(rootView, id);
      if (wishlistProductPrice == null) {
        break missingId;
      }

      id = R.id.wishlist_small_edit_button;
      LanvetroButton wishlistSmallEditButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (wishlistSmallEditButton == null) {
        break missingId;
      }

      // The constructor slots for the two includes receive the nested bindings, not the include
      // views. The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new WishlistItemBinding((ConstraintLayout) rootView, divider, promoCodeText,
          binding_viewDetailsWishlist, wishlistAddToBagButton, binding_wishlistButtonLanvetroLayout,
          wishlistButtonsLayout, wishlistColorSizeQtyText, wishlistDeleteButton, wishlistInfoText,
          wishlistLargeEditButton, wishlistProduct, wishlistProductName, wishlistProductPrice,
          wishlistSmallEditButton);
    }
    // Only a break reaches this line, so id is the first missing view in the lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
