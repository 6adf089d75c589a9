package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvetro.app.views.LanvetroValidationEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

import g5.a_2;

/**
 * Holds the views of the date of birth layout. bind returns a fully populated instance or throws;
 * no field is ever null.
 */
public final class DateOfBirthBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LanvetroValidationEditText dobEditText;

  @NonNull
  public final AppCompatImageView dobIcon;

  @NonNull
  public final TextInputLayout dobInputLayout;

  @NonNull
  public final AppCompatTextView dobRestrictionNotice;

  @NonNull
  public final AppCompatTextView requiredFieldError;

  public DateOfBirthBinding(@NonNull ConstraintLayout rootView,
      @NonNull LanvetroValidationEditText dobEditText, @NonNull AppCompatImageView dobIcon,
      @NonNull TextInputLayout dobInputLayout, @NonNull AppCompatTextView dobRestrictionNotice,
      @NonNull AppCompatTextView requiredFieldError) {
    this.rootView = rootView;
    this.dobEditText = dobEditText;
    this.dobIcon = dobIcon;
    this.dobInputLayout = dobInputLayout;
    this.dobRestrictionNotice = dobRestrictionNotice;
    this.requiredFieldError = requiredFieldError;
  }

  @NonNull
  public static DateOfBirthBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and the first one that fails ends the block with id still
    // set to the missing view.
    missingId: {
      id = R.id.dob_edit_text;
      LanvetroValidationEditText dobEditText = a_2.a(rootView, id);
      if (dobEditText == null) {
        break missingId;
      }

      id = R.id.dob_icon;
      AppCompatImageView dobIcon = a_2.a(rootView, id);
      if (dobIcon == null) {
        break missingId;
      }

      id = R.id.dob_input_layout;
      TextInputLayout dobInputLayout = a_2.a(rootView, id);
      if (dobInputLayout == null) {
        break missingId;
      }

      id = R.id.dob_restriction_notice;
      AppCompatTextView dobRestrictionNotice = a_2.a(rootView, id);
      if (dobRestrictionNotice == null) {
        break missingId;
      }

      id = R.id.required_field_error;
      AppCompatTextView requiredFieldError = a_2.a(rootView, id);
      if (requiredFieldError == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws even though all five child
      // views were found.
      return new DateOfBirthBinding((ConstraintLayout) rootView, dobEditText, dobIcon,
          dobInputLayout, dobRestrictionNotice, requiredFieldError);
    }
    // Reached only when a lookup broke out; the message carries the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
