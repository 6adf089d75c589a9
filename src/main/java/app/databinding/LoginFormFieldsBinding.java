/*
 * Holds typed references to the login form's views: the email, confirm-email and password inputs
 * with their icons, the password header and the form container. Only bind is offered, so the
 * caller must supply a root that is already inflated. bind looks up each child in a fixed order
 * and throws with the resource name of the first one it cannot find. The root must be a
 * RelativeLayout, because it fills both rootView and loginForm.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroValidationEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

public final class LoginFormFieldsBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText confirmEmailEditText;

  @NonNull
  public final TextInputLayout confirmEmailInput;

  /**
   * Found by ID as a child of the root, unlike loginForm, which is the root itself.
   */
  @NonNull
  public final RelativeLayout confirmEmailLayout;

  @NonNull
  public final AppCompatImageView emailIcon;

  @NonNull
  public final AppCompatImageView emptyIcon;

  @NonNull
  public final TextInputEditText loginEmailEditText;

  @NonNull
  public final TextInputLayout loginEmailInput;

  /**
   * Same object as rootView, since bind assigns both from the one root.
   */
  @NonNull
  public final RelativeLayout loginForm;

  /**
   * The password field must be a LanvetroValidationEditText in the layout. The email fields are
   * plain TextInputEditText, so the two cannot be swapped.
   */
  @NonNull
  public final LanvetroValidationEditText loginPasswordEditText;

  @NonNull
  public final TextInputLayout loginPasswordInput;

  @NonNull
  public final AppCompatImageView passwordIcon;

  @NonNull
  public final AppCompatTextView passwordHeader;

  /**
   * Stores the references as given, without checks; bind is the path that ensures none is null.
   */
  public LoginFormFieldsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText confirmEmailEditText,
      @NonNull TextInputLayout confirmEmailInput, @NonNull RelativeLayout confirmEmailLayout,
      @NonNull AppCompatImageView emailIcon, @NonNull AppCompatImageView emptyIcon,
      @NonNull TextInputEditText loginEmailEditText, @NonNull TextInputLayout loginEmailInput,
      @NonNull RelativeLayout loginForm, @NonNull LanvetroValidationEditText loginPasswordEditText,
      @NonNull TextInputLayout loginPasswordInput, @NonNull AppCompatImageView passwordIcon,
      @NonNull AppCompatTextView passwordHeader) {
    this.rootView = rootView;
    this.confirmEmailEditText = confirmEmailEditText;
    this.confirmEmailInput = confirmEmailInput;
    this.confirmEmailLayout = confirmEmailLayout;
    this.emailIcon = emailIcon;
    this.emptyIcon = emptyIcon;
    this.loginEmailEditText = loginEmailEditText;
    this.loginEmailInput = loginEmailInput;
    this.loginForm = loginForm;
    this.loginPasswordEditText = loginPasswordEditText;
    this.loginPasswordInput = loginPasswordInput;
    this.passwordIcon = passwordIcon;
    this.passwordHeader = passwordHeader;
  }

  @NonNull
  public static LoginFormFieldsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the view that failed. For
    // example, if email_icon is absent, the two confirm-email lookups succeed, the exit reports
    // email_icon, and no later view is tried.
    missingId: {
      id = R.id.confirm_email_edit_text;
      TextInputEditText confirmEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailEditText == null) {
        break missingId;
      }

      id = R.id.confirm_email_input;
      TextInputLayout confirmEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailInput == null) {
        break missingId;
      }

      id = R.id.confirm_email_layout;
      RelativeLayout confirmEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailLayout == null) {
        break missingId;
      }

      id = R.id.email_icon;
      AppCompatImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      AppCompatImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.login_email_edit_text;
      TextInputEditText loginEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEditText == null) {
        break missingId;
      }

      id = R.id.login_email_input;
      TextInputLayout loginEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailInput == null) {
        break missingId;
      }

      // The root view is also the login form itself.
      RelativeLayout loginForm = (RelativeLayout) rootView;

      id = R.id.login_password_edit_text;
      // The result is assigned to a LanvetroValidationEditText variable, so a password field of
      // another type fails with ClassCastException rather than with the missing-view exception.
      LanvetroValidationEditText loginPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordEditText == null) {
        break missingId;
      }

      id = R.id.login_password_input;
      TextInputLayout loginPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordInput == null) {
        break missingId;
      }

      id = R.id.password_icon;
      AppCompatImageView passwordIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordIcon == null) {
        break missingId;
      }

      id = R.id.password_header;
      AppCompatTextView passwordHeader = ViewBindings.findChildViewById(rootView, id);
      if (passwordHeader == null) {
        break missingId;
      }

      // The root is cast once more for rootView, and the same object is passed again as loginForm.
      return new LoginFormFieldsBinding((RelativeLayout) rootView, confirmEmailEditText,
          confirmEmailInput, confirmEmailLayout, emailIcon, emptyIcon, loginEmailEditText,
          loginEmailInput, loginForm, loginPasswordEditText, loginPasswordInput, passwordIcon,
          passwordHeader);
    }
    // Reached only through a break. The numeric ID becomes a readable resource name, and a missing
    // view surfaces as NullPointerException rather than as a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
