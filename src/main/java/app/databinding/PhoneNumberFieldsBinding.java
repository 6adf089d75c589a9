/*
 * Gathers the phone number input views of a layout into typed fields. There is no inflate method,
 * so the caller must already hold the inflated root view and pass it to bind. bind looks up nine
 * required children one by one and builds the holder once every lookup succeeds. Otherwise it
 * throws a NullPointerException naming the resource of the first missing view.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroValidationEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

/**
 * All fields are final and set once in the constructor, so a holder always refers to the same
 * views.
 */
public final class PhoneNumberFieldsBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by id among rootView's children, distinct from rootView itself.
   */
  public final ConstraintLayout menaPhoneContainer;

  public final AppCompatTextView phoneCountryCodeText;

  public final LanvetroValidationEditText phoneCountryPrefixEditText;

  public final TextInputLayout phoneCountryPrefixInputLayout;

  public final AppCompatImageView phoneIcon;

  public final AppCompatEditText phoneNumberEditText;

  public final AppCompatTextView phoneNumberErrorTextView;

  public final TextInputLayout phoneNumberInputLayout;

  public final AppCompatTextView phoneNumberLabel;

  /**
   * Takes the views as given; only bind checks that none of them is null.
   */
  public PhoneNumberFieldsBinding(ConstraintLayout rootView,
      ConstraintLayout menaPhoneContainer,
      AppCompatTextView phoneCountryCodeText,
      LanvetroValidationEditText phoneCountryPrefixEditText,
      TextInputLayout phoneCountryPrefixInputLayout,
      AppCompatImageView phoneIcon, AppCompatEditText phoneNumberEditText,
      AppCompatTextView phoneNumberErrorTextView,
      TextInputLayout phoneNumberInputLayout, AppCompatTextView phoneNumberLabel) {
    this.rootView = rootView;
    this.menaPhoneContainer = menaPhoneContainer;
    this.phoneCountryCodeText = phoneCountryCodeText;
    this.phoneCountryPrefixEditText = phoneCountryPrefixEditText;
    this.phoneCountryPrefixInputLayout = phoneCountryPrefixInputLayout;
    this.phoneIcon = phoneIcon;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneNumberErrorTextView = phoneNumberErrorTextView;
    this.phoneNumberInputLayout = phoneNumberInputLayout;
    this.phoneNumberLabel = phoneNumberLabel;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout that holds all nine ids, since each lookup and the final
   * cast depend on it. A wrong view throws rather than producing a partial binding.
   */
  public static PhoneNumberFieldsBinding bind(View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // id always names the lookup in progress, so after a break it identifies the view that was
    // missing.
    missingId: {
      id = R.id.mena_phone_container;
      ConstraintLayout menaPhoneContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (menaPhoneContainer == null) {
        break missingId;
      }

      id = R.id.phone_country_code_text;
      AppCompatTextView phoneCountryCodeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneCountryCodeText == null) {
        break missingId;
      }

      id = R.id.phone_country_prefix_edit_text;
      // The cast needs the view under this id to be of the declared type. A different view class
      // fails with a ClassCastException, not with the missing-view error.
      LanvetroValidationEditText phoneCountryPrefixEditText = (LanvetroValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneCountryPrefixEditText == null) {
        break missingId;
      }

      id = R.id.phone_country_prefix_input_layout;
      TextInputLayout phoneCountryPrefixInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneCountryPrefixInputLayout == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      AppCompatImageView phoneIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phone_number_edit_text;
      AppCompatEditText phoneNumberEditText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.phone_number_error_text_view;
      AppCompatTextView phoneNumberErrorTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberErrorTextView == null) {
        break missingId;
      }

      id = R.id.phone_number_input_layout;
      TextInputLayout phoneNumberInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.phone_number_label;
      AppCompatTextView phoneNumberLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLabel == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new PhoneNumberFieldsBinding((ConstraintLayout) rootView, menaPhoneContainer,
          phoneCountryCodeText, phoneCountryPrefixEditText, phoneCountryPrefixInputLayout,
          phoneIcon, phoneNumberEditText, phoneNumberErrorTextView, phoneNumberInputLayout,
          phoneNumberLabel);
    }
    // Example: if only phone_number_label is absent, the first eight lookups pass, id is
    // R.id.phone_number_label, and the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
