/*
 * Checks that a quantity selector layout has its decrement button, increment button and quantity
 * text, then keeps them together with the LinearLayout root. bind resolves the three ids in that
 * order and throws NullPointerException naming the first one that is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;

/**
 * Holds the three quantityText views. There is no inflate here, so the layout must already be inflated
 * before calling bind.
 */
public final class QuantitySelectorBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton decrementButton;

  @NonNull
  public final AppCompatImageButton incrementButton;

  @NonNull
  public final AppCompatTextView quantityText;

  public QuantitySelectorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton decrementButton, @NonNull AppCompatImageButton incrementButton,
      @NonNull AppCompatTextView quantityText) {
    this.rootView = rootView;
    this.decrementButton = decrementButton;
    this.incrementButton = incrementButton;
    this.quantityText = quantityText;
  }

  @NonNull
  public static QuantitySelectorBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is set before each lookup, so the throw after this block names the view that was not
    // found. For example, a missing increment reports the increment id after decrement was found.
    missingId: {
      id = R.id.decrement;
      AppCompatImageButton decrementButton = ViewBindings.findChildViewById(rootView, id);
      if (decrementButton == null) {
        break missingId;
      }

      id = R.id.increment;
      AppCompatImageButton incrementButton = ViewBindings.findChildViewById(rootView, id);
      if (incrementButton == null) {
        break missingId;
      }

      id = R.id.quantity;
      AppCompatTextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root class throws ClassCastException here
      // even when all three children exist.
      return new QuantitySelectorBinding((LinearLayout) rootView, decrementButton, incrementButton, quantityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
