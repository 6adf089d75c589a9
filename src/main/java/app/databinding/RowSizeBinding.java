/*
 * View binding for a size row. bind looks up three views under the root: the one stored as
 * divider, the unavailable cross icon and the size text. The root FrameLayout is stored twice, as
 * rootView and as sizeBackground. inflate creates the layout without attaching it and then hands
 * it to bind. Any missing view stops the lookup and throws with the resource name of the id that
 * failed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class RowSizeBinding {
  public final FrameLayout rootView;

  public final View divider;

  /**
   * The same object as rootView, so changing its background or visibility affects the whole row.
   */
  public final FrameLayout sizeBackground;

  public final AppCompatImageView sizeNotAvailableCross;

  public final AppCompatTextView sizeText;

  public RowSizeBinding(FrameLayout rootView, View divider,
      FrameLayout sizeBackground, AppCompatImageView sizeNotAvailableCross,
      AppCompatTextView sizeText) {
    this.rootView = rootView;
    this.divider = divider;
    this.sizeBackground = sizeBackground;
    this.sizeNotAvailableCross = sizeNotAvailableCross;
    this.sizeText = sizeText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static RowSizeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately below, so the inflater uses parent only for layout params; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.row_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSizeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.size_background;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this role, so the cast requires the layout root to
      // be a FrameLayout.
      FrameLayout sizeBackground = (FrameLayout) rootView;

      id = R.id.size_not_available_cross;
      AppCompatImageView sizeNotAvailableCross = ViewBindings.findChildViewById(rootView, id);
      if (sizeNotAvailableCross == null) {
        break missingId;
      }

      id = R.id.size_text;
      AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      return new RowSizeBinding((FrameLayout) rootView, divider, sizeBackground,
          sizeNotAvailableCross, sizeText);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
