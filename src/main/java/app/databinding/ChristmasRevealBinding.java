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
 * Binds an already inflated christmas reveal view; there is no inflate method, so the caller
 * inflates first. Every field is non-null, or bind throws.
 */
public final class ChristmasRevealBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView christmasLottieAnimationEruption;

  @NonNull
  public final LottieAnimationView christmasLottieAnimationShake;

  @NonNull
  public final AppCompatImageView closeChristmasReveal;

  @NonNull
  public final FrameLayout codeRevealBubbleLayout;

  @NonNull
  public final AppCompatButton copyCodeBtn;

  @NonNull
  public final AppCompatTextView finalLiveString;

  @NonNull
  public final AppCompatImageView finalStringBubbleBackground;

  /**
   * The same object as rootView. The layout root carries an id of its own, so it is exposed under
   * both names.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView imXmasCodeHand;

  @NonNull
  public final AppCompatTextView interactiveHint;

  @NonNull
  public final FrameLayout xmasLottieAnimations;

  public ChristmasRevealBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView christmasLottieAnimationEruption,
      @NonNull LottieAnimationView christmasLottieAnimationShake,
      @NonNull AppCompatImageView closeChristmasReveal,
      @NonNull FrameLayout codeRevealBubbleLayout, @NonNull AppCompatButton copyCodeBtn,
      @NonNull AppCompatTextView finalLiveString,
      @NonNull AppCompatImageView finalStringBubbleBackground, @NonNull ConstraintLayout root,
      @NonNull AppCompatImageView imXmasCodeHand, @NonNull AppCompatTextView interactiveHint,
      @NonNull FrameLayout xmasLottieAnimations) {
    this.rootView = rootView;
    this.christmasLottieAnimationEruption = christmasLottieAnimationEruption;
    this.christmasLottieAnimationShake = christmasLottieAnimationShake;
    this.closeChristmasReveal = closeChristmasReveal;
    this.codeRevealBubbleLayout = codeRevealBubbleLayout;
    this.copyCodeBtn = copyCodeBtn;
    this.finalLiveString = finalLiveString;
    this.finalStringBubbleBackground = finalStringBubbleBackground;
    this.root = root;
    this.imXmasCodeHand = imXmasCodeHand;
    this.interactiveHint = interactiveHint;
    this.xmasLottieAnimations = xmasLottieAnimations;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChristmasRevealBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step stores its id before the lookup. A null result jumps straight to the exception
    // with that id, and later views are not checked.
    missingId: {
      id = R.id.christmas_lottie_animation_eruption;
      // findChildViewById searches only the descendants of rootView, never rootView itself.
      LottieAnimationView christmasLottieAnimationEruption = ViewBindings.findChildViewById(rootView, id);
      if (christmasLottieAnimationEruption == null) {
        break missingId;
      }

      id = R.id.christmas_lottie_animation_shake;
      LottieAnimationView christmasLottieAnimationShake = ViewBindings.findChildViewById(rootView, id);
      if (christmasLottieAnimationShake == null) {
        break missingId;
      }

      id = R.id.close_christmas_reveal;
      AppCompatImageView closeChristmasReveal = ViewBindings.findChildViewById(rootView, id);
      if (closeChristmasReveal == null) {
        break missingId;
      }

      id = R.id.code_reveal_bubble_layout;
      FrameLayout codeRevealBubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeRevealBubbleLayout == null) {
        break missingId;
      }

      id = R.id.copy_code_btn;
      AppCompatButton copyCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyCodeBtn == null) {
        break missingId;
      }

      id = R.id.final_live_string;
      AppCompatTextView finalLiveString = ViewBindings.findChildViewById(rootView, id);
      if (finalLiveString == null) {
        break missingId;
      }

      id = R.id.final_string_bubble_background;
      AppCompatImageView finalStringBubbleBackground = ViewBindings.findChildViewById(rootView, id);
      if (finalStringBubbleBackground == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the child search above skips it. This step
      // cannot break out; a root of another type throws ClassCastException instead.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.im_xmas_code_hand;
      AppCompatImageView imXmasCodeHand = ViewBindings.findChildViewById(rootView, id);
      if (imXmasCodeHand == null) {
        break missingId;
      }

      id = R.id.interactive_hint;
      AppCompatTextView interactiveHint = ViewBindings.findChildViewById(rootView, id);
      if (interactiveHint == null) {
        break missingId;
      }

      id = R.id.xmas_lottie_animations;
      FrameLayout xmasLottieAnimations = ViewBindings.findChildViewById(rootView, id);
      if (xmasLottieAnimations == null) {
        break missingId;
      }

      return new ChristmasRevealBinding((ConstraintLayout) rootView,
          christmasLottieAnimationEruption, christmasLottieAnimationShake, closeChristmasReveal,
          codeRevealBubbleLayout, copyCodeBtn, finalLiveString, finalStringBubbleBackground, root,
          imXmasCodeHand, interactiveHint, xmasLottieAnimations);
    }
    // Turns the numeric id into its full resource name, such as the entry for copy_code_btn, so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
