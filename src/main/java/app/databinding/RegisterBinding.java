/*
 * Finds the register screen's views by id in an inflated activity_register layout and keeps them
 * in final fields for direct use. inflate inflates the layout and passes its root to bind. bind
 * looks up each view in a fixed order, wraps the three included sections in their own bindings,
 * and builds the object only when every view was found. The first id not found ends the lookup and
 * is reported by resource name in a NullPointerException, so removing or renaming one of these ids
 * in the layout fails as soon as the screen binds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.LanvetroValidationEditText;
import com.lanvetro.app.views.TermsAndPrivacy;
import com.lanvetro.app.views.UnderlineableTextButton;
import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

/**
 * Plain view binding for the register screen. The contact preferences, date of birth and
 * email/password sections are includes, each held as its own binding.
 */
public final class RegisterBinding {
  /**
   * The layout's root view. bind casts the view it is given to CoordinatorLayout, so a root of any
   * other type fails with a ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ContentAssetView contentAssetRegister;

  /**
   * Made with GlobalContactPrefsElementsBinding.inflate on the included view, while the other two
   * included sections go through their bind methods.
   */
  @NonNull
  public final GlobalContactPrefsElementsBinding globalContactPrefs;

  @NonNull
  public final DateOfBirthBinding globalDobLayout;

  @NonNull
  public final LoginFormFieldsBinding globalEmailPasswordLayout;

  @NonNull
  public final MaterialCheckBox registerAgeConsent;

  @NonNull
  public final AppCompatTextView registerAgreementText;

  @NonNull
  public final AppBarLayout registerAppBar;

  @NonNull
  public final LanvetroButton registerButton;

  /**
   * The edit field and its TextInputLayout are looked up by separate ids, and bind fails if either
   * one is missing.
   */
  @NonNull
  public final LanvetroValidationEditText registerFirstNameEdit;

  @NonNull
  public final TextInputLayout registerFirstNameInput;

  @NonNull
  public final LanvetroValidationEditText registerLastNameEdit;

  @NonNull
  public final TextInputLayout registerLastNameInput;

  @NonNull
  public final UnderlineableTextButton registerLoginUnderlineButton;

  @NonNull
  public final NestedScrollView registerScroll;

  @NonNull
  public final Toolbar registerToolbar;

  @NonNull
  public final ZeroStateView registerZeroStateView;

  @NonNull
  public final TermsAndPrivacy termsAndPrivacy;

