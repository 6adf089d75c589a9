package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.home.profile.appsettings.AppSettingsViewModel;
import com.lanvetro.app.views.ZeroStateView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract binding for the app settings screen. A concrete subclass maps the views and applies the
 * view model.
 */
public abstract class FragmentAppSettingsBinding extends ViewDataBinding {
  /**
   * Included toolbar layout, held as its own binding.
   */
  public final ToolbarBinding toolbarInclude;

  public final ZeroStateView zeroStateView;

  public final AppCompatImageView searchIcon;

  public final TextInputEditText emailInput;

  public final NestedScrollView scrollView;

  public final AppCompatEditText firstNameInput;

  public final AppCompatEditText lastNameInput;

  public final AppCompatTextView nameLabel;

  public final AppCompatImageView clearIcon;

  public final TextInputLayout emailLayout;

  public final View firstDivider;

  public final View secondDivider;

  public final Guideline guideline;

  public final AppCompatImageView passwordIcon;

  public final AppCompatTextView marketingLabel;

  public final AppCompatTextView notificationsLabel;

  public final AppCompatTextView locationLabel;

  public final TextInputEditText phoneInput;

  public final AppCompatImageView phoneIcon;

  public final TextInputLayout phoneLayout;

  public final SwitchMaterial marketingSwitch;

  public final SwitchMaterial notificationsSwitch;

  public final View rowDivider;

  public final TextInputEditText postcodeInput;

  public final TextInputLayout postcodeLayout;

  public final RelativeLayout settingsContainer;

  public final SwitchMaterial locationSwitch;

  public final SwitchMaterial biometricSwitch;

  public final AppCompatImageView darkModeIcon;

  public final View bottomDivider;

  /**
   * Holds the view model value. It is not read in this class.
   */
  public AppSettingsViewModel mViewModel;

  /**
   * Arguments are assigned by position. Many share a type (3 TextInputEditText, 4 SwitchMaterial,
   * 4 View dividers), so a swapped argument in a subclass's super call compiles silently and binds
   * the wrong view.
   */
  public FragmentAppSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding toolbarInclude, ZeroStateView zeroStateView, AppCompatImageView searchIcon,
      TextInputEditText emailInput, NestedScrollView scrollView, AppCompatEditText firstNameInput,
      AppCompatEditText lastNameInput, AppCompatTextView nameLabel, AppCompatImageView clearIcon,
      TextInputLayout emailLayout, View firstDivider, View secondDivider, Guideline guideline,
      AppCompatImageView passwordIcon, AppCompatTextView marketingLabel,
      AppCompatTextView notificationsLabel, AppCompatTextView locationLabel,
      TextInputEditText phoneInput, AppCompatImageView phoneIcon, TextInputLayout phoneLayout,
      SwitchMaterial marketingSwitch, SwitchMaterial notificationsSwitch, View rowDivider,
      TextInputEditText postcodeInput, TextInputLayout postcodeLayout,
      RelativeLayout settingsContainer, SwitchMaterial locationSwitch,
      SwitchMaterial biometricSwitch, AppCompatImageView darkModeIcon, View bottomDivider) {
    // _localFieldCount is passed to ViewDataBinding as the number of observable fields the
    // subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarInclude = toolbarInclude;
    this.zeroStateView = zeroStateView;
    this.searchIcon = searchIcon;
    this.emailInput = emailInput;
    this.scrollView = scrollView;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.nameLabel = nameLabel;
    this.clearIcon = clearIcon;
    this.emailLayout = emailLayout;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.guideline = guideline;
    this.passwordIcon = passwordIcon;
    this.marketingLabel = marketingLabel;
    this.notificationsLabel = notificationsLabel;
    this.locationLabel = locationLabel;
    this.phoneInput = phoneInput;
    this.phoneIcon = phoneIcon;
    this.phoneLayout = phoneLayout;
    this.marketingSwitch = marketingSwitch;
    this.notificationsSwitch = notificationsSwitch;
    this.rowDivider = rowDivider;
    this.postcodeInput = postcodeInput;
    this.postcodeLayout = postcodeLayout;
    this.settingsContainer = settingsContainer;
    this.locationSwitch = locationSwitch;
    this.biometricSwitch = biometricSwitch;
    this.darkModeIcon = darkModeIcon;
    this.bottomDivider = bottomDivider;
  }

  /**
   * The subclass decides how the new model is stored and when views are rebound.
   */
  public abstract void setViewModel(AppSettingsViewModel viewModel);
}
