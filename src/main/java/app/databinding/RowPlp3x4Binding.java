/*
 * View binding for the 3x4 product list row. Both inflate overloads lead to one path: the
 * inflater-only form inflates with no parent, and the full form inflates row_plp_3x4 detached,
 * attaches it if asked, then calls bind. bind looks up the divider, image, price and product-set
 * text by id. It uses the root itself, cast to ConstraintLayout, as both rootView and content. A
 * view that is not found raises a NullPointerException naming its id.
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

import com.lanvetro.app.views.PriceView;
import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class RowPlp3x4Binding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View imageBottomDivider;

  /**
   * Same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView row3x4Image;

  @NonNull
  public final PriceView rowPrice;

  @NonNull
  public final AppCompatTextView productSetText;

  public RowPlp3x4Binding(@NonNull ConstraintLayout rootView, @NonNull View imageBottomDivider,
      @NonNull ConstraintLayout content, @NonNull AppCompatImageView row3x4Image,
      @NonNull PriceView rowPrice, @NonNull AppCompatTextView productSetText) {
    this.rootView = rootView;
    this.imageBottomDivider = imageBottomDivider;
    this.content = content;
    this.row3x4Image = row3x4Image;
    this.rowPrice = rowPrice;
    this.productSetText = productSetText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPlp3x4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attach false, the row comes back unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlp3x4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the layout root bind needs; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.row_plp_3x4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPlp3x4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_bottom_divider;
      View imageBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomDivider == null) {
        break missingId;
      }

      // content is not looked up by id; the root is reused instead. This cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.row_3x4_image;
      AppCompatImageView row3x4Image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (row3x4Image == null) {
        break missingId;
      }

      id = R.id.row_3x4_price;
      PriceView rowPrice = (PriceView) ViewBindings.findChildViewById(rootView, id);
      if (rowPrice == null) {
        break missingId;
      }

      // Last lookup; if this text and the image are both absent, the error names the image, which
      // is checked earlier.
      id = R.id.row_product_3_product_set_text;
      AppCompatTextView productSetText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (productSetText == null) {
        break missingId;
      }

      return new RowPlp3x4Binding(content, imageBottomDivider, content,
          row3x4Image, rowPrice, productSetText);
    }
    // id still holds the id whose lookup returned null, and getResourceName gives its full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
