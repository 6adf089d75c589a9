/*
 * Binds fragment_zoom to a RelativeLayout root holding a ZoomageView image and back, share and
 * visual search image buttons. bind looks up the four children in order and throws a
 * NullPointerException naming the first missing ID; inflate creates the tree and passes it to
 * bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;
import com.jsibbold.zoomage.ZoomageView;

public final class ZoomBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AppCompatImageButton back;

  @NonNull
  public final ZoomageView image;

  @NonNull
  public final AppCompatImageButton share;

  /**
   * veldeNix holds the button found by the ID visual_search.
   */
  @NonNull
  public final AppCompatImageButton veldeNix;

  public ZoomBinding(@NonNull RelativeLayout root, @NonNull AppCompatImageButton back,
      @NonNull ZoomageView image, @NonNull AppCompatImageButton share,
      @NonNull AppCompatImageButton veldeNix) {
    this.root = root;
    this.back = back;
    this.image = image;
    this.share = share;
    this.veldeNix = veldeNix;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ZoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment, when asked for, is done below
    // with addView.
    View root = inflater.inflate(R.layout.fragment_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // image uses an ID from com.dorsalin.sdk.R, unlike the other three lookups, which use the
      // app's R class.
      id = com.dorsalin.sdk.R.id.image;
      ZoomageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.share;
      AppCompatImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.visual_search;
      AppCompatImageButton veldeNix = ViewBindings.findChildViewById(rootView, id);
      if (veldeNix == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ZoomBinding((RelativeLayout) rootView, back, image, share, veldeNix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
