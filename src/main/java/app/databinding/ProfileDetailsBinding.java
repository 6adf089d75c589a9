/*
 * Holds direct references to the views of the profile details form, including two included layouts
 * that are wrapped as ToolbarBinding and DateOfBirthBinding. inflate builds
 * R.layout.fragment_profile_details and passes the root to bind. bind looks up thirteen children
 * by id in a fixed order and throws NullPointerException naming the first one missing. For the
 * included layouts, bind first finds the include's root as a plain View and then hands it to that
 * layout's own bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroValidationEditText;
import com.lanvetro.app.views.ZeroStateView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.gpshopper.boohooman.R;

public final class ProfileDetailsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding, not a view; the toolbar's own views are reached through it.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final AppCompatTextView closeAccount;

  @NonNull
  public final LanvetroValidationEditText detailsFirstNameEdit;

  @NonNull
  public final LanvetroValidationEditText detailsLastNameEdit;

  @NonNull
  public final ZeroStateView detailsZeroStateView;

  /**
   * A nested binding over the included date-of-birth layout.
   */
  @NonNull
  public final DateOfBirthBinding dobGlobal;

  @NonNull
  public final FrameLayout footer;

  /**
   * Despite its name, this holds the LinearLayout with id last_name; the last-name input itself is
   * detailsLastNameEdit.
   */
  @NonNull
  public final LinearLayout lastName;

  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final AppCompatImageView genderImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialRadioButton femaleToggle;

  @NonNull
  public final MaterialRadioButton maleToggle;

  /**
   * Receives views and nested bindings that were already found; when bind is the caller, none of
   * them is null.
   */
  public ProfileDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding appBar, @NonNull AppCompatTextView closeAccount,
      @NonNull LanvetroValidationEditText detailsFirstNameEdit,
      @NonNull LanvetroValidationEditText detailsLastNameEdit,
      @NonNull ZeroStateView detailsZeroStateView, @NonNull DateOfBirthBinding dobGlobal,
      @NonNull FrameLayout footer, @NonNull LinearLayout lastName,
      @NonNull RadioGroup genderGroup, @NonNull AppCompatImageView genderImage,
      @NonNull NestedScrollView scrollView, @NonNull MaterialRadioButton femaleToggle,
      @NonNull MaterialRadioButton maleToggle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.closeAccount = closeAccount;
    this.detailsFirstNameEdit = detailsFirstNameEdit;
    this.detailsLastNameEdit = detailsLastNameEdit;
    this.detailsZeroStateView = detailsZeroStateView;
    this.dobGlobal = dobGlobal;
    this.footer = footer;
    this.lastName = lastName;
    this.genderGroup = genderGroup;
    this.genderImage = genderImage;
    this.scrollView = scrollView;
    this.femaleToggle = femaleToggle;
    this.maleToggle = maleToggle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the fragment layout's own root, which
    // bind expects. Passing parent still supplies fitting layout params.
    View root = inflater.inflate(R.layout.fragment_profile_details, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // The thirteen lookups stop at the first failure. For example, if close_account is absent, the
    // message names close_account and the later views are never searched.
    missingId: {
      id = R.id.app_bar;
      // The include's root is found with no cast, because ToolbarBinding.bind decides what it must
      // be.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // If the toolbar layout lacks its own required views, the failure is raised inside
      // ToolbarBinding.bind rather than reaching this method's message.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.close_account;
      AppCompatTextView closeAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (closeAccount == null) {
        break missingId;
      }

      id = R.id.details_first_name_edit;
      LanvetroValidationEditText detailsFirstNameEdit = (LanvetroValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (detailsFirstNameEdit == null) {
        break missingId;
      }

      id = R.id.details_last_name_edit;
      LanvetroValidationEditText detailsLastNameEdit = (LanvetroValidationEditText) ViewBindings.findChildViewById(rootView, id);
      if (detailsLastNameEdit == null) {
        break missingId;
      }

      id = R.id.details_zero_state_view;
      ZeroStateView detailsZeroStateView = (ZeroStateView) ViewBindings.findChildViewById(rootView, id);
      if (detailsZeroStateView == null) {
        break missingId;
      }

      id = R.id.dob_global;
      // Looked up as a plain View for the same reason as app_bar; it is wrapped only after the
      // null check passes.
      View dobGlobal = ViewBindings.findChildViewById(rootView, id);
      if (dobGlobal == null) {
        break missingId;
      }
      // A failure inside DateOfBirthBinding.bind is raised by that class, before any later lookup
      // here runs.
      DateOfBirthBinding binding_dobGlobal = DateOfBirthBinding.bind(dobGlobal);

      id = R.id.footer;
      FrameLayout footer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.last_name;
      LinearLayout lastName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.radio_group_gender;
      // The gender radio group and its image are looked up under the ids radio_group_gender and
      // radio_group_image, which do not match the field names.
      RadioGroup genderGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
        break missingId;
      }

      id = R.id.radio_group_image;
      AppCompatImageView genderImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toggle_female;
      MaterialRadioButton femaleToggle = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (femaleToggle == null) {
        break missingId;
      }

      id = R.id.toggle_male;
      MaterialRadioButton maleToggle = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (maleToggle == null) {
        break missingId;
      }

      // Reached only after every lookup and both nested binds succeed; the root must be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new ProfileDetailsBinding((ConstraintLayout) rootView, binding_appBar, closeAccount,
          detailsFirstNameEdit, detailsLastNameEdit, detailsZeroStateView, binding_dobGlobal, footer,
          lastName, genderGroup, genderImage, scrollView, femaleToggle, maleToggle);
    }
    // id holds the identifier whose lookup returned null, and getResourceName renders it in full
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
