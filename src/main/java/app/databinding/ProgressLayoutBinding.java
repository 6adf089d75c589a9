/*
 * Binds a progress overlay: the root is both rootView and rootLayout, and it must contain a
 * ProgressBar.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;

public final class ProgressLayoutBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ProgressBar progressView;

  public ProgressLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.progressView = progressView;
  }

  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootLayout is the same object as rootView, so both fields point to one view. A root that is
    // not a RelativeLayout throws ClassCastException here.
    RelativeLayout rootLayout = (RelativeLayout) rootView;

    ProgressBar progressView = ViewBindings.findChildViewById(rootView, R.id.progress_view);
    if (progressView == null) {
      // The message uses the fixed name progress_view, with no resource lookup.
      throw new NullPointerException("Missing required view with ID: progress_view");
    }

    return new ProgressLayoutBinding((RelativeLayout) rootView, rootLayout, progressView);
  }
}
