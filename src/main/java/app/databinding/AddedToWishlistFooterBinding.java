/*
 * Wraps the views of an added-to-wishlist footer whose root is a RelativeLayout: an animation
 * view, a button, a close image, a card container and a text view. bind looks up the five children
 * by id in declaration order. It either returns an instance holding all of them or throws
 * NullPointerException naming the first id it could not find. The constructor only copies its
 * arguments into final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

import androidx.viewbinding.ViewBindings;

public final class AddedToWishlistFooterBinding {
  public final RelativeLayout rootView;

  public final LottieAnimationView animation;

  public final LanvetroButton footerButton;

  public final AppCompatImageView closeButton;

  public final CardView container;

  public final AppCompatTextView footerText;

  public AddedToWishlistFooterBinding(RelativeLayout rootView,
      LottieAnimationView animation, LanvetroButton footerButton,
      AppCompatImageView closeButton, CardView container,
      AppCompatTextView footerText) {
    this.rootView = rootView;
    this.animation = animation;
    this.footerButton = footerButton;
    this.closeButton = closeButton;
    this.container = container;
    this.footerText = footerText;
  }

  /**
   * The lookups run in declaration order, so when several views are missing the exception names
   * only the first. For example, if both the animation view and the button are absent, only the
   * animation id is reported.
   */
  public static AddedToWishlistFooterBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.added_to_wishlist_footer_animation;
      LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.added_to_wishlist_footer_button;
      LanvetroButton footerButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.added_to_wishlist_footer_close;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.added_to_wishlist_footer_container;
      CardView container = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.added_to_wishlist_footer_text;
      AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root is cast to RelativeLayout here, so a
      // layout with another root type fails at this point.
      return new AddedToWishlistFooterBinding((RelativeLayout) rootView, animation, footerButton,
          closeButton, container, footerText);
    }
    // The failing id is still held in id because each break leaves the block right after that id
    // was assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
