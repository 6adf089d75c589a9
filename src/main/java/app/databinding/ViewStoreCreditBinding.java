/*
 * Declares the store credit view's references and four bindable values for a data-binding
 * subclass. The constructor only stores the views. The getters return the m-prefixed fields
 * directly, and this class never writes those fields itself, so a value reads back only after
 * something else has assigned it.
 */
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
 * Abstract binding for the store credit view with twelve views and four bindable variables. A
 * subclass implements the setters.
 */
public abstract class ViewStoreCreditBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout appliedColumn;

  @NonNull
  public final AppCompatTextView balanceLabel;

  @NonNull
  public final LanvetroButton applyButton;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageButton removeButton;

  @NonNull
  public final AppCompatTextView storeCreditAmount;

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
  public final AppCompatTextView storeCreditTitle;

  @Bindable
  public String mAmountEntered;

  /**
   * A boxed Boolean, so null is a third state next to true and false. Readers must check for null
   * before unboxing.
   */
  @Bindable
  public Boolean mRememberMe;

  /**
   * Can be read by anything that holds the binding, either through getPassword or through the
   * public field.
   */
  @Bindable
  public String mPassword;

  /**
   * Nothing in this class gives it a default, so it reads null until something assigns it.
   */
  @Bindable
  public PriceCalculator mSelectedOption;

  /**
   * The twelve views arrive in the same order as the fields are declared, and _localFieldCount
   * goes straight to ViewDataBinding.
   */
  public ViewStoreCreditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appliedColumn, AppCompatTextView balanceLabel, LanvetroButton applyButton,
      AppCompatImageView icon, AppCompatImageButton removeButton,
      AppCompatTextView storeCreditAmount, AppCompatEditText storeCreditAmountInput,
      AppCompatTextView errorText, AppCompatTextView registerLink, View divider,
      AppCompatTextView rememberMeLabel, AppCompatTextView storeCreditTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appliedColumn = appliedColumn;
    this.balanceLabel = balanceLabel;
    this.applyButton = applyButton;
    this.icon = icon;
    this.removeButton = removeButton;
    this.storeCreditAmount = storeCreditAmount;
    this.storeCreditAmountInput = storeCreditAmountInput;
    this.errorText = errorText;
    this.registerLink = registerLink;
    this.divider = divider;
    this.rememberMeLabel = rememberMeLabel;
    this.storeCreditTitle = storeCreditTitle;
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
