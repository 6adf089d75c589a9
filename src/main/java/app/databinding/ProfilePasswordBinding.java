/*
 * View binding for the profile password screen. inflate inflates fragment_profile_password
 * detached, adds it to the parent when asked and calls bind. bind finds eleven views by id in
 * order, from the app bar to the scroll view, and returns them with the root cast to
 * RelativeLayout. The app bar is an included layout, so bind wraps it in its own ToolbarBinding
 * before going on. The first id not found stops the search and raises a NullPointerException with
 * that id's resource name, so no binding is built with a view absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.lanvetro.app.views.LanvetroValidationEditText;
import com.lanvetro.app.views.ZeroStateView;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class ProfilePasswordBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Binding of the included toolbar layout rather than a raw view; the toolbar's views are reached
   * through it.
   */
  @NonNull
  public final ToolbarBinding appBar;

  /**
   * The current, new and verify password edit texts each have a matching TextInputLayout field
   * below.
   */
  @NonNull
  public final LanvetroValidationEditText currentPasswordInputEditText;

  @NonNull
  public final TextInputLayout currentPasswordInputLayout;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final LanvetroValidationEditText newPasswordInputEditText;

  @NonNull
  public final TextInputLayout newPasswordInputLayout;

  @NonNull
  public final LanvetroValidationEditText newPasswordVerifyEditText;

  @NonNull
  public final TextInputLayout newPasswordVerifyInputLayout;

  @NonNull
  public final AppCompatImageView padlockIcon;

  @NonNull
  public final ZeroStateView passwordZeroStateView;

  @NonNull
  public final NestedScrollView scrollView;

  public ProfilePasswordBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding appBar,
      @NonNull LanvetroValidationEditText currentPasswordInputEditText,
      @NonNull TextInputLayout currentPasswordInputLayout, @NonNull FrameLayout footer,
      @NonNull LanvetroValidationEditText newPasswordInputEditText,
      @NonNull TextInputLayout newPasswordInputLayout,
      @NonNull LanvetroValidationEditText newPasswordVerifyEditText,
      @NonNull TextInputLayout newPasswordVerifyInputLayout, @NonNull AppCompatImageView padlockIcon,
      @NonNull ZeroStateView passwordZeroStateView, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.currentPasswordInputEditText = currentPasswordInputEditText;
    this.currentPasswordInputLayout = currentPasswordInputLayout;
    this.footer = footer;
    this.newPasswordInputEditText = newPasswordInputEditText;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.newPasswordVerifyEditText = newPasswordVerifyEditText;
    this.newPasswordVerifyInputLayout = newPasswordVerifyInputLayout;
    this.padlockIcon = padlockIcon;
    this.passwordZeroStateView = passwordZeroStateView;
    this.scrollView = scrollView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the layout root that bind needs. Attaching it afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup sets id first, so the error at the end can name the view that was not found.
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // ToolbarBinding.bind does its own lookups inside the app bar view. Any exception it throws
      // is not caught here, so it leaves this method as is rather than as this method's missing-id
      // error.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.current_password_input_edit_text;
      LanvetroValidationEditText currentPasswordInputEditText = (LanvetroValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordInputEditText == null) {
        break missingId;
      }

      id = R.id.current_password_input_layout;
      TextInputLayout currentPasswordInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.footer;
      FrameLayout footer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.new_password_input_edit_text;
      LanvetroValidationEditText newPasswordInputEditText = (LanvetroValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputEditText == null) {
        break missingId;
      }

      id = R.id.new_password_input_layout;
      TextInputLayout newPasswordInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.new_password_verify_edit_text;
      LanvetroValidationEditText newPasswordVerifyEditText = (LanvetroValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordVerifyEditText == null) {
        break missingId;
      }

      id = R.id.new_password_verify_input_layout;
      TextInputLayout newPasswordVerifyInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordVerifyInputLayout == null) {
        break missingId;
      }

      id = R.id.padlock_icon;
      AppCompatImageView padlockIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (padlockIcon == null) {
        break missingId;
      }

      id = R.id.password_zero_state_view;
      ZeroStateView passwordZeroStateView = (ZeroStateView) ViewBindings.findChildViewById(rootView, id);
      if (passwordZeroStateView == null) {
        break missingId;
      }

      // Last lookup; if the scroll view and an earlier view are both absent, the error names the
      // earlier one.
      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root itself becomes rootView; a root that is not a RelativeLayout fails here with
      // ClassCastException rather than the missing-id error.
      return new ProfilePasswordBinding((RelativeLayout) rootView, binding_appBar,
          currentPasswordInputEditText, currentPasswordInputLayout, footer, newPasswordInputEditText, newPasswordInputLayout,
          newPasswordVerifyEditText, newPasswordVerifyInputLayout, padlockIcon, passwordZeroStateView,
          scrollView);
    }
    // For example, if footer is absent, id equals R.id.footer and the message ends with its
    // resource name in the form package:id/footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
