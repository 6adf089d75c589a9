/*
 * View binding for the floating footer layout. inflate inflates the layout detached, adds the root
 * to the parent if asked, and hands the root to bind. bind looks up the action button and the
 * divider by id and wraps them with the root, cast to ConstraintLayout. The first lookup that
 * returns null leaves the labelled block and ends in a NullPointerException that names that id's
 * resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class FloatingFooterButtonBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LanvetroButton actionButton;

  @NonNull
  public final View divider;

  public FloatingFooterButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LanvetroButton actionButton, @NonNull View divider) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.divider = divider;
  }

  @NonNull
  public static FloatingFooterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set, LayoutInflater would return the parent instead of the layout root, so the
    // root is inflated detached and added by hand. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.floating_footer_generic_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingFooterButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    missingId: {
      id = R.id.action_button;
      LanvetroButton actionButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new FloatingFooterButtonBinding((ConstraintLayout) rootView, actionButton, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
