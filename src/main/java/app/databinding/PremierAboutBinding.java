/*
 * Binds a FrameLayout that holds two content asset views and an included progress layout. inflate
 * loads it unattached, adds it to the parent when asked, and calls bind. bind resolves the three
 * children in order and throws on the first one that is missing. The included layout is wrapped in
 * its own binding rather than kept as a bare view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.gpshopper.boohooman.R;

public final class PremierAboutBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ContentAssetView contentAssetHeader;

  @NonNull
  public final ContentAssetView contentAssetInfo;

  @NonNull
  public final ProgressLayoutBinding progressLayout;

  public PremierAboutBinding(@NonNull FrameLayout rootView,
      @NonNull ContentAssetView contentAssetHeader, @NonNull ContentAssetView contentAssetInfo,
      @NonNull ProgressLayoutBinding progressLayout) {
    this.rootView = rootView;
    this.contentAssetHeader = contentAssetHeader;
    this.contentAssetInfo = contentAssetInfo;
    this.progressLayout = progressLayout;
  }

  @NonNull
  public static PremierAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentAssetViewHeader;
      ContentAssetView contentAssetHeader = ViewBindings.findChildViewById(rootView, id);
      if (contentAssetHeader == null) {
        break missingId;
      }

      id = R.id.contentAssetViewInfo;
      ContentAssetView contentAssetInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentAssetInfo == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      // Looked up as a plain View because it is the root of an included layout.
      // ProgressLayoutBinding.bind then resolves that layout's children and can fail on its own
      // even after this check passes.
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_progressLayout = ProgressLayoutBinding.bind(progressLayout);

      return new PremierAboutBinding((FrameLayout) rootView, contentAssetHeader, contentAssetInfo,
          binding_progressLayout);
    }
    // Names the first id that was not found. For example, when contentAssetViewHeader is absent,
    // the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PremierAboutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_premier_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
