/*
 * Binds a small progress layout. inflate creates it without letting the inflater attach it, and
 * bind requires only the progress bar, taking the container straight from the root. A missing
 * progress bar throws with its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a progress bar inside a LinearLayout. progressContainer is the root itself, so only
 * progress_bar is looked up.
 */
public final class ViewSemiCircularProgressBinding {
  public final LinearLayout rootView;

  public final LinearLayout progressContainer;

  public final ProgressBar progressBar;

  public ViewSemiCircularProgressBinding(LinearLayout rootView,
      ProgressBar progressBar, LinearLayout progressContainer) {
    this.rootView = rootView;
    this.progressContainer = progressContainer;
    this.progressBar = progressBar;
  }

  public static ViewSemiCircularProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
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

      // If the root is not a LinearLayout, this cast fails with a ClassCastException, not the
      // missing-view exception.
      LinearLayout progressContainer = (LinearLayout) rootView;

      return new ViewSemiCircularProgressBinding((LinearLayout) rootView, progressBar, progressContainer);
    }
    // Reached only when progress_bar is absent, the single lookup here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
