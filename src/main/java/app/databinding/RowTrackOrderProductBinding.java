/*
 * Binds one product row of order tracking. inflate builds the row layout, optionally attaches it,
 * and passes the root to bind. bind finds the extra text, image, name, price and divider by id, in
 * that order. The first id that cannot be found ends the search and is reported by resource name
 * in a NullPointerException. Otherwise all five views are stored, together with the root, in a new
 * binding whose fields are final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;

public final class RowTrackOrderProductBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView productOrderedExtra;

  @NonNull
  public final AppCompatImageView productOrderedImage;

  @NonNull
  public final AppCompatTextView productOrderedName;

  @NonNull
  public final AppCompatTextView productOrderedPrice;

  /**
   * The same object as rootView; bind fills both from the one root ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View trackOrderProductDivider;

  public RowTrackOrderProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView productOrderedExtra,
      @NonNull AppCompatImageView productOrderedImage, @NonNull AppCompatTextView productOrderedName,
      @NonNull AppCompatTextView productOrderedPrice, @NonNull ConstraintLayout root,
      @NonNull View trackOrderProductDivider) {
    this.rootView = rootView;
    this.productOrderedExtra = productOrderedExtra;
    this.productOrderedImage = productOrderedImage;
    this.productOrderedName = productOrderedName;
    this.productOrderedPrice = productOrderedPrice;
    this.root = root;
    this.trackOrderProductDivider = trackOrderProductDivider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTrackOrderProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but does not attach; addView below attaches only
    // when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.row_track_order_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTrackOrderProductBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // When the block is left early, id holds the lookup that failed, so the throw below reports
    // exactly that view. Example: a row without a divider reports track_order_product_divider.
    missingId: {
      id = R.id.product_ordered_extra;
      AppCompatTextView productOrderedExtra = ViewBindings.findChildViewById(rootView, id);
      if (productOrderedExtra == null) {
        break missingId;
      }

      id = R.id.product_ordered_image;
      AppCompatImageView productOrderedImage = ViewBindings.findChildViewById(rootView, id);
      if (productOrderedImage == null) {
        break missingId;
      }

      id = R.id.product_ordered_name;
      AppCompatTextView productOrderedName = ViewBindings.findChildViewById(rootView, id);
      if (productOrderedName == null) {
        break missingId;
      }

      id = R.id.product_ordered_price;
      AppCompatTextView productOrderedPrice = ViewBindings.findChildViewById(rootView, id);
      if (productOrderedPrice == null) {
        break missingId;
      }

      // A cast, not a lookup: a root that is not a ConstraintLayout throws ClassCastException
      // here, after the four text and image views were already found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.track_order_product_divider;
      View trackOrderProductDivider = ViewBindings.findChildViewById(rootView, id);
      if (trackOrderProductDivider == null) {
        break missingId;
      }

      return new RowTrackOrderProductBinding((ConstraintLayout) rootView, productOrderedExtra,
          productOrderedImage, productOrderedName, productOrderedPrice, root,
          trackOrderProductDivider);
    }
    // Reached only through a break; the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
