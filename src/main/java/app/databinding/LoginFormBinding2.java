package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.pricing.PriceCalculator;
import com.lanvetro.app.views.LanvetroButton;

/**
 * Abstract binding for a login form with twelve views and four bindable variables. A subclass
 * implements the setters.
 */
public abstract class LoginFormBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LanvetroButton applyButton;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatImageButton removeButton;

  @NonNull
  public final AppCompatTextView forgotPasswordLink;

  @NonNull
  public final AppCompatEditText storeCreditAmountInput;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final AppCompatTextView registerLink;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView rememberMeLabel;

  @NonNull
  public final AppCompatTextView helpLink;

  @Bindable
  public String mAmountEntered;

  /**
   * A boxed Boolean, so null is a third state next to true and false. Readers must check for null
   * before unboxing.
   */
  @Bindable
  public Boolean mRememberMe;

  @Bindable
  public String mPassword;

  @Bindable
  public PriceCalculator mSelectedOption;

  public LoginFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, AppCompatTextView title, LanvetroButton applyButton,
      AppCompatImageView logo, AppCompatImageButton removeButton,
      AppCompatTextView forgotPasswordLink, AppCompatEditText storeCreditAmountInput,
      AppCompatTextView errorText, AppCompatTextView registerLink, View divider,
      AppCompatTextView rememberMeLabel, AppCompatTextView helpLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.title = title;
    this.applyButton = applyButton;
    this.logo = logo;
    this.removeButton = removeButton;
    this.forgotPasswordLink = forgotPasswordLink;
    this.storeCreditAmountInput = storeCreditAmountInput;
    this.errorText = errorText;
    this.registerLink = registerLink;
    this.divider = divider;
    this.rememberMeLabel = rememberMeLabel;
    this.helpLink = helpLink;
  }

  public abstract void setAmountEntered(@Nullable String AmountEntered);

  /**
   * Returns the last value passed to the setter, which is null until a setter has run.
   */
  @Nullable
  public String getAmountEntered() {
    return mAmountEntered;
  }

  public abstract void setRememberMe(@Nullable Boolean RememberMe);

  @Nullable
  public Boolean getRememberMe() {
    return mRememberMe;
  }

  public abstract void setPassword(@Nullable String Password);

  @Nullable
  public String getPassword() {
    return mPassword;
  }

  public abstract void setSelectedOption(@Nullable PriceCalculator SelectedOption);

  @Nullable
  public PriceCalculator getSelectedOption() {
    return mSelectedOption;
  }
}
