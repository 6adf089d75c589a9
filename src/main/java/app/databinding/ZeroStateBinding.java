/*
 * Builds a zero state view binding, either from an existing root (bind) or by inflating
 * zero_state_view (inflate). bind looks up the action button, animation view and message text in
 * that order, stops at the first one missing, and throws a NullPointerException naming its
 * resource ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

public final class ZeroStateBinding
{
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final LanvetroButton actionButton;
  @NonNull
  public final LinearLayout layout;
  @NonNull
  public final LottieAnimationView lottieView;
  @NonNull
  public final AppCompatTextView messageView;
  
  public ZeroStateBinding(@NonNull LinearLayout rootView, @NonNull LanvetroButton actionButton, @NonNull LinearLayout layout, @NonNull LottieAnimationView lottieView, @NonNull AppCompatTextView messageView)
  {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.layout = layout;
    this.lottieView = lottieView;
    this.messageView = messageView;
  }
  
  @NonNull
  public static ZeroStateBinding bind(@NonNull View rootView)
  {
    // i is reassigned before each lookup, so after a failure it names the view that was not found,
    // and later lookups are skipped.
    int i = R.id.zeroStateActionButton;
    LanvetroButton actionButton = (LanvetroButton)ViewBindings.findChildViewById(rootView, i);
    if (actionButton != null)
    {
      // The root doubles as the container, so rootView and layout are the same
      // LinearLayout. A root of any other type fails this cast.
      LinearLayout layout = (LinearLayout)rootView;
      i = R.id.zeroStateViewLottieView;
      LottieAnimationView lottieView = (LottieAnimationView)ViewBindings.findChildViewById(rootView, i);
      if (lottieView != null)
      {
        i = R.id.zeroStateViewTV;
        AppCompatTextView messageView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, i);
        if (messageView != null) {
          return new ZeroStateBinding(layout, actionButton, layout, lottieView, messageView);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  @NonNull
  public static ZeroStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    // Inflating without attaching returns the zero state root itself. It is added to parent only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.zero_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so a missing child still throws even though the root
    // is already inside parent.
    return bind(root);
  }
}
