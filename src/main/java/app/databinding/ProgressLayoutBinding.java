package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

/**
 * Binds a layout whose only view is its root, so rootView and rootLayout refer to the same
 * RelativeLayout.
 */
public final class ProgressLayoutBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  public ProgressLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RelativeLayout.
    RelativeLayout rootLayout = (RelativeLayout) rootView;

    return new ProgressLayoutBinding((RelativeLayout) rootView, rootLayout);
  }
}
