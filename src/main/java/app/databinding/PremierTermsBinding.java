/*
 * Plain view binding for view_premier_terms_and_conditions that resolves a ContentAssetView and an
 * embedded progress layout under a FrameLayout root. inflate builds the view tree and passes it to
 * bind, which looks each child up by id and throws NullPointerException naming the first id it
 * cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

public final class PremierTermsBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ContentAssetView contentAssetView;

  @NonNull
  public final ProgressLayoutBinding progressLayout;

  public PremierTermsBinding(@NonNull FrameLayout rootLayout,
      @NonNull ContentAssetView contentAssetView, @NonNull ProgressLayoutBinding progressLayout) {
    this.rootLayout = rootLayout;
    this.contentAssetView = contentAssetView;
    this.progressLayout = progressLayout;
  }

  @NonNull
  public static PremierTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the new root itself; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_premier_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremierTermsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.contentAssetViewInfo;
      ContentAssetView contentAssetView = (ContentAssetView) ViewBindings.findChildViewById(rootView, id);
      if (contentAssetView == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // The found view is wrapped in its own ProgressLayoutBinding, whose bind resolves the views
      // inside it.
      ProgressLayoutBinding binding_progressLayout = ProgressLayoutBinding.bind(progressLayout);

      // The root is cast to FrameLayout, so a root of any other type fails here with
      // ClassCastException.
      return new PremierTermsBinding((FrameLayout) rootView, contentAssetView,
          binding_progressLayout);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
