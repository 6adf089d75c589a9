/*
 * Holds direct references to the views of one saved payment method row: card icon and number,
 * expiry date and icon, holder name and icon, a delete button and a selection icon. inflate builds
 * R.layout.row_payment_method and passes its root to bind. bind looks up the eight children by id
 * in a fixed order and throws NullPointerException naming the first one missing. Every field is
 * final and is set only by the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

public final class PaymentMethodRowBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView cardIcon;

  @NonNull
  public final AppCompatTextView cardNumber;

  @NonNull
  public final LanvetroButton deleteButton;

  @NonNull
  public final AppCompatTextView expiryDate;

  @NonNull
  public final AppCompatImageView pmExpiryIcon;

  @NonNull
  public final AppCompatImageView pmHolderIcon;

  @NonNull
  public final AppCompatTextView holderName;

  @NonNull
  public final AppCompatImageView selectedIcon;

  /**
   * Receives views that were already found; when bind is the caller, none of them is null.
   */
  public PaymentMethodRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView cardIcon, @NonNull AppCompatTextView cardNumber,
      @NonNull LanvetroButton deleteButton, @NonNull AppCompatTextView expiryDate,
      @NonNull AppCompatImageView pmExpiryIcon, @NonNull AppCompatImageView pmHolderIcon,
      @NonNull AppCompatTextView holderName, @NonNull AppCompatImageView selectedIcon) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardNumber = cardNumber;
    this.deleteButton = deleteButton;
    this.expiryDate = expiryDate;
    this.pmExpiryIcon = pmExpiryIcon;
    this.pmHolderIcon = pmHolderIcon;
    this.holderName = holderName;
    this.selectedIcon = selectedIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind received, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static PaymentMethodRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row's own root, which bind requires. Passing
    // parent still gives the root layout params suited to that parent.
    View root = inflater.inflate(R.layout.row_payment_method, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodRowBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups stop at the first failure. If pm_card_icon is missing, the later views are never
    // searched and the message names pm_card_icon.
    missingId: {
      id = R.id.pm_card_icon;
      // The search covers only descendants of rootView; a found view of another class makes the
      // cast throw ClassCastException.
      AppCompatImageView cardIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.pm_card_number;
      AppCompatTextView cardNumber = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.pm_delete_button;
      LanvetroButton deleteButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.pm_expiry_date;
      AppCompatTextView expiryDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.pm_expiry_icon;
      AppCompatImageView pmExpiryIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pmExpiryIcon == null) {
        break missingId;
      }

      id = R.id.pm_holder_icon;
      AppCompatImageView pmHolderIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pmHolderIcon == null) {
        break missingId;
      }

      id = R.id.pm_holder_name;
      AppCompatTextView holderName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (holderName == null) {
        break missingId;
      }

      id = R.id.pm_selected;
      AppCompatImageView selectedIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must itself be a RelativeLayout or
      // this cast throws.
      return new PaymentMethodRowBinding((RelativeLayout) rootView, cardIcon, cardNumber,
          deleteButton, expiryDate, pmExpiryIcon, pmHolderIcon, holderName, selectedIcon);
    }
    // id still holds the failed lookup, which getResourceName turns into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
