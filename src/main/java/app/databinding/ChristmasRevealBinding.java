/*
 * Binds the views of the Christmas reveal screen: two animation views, the close icon, the code
 * bubble with its background, the copy-code button, several texts, the hand image and the
 * animation container. bind takes an already inflated root and walks these ids in a fixed order
 * inside a labelled block. It returns a binding only when every lookup succeeds. Otherwise the
 * first missing id is turned into its resource name and thrown as a NullPointerException. bind is
 * the only static factory, so building one from a view always runs the full check.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gpshopper.boohooman.R;

/**
 * Every field is final and set once, by the constructor. contentLayout and rootView refer to the
 * same ConstraintLayout, which is the root view itself.
 */
public final class ChristmasRevealBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView eruptionAnimation;

  @NonNull
  public final LottieAnimationView shakeAnimation;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final FrameLayout bubbleLayout;

  @NonNull
  public final AppCompatButton copyCodeButton;

  @NonNull
  public final AppCompatTextView finalLiveText;

  @NonNull
  public final AppCompatImageView finalStringBubbleBackground;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView handImage;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final FrameLayout animationsLayout;

  public ChristmasRevealBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView eruptionAnimation,
      @NonNull LottieAnimationView shakeAnimation,
      @NonNull AppCompatImageView closeIcon,
      @NonNull FrameLayout bubbleLayout, @NonNull AppCompatButton copyCodeButton,
      @NonNull AppCompatTextView finalLiveText,
      @NonNull AppCompatImageView finalStringBubbleBackground, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageView handImage, @NonNull AppCompatTextView hintText,
      @NonNull FrameLayout animationsLayout) {
    this.rootView = rootView;
    this.eruptionAnimation = eruptionAnimation;
    this.shakeAnimation = shakeAnimation;
    this.closeIcon = closeIcon;
    this.bubbleLayout = bubbleLayout;
    this.copyCodeButton = copyCodeButton;
    this.finalLiveText = finalLiveText;
    this.finalStringBubbleBackground = finalStringBubbleBackground;
    this.contentLayout = contentLayout;
    this.handImage = handImage;
    this.hintText = hintText;
    this.animationsLayout = animationsLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChristmasRevealBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in declaration order, so when several ids are absent the exception names the
    // earliest one in this sequence. Example: with both the eruption animation and the hint text
    // missing, the message names the eruption animation.
    missingId: {
      id = R.id.christmas_lottie_animation_eruption;
      LottieAnimationView eruptionAnimation = ViewBindings.findChildViewById(rootView, id);
      if (eruptionAnimation == null) {
        break missingId;
      }

      id = R.id.christmas_lottie_animation_shake;
      LottieAnimationView shakeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (shakeAnimation == null) {
        break missingId;
      }

      id = R.id.close_christmas_reveal;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.code_reveal_bubble_layout;
      FrameLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.copy_code_btn;
      AppCompatButton copyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (copyCodeButton == null) {
        break missingId;
      }

      id = R.id.final_live_string;
      AppCompatTextView finalLiveText = ViewBindings.findChildViewById(rootView, id);
      if (finalLiveText == null) {
        break missingId;
      }

      id = R.id.final_string_bubble_background;
      AppCompatImageView finalStringBubbleBackground = ViewBindings.findChildViewById(rootView, id);
      if (finalStringBubbleBackground == null) {
        break missingId;
      }

      // The content layout is the root itself rather than a child, so it needs no lookup and
      // cannot be missing. The cast throws ClassCastException if the root is not a
      // ConstraintLayout, before the hand image is looked up.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.im_xmas_code_hand;
      AppCompatImageView handImage = ViewBindings.findChildViewById(rootView, id);
      if (handImage == null) {
        break missingId;
      }

      id = R.id.interactive_hint;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.xmas_lottie_animations;
      FrameLayout animationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (animationsLayout == null) {
        break missingId;
      }

      // The same cast already succeeded above, so it cannot fail at this point.
      return new ChristmasRevealBinding((ConstraintLayout) rootView,
          eruptionAnimation, shakeAnimation, closeIcon,
          bubbleLayout, copyCodeButton, finalLiveText, finalStringBubbleBackground, contentLayout,
          handImage, hintText, animationsLayout);
    }
    // The message uses the id's full resource name in package:type/entry form, not its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
