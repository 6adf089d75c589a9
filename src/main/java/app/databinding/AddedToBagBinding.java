/*
 * Holds typed references to the views of an added-to-bag layout and builds them from a root view
 * that is already inflated. bind looks up each required child by resource id in a fixed order. The
 * first lookup that returns null stops the search and throws with that view's resource name. If
 * every lookup succeeds, the constructor stores the root and all nine children in final fields.
 * The root must be a ConstraintLayout, because bind casts it before it constructs the instance.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set only in the constructor, so these references never change after
 * binding; the views they point to can still be changed through them.
 */
public final class AddedToBagBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView addToBasketClose;

  public final AppCompatTextView addedToBagText;

  public final AppCompatImageView animationImage;

  public final LottieAnimationView animationView;

  public final LinearLayout successButtonLayout;

  public final LanvetroButton successCheckoutButton;

  public final LinearLayout successLayout;

  public final AppCompatTextView successProductLabel;

  public final LanvetroButton successViewBagButton;

  public AddedToBagBinding(ConstraintLayout rootView,
      AppCompatImageView addToBasketClose, AppCompatTextView addedToBagText,
      AppCompatImageView animationImage, LottieAnimationView animationView,
      LinearLayout successButtonLayout, LanvetroButton successCheckoutButton,
      LinearLayout successLayout, AppCompatTextView successProductLabel,
      LanvetroButton successViewBagButton) {
    this.rootView = rootView;
    this.addToBasketClose = addToBasketClose;
    this.addedToBagText = addedToBagText;
    this.animationImage = animationImage;
    this.animationView = animationView;
    this.successButtonLayout = successButtonLayout;
    this.successCheckoutButton = successCheckoutButton;
    this.successLayout = successLayout;
    this.successProductLabel = successProductLabel;
    this.successViewBagButton = successViewBagButton;
  }

  /**
   * id is declared outside the labelled block, so after a break it still holds the id of the
   * lookup that failed. The label turns each null check into a jump to the throw below, with no
   * nesting.
   */
  public static AddedToBagBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.add_to_basket_close;
      // Each cast assumes the layout gives this id to a view of the matching class. A view of
      // another class fails here with ClassCastException instead of the missing-view error.
      AppCompatImageView addToBasketClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (addToBasketClose == null) {
        break missingId;
      }

      id = R.id.added_to_bag_text_view;
      AppCompatTextView addedToBagText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (addedToBagText == null) {
        break missingId;
      }

      id = R.id.animation_img;
      AppCompatImageView animationImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (animationImage == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.success_button_layout;
      LinearLayout successButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (successButtonLayout == null) {
        break missingId;
      }

      id = R.id.success_checkout_button;
      LanvetroButton successCheckoutButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (successCheckoutButton == null) {
        break missingId;
      }

      id = R.id.success_layout;
      LinearLayout successLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.success_product_label;
      AppCompatTextView successProductLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (successProductLabel == null) {
        break missingId;
      }

      id = R.id.success_view_bag_button;
      LanvetroButton successViewBagButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (successViewBagButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast of rootView fails if the layout's
      // root is not a ConstraintLayout.
      return new AddedToBagBinding((ConstraintLayout) rootView, addToBasketClose, addedToBagText,
          animationImage, animationView, successButtonLayout, successCheckoutButton, successLayout,
          successProductLabel, successViewBagButton);
    }
    // getResourceName turns the failing numeric id back into its package:type/entry name for the
    // message. It throws Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
