package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;

/**
 * Holds the three quantity views. There is no inflate here, so the layout must already be inflated
 * before calling bind.
 */
public final class QuantitySelectorBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton decrement;

  @NonNull
  public final AppCompatImageButton increment;

  @NonNull
  public final AppCompatTextView quantity;

  public QuantitySelectorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton decrement, @NonNull AppCompatImageButton increment,
      @NonNull AppCompatTextView quantity) {
    this.rootView = rootView;
    this.decrement = decrement;
    this.increment = increment;
    this.quantity = quantity;
  }

  @NonNull
  public static QuantitySelectorBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order. If several views are absent, the first one in this sequence is
      // the one reported.
      id = R.id.decrement;
      AppCompatImageButton decrement = ViewBindings.findChildViewById(rootView, id);
      if (decrement == null) {
        break missingId;
      }

      id = R.id.increment;
      AppCompatImageButton increment = ViewBindings.findChildViewById(rootView, id);
      if (increment == null) {
        break missingId;
      }

      id = R.id.quantity;
      AppCompatTextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      // This assumes the root is a LinearLayout. Any other root type throws ClassCastException
      // instead of the missing-view error.
      return new QuantitySelectorBinding((LinearLayout) rootView, decrement, increment, quantity);
    }
    // id still holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