  /**
   * Stores the views as given without checking them. bind is the path that makes sure each one
   * exists.
   */
  public RegisterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentAssetView contentAssetRegister,
      @NonNull GlobalContactPrefsElementsBinding globalContactPrefs,
      @NonNull DateOfBirthBinding globalDobLayout,
      @NonNull LoginFormFieldsBinding globalEmailPasswordLayout,
      @NonNull MaterialCheckBox registerAgeConsent,
      @NonNull AppCompatTextView registerAgreementText, @NonNull AppBarLayout registerAppBar,
      @NonNull LanvetroButton registerButton,
      @NonNull LanvetroValidationEditText registerFirstNameEdit,
      @NonNull TextInputLayout registerFirstNameInput,
      @NonNull LanvetroValidationEditText registerLastNameEdit,
      @NonNull TextInputLayout registerLastNameInput,
      @NonNull UnderlineableTextButton registerLoginUnderlineButton,
      @NonNull NestedScrollView registerScroll, @NonNull Toolbar registerToolbar,
      @NonNull ZeroStateView registerZeroStateView, @NonNull TermsAndPrivacy termsAndPrivacy) {
    this.rootView = rootView;
    this.contentAssetRegister = contentAssetRegister;
    this.globalContactPrefs = globalContactPrefs;
    this.globalDobLayout = globalDobLayout;
    this.globalEmailPasswordLayout = globalEmailPasswordLayout;
    this.registerAgeConsent = registerAgeConsent;
    this.registerAgreementText = registerAgreementText;
    this.registerAppBar = registerAppBar;
    this.registerButton = registerButton;
    this.registerFirstNameEdit = registerFirstNameEdit;
    this.registerFirstNameInput = registerFirstNameInput;
    this.registerLastNameEdit = registerLastNameEdit;
    this.registerLastNameInput = registerLastNameInput;
    this.registerLoginUnderlineButton = registerLoginUnderlineButton;
    this.registerScroll = registerScroll;
    this.registerToolbar = registerToolbar;
    this.registerZeroStateView = registerZeroStateView;
    this.termsAndPrivacy = termsAndPrivacy;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view that was passed to the constructor as rootView.
    return rootView;
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent generates layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. If it were true there, the inflater would
    // return parent instead of the layout's root. The root is added by hand below, so bind always
    // gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterBinding bind(@NonNull View rootView) {
    // id always holds the id of the last lookup, so after a break it names the view that was
    // missing.
    int id;
    // Any failed lookup leaves this labeled block early and skips the constructor. Only a pass in
    // which every view is found reaches the return.
    missingId: {
      id = R.id.content_asset_register;
      ContentAssetView contentAssetRegister = ViewBindings.findChildViewById(rootView, id);
      if (contentAssetRegister == null) {
        break missingId;
      }

      id = R.id.global_contact_prefs;
      // The included layout is first found as a plain View, and its binding is made only after the
      // null check passes.
      View globalContactPrefs = ViewBindings.findChildViewById(rootView, id);
      if (globalContactPrefs == null) {
        break missingId;
      }
      GlobalContactPrefsElementsBinding binding_globalContactPrefs = GlobalContactPrefsElementsBinding.inflate(globalContactPrefs);

      id = R.id.global_dob_layout;
      View globalDobLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalDobLayout == null) {
        break missingId;
      }
      // DateOfBirthBinding.bind receives the included view as its own root.
      DateOfBirthBinding binding_globalDobLayout = DateOfBirthBinding.bind(globalDobLayout);

      id = R.id.global_email_password_layout;
      View globalEmailPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalEmailPasswordLayout == null) {
        break missingId;
      }
      // Like the other included sections, LoginFormFieldsBinding.bind is reached only after this
      // view was found.
      LoginFormFieldsBinding binding_globalEmailPasswordLayout = LoginFormFieldsBinding.bind(globalEmailPasswordLayout);

      id = R.id.register_age_consent;
      MaterialCheckBox registerAgeConsent = ViewBindings.findChildViewById(rootView, id);
      if (registerAgeConsent == null) {
        break missingId;
      }

      id = R.id.register_agreement_text;
      AppCompatTextView registerAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (registerAgreementText == null) {
        break missingId;
      }

      id = R.id.register_app_bar;
      AppBarLayout registerAppBar = ViewBindings.findChildViewById(rootView, id);
      if (registerAppBar == null) {
        break missingId;
      }

      id = R.id.register_button;
      LanvetroButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.register_first_name_edit;
      LanvetroValidationEditText registerFirstNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (registerFirstNameEdit == null) {
        break missingId;
      }

      id = R.id.register_first_name_input;
      TextInputLayout registerFirstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (registerFirstNameInput == null) {
        break missingId;
      }

      id = R.id.register_last_name_edit;
      LanvetroValidationEditText registerLastNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (registerLastNameEdit == null) {
        break missingId;
      }

      id = R.id.register_last_name_input;
      TextInputLayout registerLastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (registerLastNameInput == null) {
        break missingId;
      }

      id = R.id.register_login_underline_button;
      UnderlineableTextButton registerLoginUnderlineButton = ViewBindings.findChildViewById(rootView, id);
      if (registerLoginUnderlineButton == null) {
        break missingId;
      }

      id = R.id.register_scroll;
      NestedScrollView registerScroll = ViewBindings.findChildViewById(rootView, id);
      if (registerScroll == null) {
        break missingId;
      }

      id = R.id.register_toolbar;
      Toolbar registerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (registerToolbar == null) {
        break missingId;
      }

      id = R.id.register_zero_state_view;
      ZeroStateView registerZeroStateView = ViewBindings.findChildViewById(rootView, id);
      if (registerZeroStateView == null) {
        break missingId;
      }

      id = R.id.terms_and_privacy;
      // terms_and_privacy is the last lookup, so if it is missing, all the views before it were
      // found.
      TermsAndPrivacy termsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacy == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a missing id is reported before
      // a root of the wrong type.
      return new RegisterBinding((CoordinatorLayout) rootView, contentAssetRegister,
          binding_globalContactPrefs, binding_globalDobLayout, binding_globalEmailPasswordLayout,
          registerAgeConsent, registerAgreementText, registerAppBar, registerButton,
          registerFirstNameEdit, registerFirstNameInput, registerLastNameEdit,
          registerLastNameInput, registerLoginUnderlineButton, registerScroll, registerToolbar,
          registerZeroStateView, termsAndPrivacy);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
