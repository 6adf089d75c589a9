/*
 * Abstract data-binding class for an app settings screen. It keeps final references to the
 * screen's views, with the included toolbar held as a nested ToolbarBinding, and leaves
 * setViewModel to a concrete subclass. The constructor forwards the binding component, the root
 * view and the local field count to ViewDataBinding, then stores each view once. mViewModel is
 * read through getViewModel and starts out null.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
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

public abstract class FragmentAppSettingsBinding extends ViewDataBinding {
  /**
   * A nested binding for an included toolbar layout, not a raw view, so its children are reached
   * through appBar's own fields.
   */
  public final ToolbarBinding appBar;

  public final ZeroStateView zeroStateView;

  public final AppCompatImageView searchIcon;

  public final TextInputEditText currencyEditText;

  public final NestedScrollView scrollView;

  public final AppCompatEditText threeDsNameEdit;

  public final AppCompatEditText threeDsPasswordEdit;

  public final AppCompatTextView appVersionText;

  public final AppCompatImageView currencyIcon;

  public final TextInputLayout currencyLayout;

  public final View fixedDivider;

  public final View secondDivider;

  public final Guideline guideline;

  public final AppCompatImageView passwordIcon;

  public final AppCompatTextView languageLabelText;

  public final AppCompatTextView permissionExplanation;

  public final AppCompatTextView storeChangeWarningText;

  public final TextInputEditText settingsStoreEditText;

  public final AppCompatImageView phoneIcon;

  public final TextInputLayout phoneLayout;

  public final SwitchMaterial darkModeSwitch;

  public final SwitchMaterial videoAutoplaySwitch;

  public final View rowDivider;

  public final TextInputEditText settingsVideoAutoplayEditText;

  public final TextInputLayout postcodeLayout;

  public final RelativeLayout settingsContainer;

  public final SwitchMaterial locationSwitch;

  public final SwitchMaterial biometricSwitch;

  public final AppCompatImageView videoAutoplayIcon;

  public final View bottomDivider;

  public final LinearLayout currencyContainer;

  /**
   * Public and not final; it stays null until something assigns it, which the shown code does only
   * through a subclass's setViewModel.
   */
  public AppSettingsViewModel mViewModel;

  /**
   * The view arguments are stored without checks, so whoever constructs this must pass the views
   * it found for the layout. _localFieldCount tells ViewDataBinding how many observable local
   * fields to track.
   */
  public FragmentAppSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding appBar, ZeroStateView zeroStateView, AppCompatImageView searchIcon,
      TextInputEditText currencyEditText, NestedScrollView scrollView, AppCompatEditText threeDsNameEdit,
      AppCompatEditText threeDsPasswordEdit, AppCompatTextView appVersionText, AppCompatImageView currencyIcon,
      TextInputLayout currencyLayout, View fixedDivider, View secondDivider, Guideline guideline,
      AppCompatImageView passwordIcon, AppCompatTextView languageLabelText,
      AppCompatTextView permissionExplanation, AppCompatTextView storeChangeWarningText,
      TextInputEditText settingsStoreEditText, AppCompatImageView phoneIcon, TextInputLayout phoneLayout,
      SwitchMaterial darkModeSwitch, SwitchMaterial videoAutoplaySwitch, View rowDivider,
      TextInputEditText settingsVideoAutoplayEditText, TextInputLayout postcodeLayout,
      RelativeLayout settingsContainer, SwitchMaterial locationSwitch,
      SwitchMaterial biometricSwitch, AppCompatImageView videoAutoplayIcon, View bottomDivider,
      LinearLayout currencyContainer) {
    // Must run first, since ViewDataBinding sets up the root and change tracking before any field
    // of this class is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.zeroStateView = zeroStateView;
    this.searchIcon = searchIcon;
    this.currencyEditText = currencyEditText;
    this.scrollView = scrollView;
    this.threeDsNameEdit = threeDsNameEdit;
    this.threeDsPasswordEdit = threeDsPasswordEdit;
    this.appVersionText = appVersionText;
    this.currencyIcon = currencyIcon;
    this.currencyLayout = currencyLayout;
    this.fixedDivider = fixedDivider;
    this.secondDivider = secondDivider;
    this.guideline = guideline;
    this.passwordIcon = passwordIcon;
    this.languageLabelText = languageLabelText;
    this.permissionExplanation = permissionExplanation;
    this.storeChangeWarningText = storeChangeWarningText;
    this.settingsStoreEditText = settingsStoreEditText;
    this.phoneIcon = phoneIcon;
    this.phoneLayout = phoneLayout;
    this.darkModeSwitch = darkModeSwitch;
    this.videoAutoplaySwitch = videoAutoplaySwitch;
    this.rowDivider = rowDivider;
    this.settingsVideoAutoplayEditText = settingsVideoAutoplayEditText;
    this.postcodeLayout = postcodeLayout;
    this.settingsContainer = settingsContainer;
    this.locationSwitch = locationSwitch;
    this.biometricSwitch = biometricSwitch;
    this.videoAutoplayIcon = videoAutoplayIcon;
    this.bottomDivider = bottomDivider;
    this.currencyContainer = currencyContainer;
  }

  /**
   * Returns whatever mViewModel holds, which is null before any view model has been set.
   */
  public AppSettingsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Concrete subclasses decide how the model is stored and applied to the views; this class only
   * reads mViewModel back.
   */
  public abstract void setViewModel(AppSettingsViewModel viewModel);
}
