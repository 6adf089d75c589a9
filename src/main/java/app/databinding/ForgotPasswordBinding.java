/*
 * Holds direct references to the views of the forgot-password layout so callers can reach them
 * without repeated lookups. The inflate methods build the tree from
 * R.layout.activity_forgot_password and pass its root to bind. bind finds eight required children
 * by id in a fixed order and throws NullPointerException naming the first one that is absent.
 * Every field is final and is set once, in the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.ZeroStateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

public final class ForgotPasswordBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LanvetroButton forgotButton;

  @NonNull
  public final TextInputEditText emailEdit;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final AppCompatTextView confirmationText;

  @NonNull
  public final ZeroStateView zeroStateView;

  @NonNull
  public final LinearLayout step1Container;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores views that were already found; when bind is the caller, every argument has passed its
   * null check.
   */
  public ForgotPasswordBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LanvetroButton forgotButton, @NonNull TextInputEditText emailEdit,
      @NonNull TextInputLayout emailLayout, @NonNull AppCompatTextView confirmationText,
      @NonNull ZeroStateView zeroStateView, @NonNull LinearLayout step1Container,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.forgotButton = forgotButton;
    this.emailEdit = emailEdit;
    this.emailLayout = emailLayout;
    this.confirmationText = confirmationText;
    this.zeroStateView = zeroStateView;
    this.step1Container = step1Container;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view that bind received, already cast to CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params for the root from its
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which is what bind needs. Passing parent still lets the inflater build fitting layout
    // params.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order, so only the first absent view is reported. For example, with
    // both email_edit and toolbar missing, the message names email_edit.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches only below rootView, so the root itself is never matched. A
      // view found with the wrong class makes the cast throw ClassCastException.
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_forgotten;
      LanvetroButton forgotButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (forgotButton == null) {
        break missingId;
      }

      id = R.id.email_edit;
      TextInputEditText emailEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.forgot_password_confirmation_text;
      AppCompatTextView confirmationText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmationText == null) {
        break missingId;
      }

      id = R.id.forgot_password_zero_state_view;
      ZeroStateView zeroStateView = (ZeroStateView) ViewBindings.findChildViewById(rootView, id);
      if (zeroStateView == null) {
        break missingId;
      }

      id = R.id.step_1_container;
      LinearLayout step1Container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (step1Container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the layout root to be a
      // CoordinatorLayout.
      return new ForgotPasswordBinding((CoordinatorLayout) rootView, appBar, forgotButton,
          emailEdit, emailLayout, confirmationText, zeroStateView,
          step1Container, toolbar);
    }
    // getResourceName turns the failed id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
