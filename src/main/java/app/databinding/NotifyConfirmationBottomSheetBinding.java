/*
 * Declares the typed binding for the notification confirmation bottom sheet. It holds final
 * references to the sheet's icons, texts, buttons, divider, options layout and opt-in checkbox. It
 * also has three variables: the sheet itself, an email address and a phone number. Each variable
 * has a plain getter over an m-prefixed field and an abstract setter, so a subclass decides how a
 * new value reaches the views. Callers get an instance through inflate, which uses the default
 * binding component unless the deprecated overload is given one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.home.landing.NotifyConfirmationBottomSheet;
import com.lanvetro.app.views.LanvetroButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.gpshopper.boohooman.R;

public abstract class NotifyConfirmationBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ConstraintLayout sheetLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final AppCompatImageView checkIcon;

  @NonNull
  public final LanvetroButton confirmButton;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialCheckBox optInCheckbox;

  @NonNull
  public final LanvetroButton cancelButton;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Assigned by a subclass in setBottomSheet; getBottomSheet returns null before that call.
   */
  public NotifyConfirmationBottomSheet mBottomSheet;

  /**
   * Either contact field may be null, and the getters pass null through unchanged.
   */
  public String mEmailAddress;

  public String mPhoneNumber;

  public NotifyConfirmationBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView closeIcon, ConstraintLayout sheetLayout,
      AppCompatTextView titleText, LinearLayout optionsLayout, AppCompatImageView checkIcon,
      LanvetroButton confirmButton, View divider, MaterialCheckBox optInCheckbox,
      LanvetroButton cancelButton, AppCompatTextView messageText, AppCompatTextView subtitleText) {
    // The superclass receives only the component, root and local field count; the eleven views are
    // stored here exactly as passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.sheetLayout = sheetLayout;
    this.titleText = titleText;
    this.optionsLayout = optionsLayout;
    this.checkIcon = checkIcon;
    this.confirmButton = confirmButton;
    this.divider = divider;
    this.optInCheckbox = optInCheckbox;
    this.cancelButton = cancelButton;
    this.messageText = messageText;
    this.subtitleText = subtitleText;
  }

  public abstract void setBottomSheet(@Nullable NotifyConfirmationBottomSheet bottomSheet);

  @Nullable
  public NotifyConfirmationBottomSheet getBottomSheet() {
    return mBottomSheet;
  }

  @Nullable
  public String getEmailAddress() {
    return mEmailAddress;
  }

  @Nullable
  public String getPhoneNumber() {
    return mPhoneNumber;
  }

  /**
   * Abstract like setBottomSheet, so a value reaches mEmailAddress and the views only through the
   * subclass.
   */
  public abstract void setEmailAddress(@Nullable String emailAddress);

  public abstract void setPhoneNumber(@Nullable String phoneNumber);

  @NonNull
  public static NotifyConfirmationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotifyConfirmationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this sheet's layout; the explicit type argument sets the returned binding type.
    return ViewDataBinding.<NotifyConfirmationBottomSheetBinding>inflateInternal(inflater, R.layout.notify_confirmation_bottom_sheet, root, attachToRoot, component);
  }
}
