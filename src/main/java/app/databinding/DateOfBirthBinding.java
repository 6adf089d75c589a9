/*
 * Holds direct references to the views of a date-of-birth form row. The only way to build one from
 * a view tree is bind, which looks up five children by id and fails with the name of the first
 * missing id. The constructor just stores the references, so a holder built by hand can hold any
 * views the caller passes.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvetro.app.views.LanvetroValidationEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

import androidx.viewbinding.ViewBindings;

public final class DateOfBirthBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LanvetroValidationEditText dobEditText;

  @NonNull
  public final AppCompatImageView dobIcon;

  @NonNull
  public final TextInputLayout dobLayout;

  @NonNull
  public final AppCompatTextView dobWarning;

  @NonNull
  public final AppCompatTextView dobErrorText;

  public DateOfBirthBinding(@NonNull ConstraintLayout rootView,
      @NonNull LanvetroValidationEditText dobEditText, @NonNull AppCompatImageView dobIcon,
      @NonNull TextInputLayout dobLayout, @NonNull AppCompatTextView dobWarning,
      @NonNull AppCompatTextView dobErrorText) {
    this.rootView = rootView;
    this.dobEditText = dobEditText;
    this.dobIcon = dobIcon;
    this.dobLayout = dobLayout;
    this.dobWarning = dobWarning;
    this.dobErrorText = dobErrorText;
  }

  @NonNull
  public static DateOfBirthBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. When a view is missing, the break leaves
    // id naming that view; for example, a missing icon leaves id at R.id.dob_icon even though the
    // edit text was found.
    missingId: {
      id = R.id.dob_edit_text;
      LanvetroValidationEditText dobEditText = ViewBindings.findChildViewById(rootView, id);
      if (dobEditText == null) {
        break missingId;
      }

      id = R.id.dob_icon;
      AppCompatImageView dobIcon = ViewBindings.findChildViewById(rootView, id);
      if (dobIcon == null) {
        break missingId;
      }

      id = R.id.dob_input_layout;
      TextInputLayout dobLayout = ViewBindings.findChildViewById(rootView, id);
      if (dobLayout == null) {
        break missingId;
      }

      id = R.id.dob_restriction_notice;
      AppCompatTextView dobWarning = ViewBindings.findChildViewById(rootView, id);
      if (dobWarning == null) {
        break missingId;
      }

      id = R.id.required_field_error;
      AppCompatTextView dobErrorText = ViewBindings.findChildViewById(rootView, id);
      if (dobErrorText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of another type throws a
      // ClassCastException after every child has been found.
      return new DateOfBirthBinding((ConstraintLayout) rootView, dobEditText, dobIcon,
          dobLayout, dobWarning, dobErrorText);
    }
    // The resource name is looked up only on the failure path, and the exception message is that
    // name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
