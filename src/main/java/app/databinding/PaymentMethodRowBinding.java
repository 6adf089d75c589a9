package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

/**
 * Holds the views of R.layout.row_payment_method. All eight children are required, and the root
 * must be a RelativeLayout.
 */
public final class PaymentMethodRowBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView pmCardIcon;

  @NonNull
  public final AppCompatTextView pmCardNumber;

  @NonNull
  public final LanvetroButton pmDeleteButton;

  @NonNull
  public final AppCompatTextView pmExpiryDate;

  @NonNull
  public final AppCompatImageView pmExpiryIcon;

  @NonNull
  public final AppCompatImageView pmHolderIcon;

  @NonNull
  public final AppCompatTextView pmHolderName;

  @NonNull
  public final AppCompatImageView pmSelected;

  public PaymentMethodRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView pmCardIcon, @NonNull AppCompatTextView pmCardNumber,
      @NonNull LanvetroButton pmDeleteButton, @NonNull AppCompatTextView pmExpiryDate,
      @NonNull AppCompatImageView pmExpiryIcon, @NonNull AppCompatImageView pmHolderIcon,
      @NonNull AppCompatTextView pmHolderName, @NonNull AppCompatImageView pmSelected) {
    this.rootView = rootView;
    this.pmCardIcon = pmCardIcon;
    this.pmCardNumber = pmCardNumber;
    this.pmDeleteButton = pmDeleteButton;
    this.pmExpiryDate = pmExpiryDate;
    this.pmExpiryIcon = pmExpiryIcon;
    this.pmHolderIcon = pmHolderIcon;
    this.pmHolderName = pmHolderName;
    this.pmSelected = pmSelected;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is the row's own top view, which bind casts. Passing
    // parent still applies its layout params.
    View root = inflater.inflate(R.layout.row_payment_method, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodRowBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in this order, and the first absent id ends the block and is the one reported.
    missingId: {
      id = R.id.pm_card_icon;
      AppCompatImageView pmCardIcon = (AppCompatImageView) g5.a_2.a(rootView, id);
      if (pmCardIcon == null) {
        break missingId;
      }

      id = R.id.pm_card_number;
      AppCompatTextView pmCardNumber = (AppCompatTextView) g5.a_2.a(rootView, id);
      if (pmCardNumber == null) {
        break missingId;
      }

      id = R.id.pm_delete_button;
      LanvetroButton pmDeleteButton = (LanvetroButton) g5.a_2.a(rootView, id);
      if (pmDeleteButton == null) {
        break missingId;
      }

      id = R.id.pm_expiry_date;
      AppCompatTextView pmExpiryDate = (AppCompatTextView) g5.a_2.a(rootView, id);
      if (pmExpiryDate == null) {
        break missingId;
      }

      id = R.id.pm_expiry_icon;
      AppCompatImageView pmExpiryIcon = (AppCompatImageView) g5.a_2.a(rootView, id);
      if (pmExpiryIcon == null) {
        break missingId;
      }

      id = R.id.pm_holder_icon;
      AppCompatImageView pmHolderIcon = (AppCompatImageView) g5.a_2.a(rootView, id);
      if (pmHolderIcon == null) {
        break missingId;
      }

      id = R.id.pm_holder_name;
      AppCompatTextView pmHolderName = (AppCompatTextView) g5.a_2.a(rootView, id);
      if (pmHolderName == null) {
        break missingId;
      }

      id = R.id.pm_selected;
      AppCompatImageView pmSelected = (AppCompatImageView) g5.a_2.a(rootView, id);
      if (pmSelected == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException instead of the
      // missing-view message.
      return new PaymentMethodRowBinding((RelativeLayout) rootView, pmCardIcon, pmCardNumber,
          pmDeleteButton, pmExpiryDate, pmExpiryIcon, pmHolderIcon, pmHolderName, pmSelected);
    }
    // For example, a missing delete button is reported as "package:id/pm_delete_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
