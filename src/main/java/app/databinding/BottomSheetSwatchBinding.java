/*
 * Holds typed references to the swatch bottom-sheet views so callers look each one up only once.
 * inflate builds the view tree and passes its root to bind. bind looks up the close button, the
 * label, the price view and the recycler, in that order. It either builds the binding or throws a
 * NullPointerException that names the first view it could not find. The fields are final and set
 * only by the constructor, so a binding stays tied to the one view tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.PriceView;
import com.gpshopper.boohooman.R;

public final class BottomSheetSwatchBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LanvetroButton closeButton;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final PriceView priceView;

  @NonNull
  public final RecyclerView swatchAdapterRecycler;

  public BottomSheetSwatchBinding(@NonNull RelativeLayout rootView,
      @NonNull LanvetroButton closeButton, @NonNull AppCompatTextView labelText,
      @NonNull PriceView priceView, @NonNull RecyclerView swatchAdapterRecycler) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.labelText = labelText;
    this.priceView = priceView;
    this.swatchAdapterRecycler = swatchAdapterRecycler;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSwatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSwatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches by hand below, so the parent only supplies layout params
    // during inflation. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_swatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSwatchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block, and falling out of it is the only way to reach
    // the throw below, with id still holding the failed lookup. Example: if the label is absent,
    // id is R.id.swatch_adapter_label and the message ends with that resource's full name.
    missingId: {
      id = R.id.swatch_adapter_close_button;
      LanvetroButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.swatch_adapter_label;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.swatch_adapter_price;
      PriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.swatch_adapter_recycler;
      RecyclerView swatchAdapterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (swatchAdapterRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all four
      // children were found.
      return new BottomSheetSwatchBinding((RelativeLayout) rootView, closeButton,
          labelText, priceView, swatchAdapterRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
