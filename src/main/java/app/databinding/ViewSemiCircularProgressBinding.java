package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.gpshopper.boohooman.R;
import viewbinding.ViewBindings;

/**
 * View binding for a progress bar inside a LinearLayout. container is the root itself, so only
 * progress_bar is looked up.
 */
public final class ViewSemiCircularProgressBinding {
  public final LinearLayout rootView;

  public final LinearLayout container;

  public final ProgressBar progressBar;

  public ViewSemiCircularProgressBinding(LinearLayout rootView,
      ProgressBar progressBar, LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
  }

  public static ViewSemiCircularProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_semi_circular_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewSemiCircularProgressBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new ViewSemiCircularProgressBinding((LinearLayout) rootView, progressBar, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
