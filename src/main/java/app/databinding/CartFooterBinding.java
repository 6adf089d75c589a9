/*
 * Binds the cart footer layout to typed view references. inflate loads the layout without
 * attaching it, adds it to the parent when asked, and hands the root to bind. bind looks up each
 * required child by id in a fixed order inside one labeled block. The first lookup that returns
 * null breaks out of the block, and the id it was looking for becomes the message of an exception.
 * If every lookup succeeds, all the views go to the constructor, which only stores them, so the
 * binding keeps no state beyond references to views that already exist.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

public final class CartFooterBinding {
  /**
   * Root of the inflated layout; bind casts the root view to LinearLayout, so a root of any other
   * type throws ClassCastException there.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView addToWishlistAnimation;

  @NonNull
  public final AppCompatTextView addedToWishlistText;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * The same object as rootView, because bind fills both from one cast. The child lookup only
   * searches below the root, so it cannot return the root itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CardView cartFooterView;

  @NonNull
  public final LanvetroButton checkoutButton;

  @NonNull
  public final LanvetroButton deliveryInfoButton;

  @NonNull
  public final LinearLayout hazmatErrorLayout;

  @NonNull
  public final AppCompatTextView hazmatText;

  @NonNull
  public final LanvetroButton moveToWishlistNoButton;

  @NonNull
  public final AppCompatTextView moveToWishlistText;

  @NonNull
  public final CardView moveToWishlistView;

  @NonNull
  public final LanvetroButton moveToWishlistYesButton;

  @NonNull
  public final CardView movedToWishlistView;

  @NonNull
  public final LanvetroButton okButton;

  @NonNull
  public final AppCompatTextView orderDiscountText;

  @NonNull
  public final AppCompatTextView orderDiscountTotal;

  @NonNull
  public final LinearLayout orderFooterContainer;

  @NonNull
  public final AppCompatTextView orderPriceText;

  @NonNull
  public final AppCompatTextView orderTotalText;

  @NonNull
  public final AppCompatTextView taxText;

  public CartFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView addToWishlistAnimation,
      @NonNull AppCompatTextView addedToWishlistText, @NonNull LinearLayout buttonsLayout,
      @NonNull LinearLayout container, @NonNull CardView cartFooterView,
      @NonNull LanvetroButton checkoutButton, @NonNull LanvetroButton deliveryInfoButton,
      @NonNull LinearLayout hazmatErrorLayout, @NonNull AppCompatTextView hazmatText,
      @NonNull LanvetroButton moveToWishlistNoButton, @NonNull AppCompatTextView moveToWishlistText,
      @NonNull CardView moveToWishlistView, @NonNull LanvetroButton moveToWishlistYesButton,
      @NonNull CardView movedToWishlistView, @NonNull LanvetroButton okButton,
      @NonNull AppCompatTextView orderDiscountText, @NonNull AppCompatTextView orderDiscountTotal,
      @NonNull LinearLayout orderFooterContainer, @NonNull AppCompatTextView orderPriceText,
      @NonNull AppCompatTextView orderTotalText, @NonNull AppCompatTextView taxText) {
    // Only stores references; the @NonNull marks are not enforced here, so views passed to this
    // constructor directly are kept exactly as given.
    this.rootView = rootView;
    this.addToWishlistAnimation = addToWishlistAnimation;
    this.addedToWishlistText = addedToWishlistText;
    this.buttonsLayout = buttonsLayout;
    this.container = container;
    this.cartFooterView = cartFooterView;
    this.checkoutButton = checkoutButton;
    this.deliveryInfoButton = deliveryInfoButton;
    this.hazmatErrorLayout = hazmatErrorLayout;
    this.hazmatText = hazmatText;
    this.moveToWishlistNoButton = moveToWishlistNoButton;
    this.moveToWishlistText = moveToWishlistText;
    this.moveToWishlistView = moveToWishlistView;
    this.moveToWishlistYesButton = moveToWishlistYesButton;
    this.movedToWishlistView = movedToWishlistView;
    this.okButton = okButton;
    this.orderDiscountText = orderDiscountText;
    this.orderDiscountTotal = orderDiscountTotal;
    this.orderFooterContainer = orderFooterContainer;
    this.orderPriceText = orderPriceText;
    this.orderTotalText = orderTotalText;
    this.taxText = taxText;
  }

  @NonNull
  public static CartFooterBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the id being looked up, so after a break it names the view
    // that was not found.
    int id;
    // The success path returns from inside this block, so control leaves it only through a break,
    // and every break lands on the error lines after the block.
    missingId: {
      id = R.id.add_to_wishlist_animation;
      // findChildViewById searches the root's descendants, not the root itself. It returns null
      // when no descendant has the id, or when the root is not a ViewGroup.
      LottieAnimationView addToWishlistAnimation = ViewBindings.findChildViewById(rootView, id);
      if (addToWishlistAnimation == null) {
        break missingId;
      }

      id = R.id.added_to_wishlist_text;
      AppCompatTextView addedToWishlistText = ViewBindings.findChildViewById(rootView, id);
      if (addedToWishlistText == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // Taken by a cast instead of a lookup. If one of the three lookups above already failed,
      // that error wins; otherwise a root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.cart_footer_view;
      CardView cartFooterView = ViewBindings.findChildViewById(rootView, id);
      if (cartFooterView == null) {
        break missingId;
      }

      id = R.id.checkout_button;
      LanvetroButton checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = R.id.delivery_info_button;
      LanvetroButton deliveryInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfoButton == null) {
        break missingId;
      }

      id = R.id.hazmat_error_layout;
      LinearLayout hazmatErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (hazmatErrorLayout == null) {
        break missingId;
      }

      id = R.id.hazmat_text;
      AppCompatTextView hazmatText = ViewBindings.findChildViewById(rootView, id);
      if (hazmatText == null) {
        break missingId;
      }

      id = R.id.move_to_wishlist_no_button;
      LanvetroButton moveToWishlistNoButton = ViewBindings.findChildViewById(rootView, id);
      if (moveToWishlistNoButton == null) {
        break missingId;
      }

      id = R.id.move_to_wishlist_text;
      AppCompatTextView moveToWishlistText = ViewBindings.findChildViewById(rootView, id);
      if (moveToWishlistText == null) {
        break missingId;
      }

      id = R.id.move_to_wishlist_view;
      CardView moveToWishlistView = ViewBindings.findChildViewById(rootView, id);
      if (moveToWishlistView == null) {
        break missingId;
      }

      id = R.id.move_to_wishlist_yes_button;
      LanvetroButton moveToWishlistYesButton = ViewBindings.findChildViewById(rootView, id);
      if (moveToWishlistYesButton == null) {
        break missingId;
      }

      id = R.id.moved_to_wishlist_view;
      CardView movedToWishlistView = ViewBindings.findChildViewById(rootView, id);
      if (movedToWishlistView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      LanvetroButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.order_discount_text;
      AppCompatTextView orderDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (orderDiscountText == null) {
        break missingId;
      }

      id = R.id.order_discount_total;
      AppCompatTextView orderDiscountTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderDiscountTotal == null) {
        break missingId;
      }

      id = R.id.orderFooterContainer;
      LinearLayout orderFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderFooterContainer == null) {
        break missingId;
      }

      id = R.id.order_price_text;
      AppCompatTextView orderPriceText = ViewBindings.findChildViewById(rootView, id);
      if (orderPriceText == null) {
        break missingId;
      }

      id = R.id.order_total_text;
      AppCompatTextView orderTotalText = ViewBindings.findChildViewById(rootView, id);
      if (orderTotalText == null) {
        break missingId;
      }

      id = R.id.tax_text;
      AppCompatTextView taxText = ViewBindings.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root is cast again here and passed
      // twice, once as rootView and once as container.
      return new CartFooterBinding((LinearLayout) rootView, addToWishlistAnimation,
          addedToWishlistText, buttonsLayout, container, cartFooterView, checkoutButton,
          deliveryInfoButton, hazmatErrorLayout, hazmatText, moveToWishlistNoButton,
          moveToWishlistText, moveToWishlistView, moveToWishlistYesButton, movedToWishlistView,
          okButton, orderDiscountText, orderDiscountTotal, orderFooterContainer, orderPriceText,
          orderTotalText, taxText);
    }
    // getResourceName returns a package:type/entry string. For example, if checkout_button is
    // absent while the earlier lookups pass, id still holds R.id.checkout_button and the message
    // ends in :id/checkout_button. Callers see a NullPointerException, not a checked exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CartFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root rather than the parent,
    // which is the view bind expects; attaching is then done by hand.
    View root = inflater.inflate(R.layout.view_cart_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
