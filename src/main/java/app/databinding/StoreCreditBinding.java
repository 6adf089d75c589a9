/*
 * Data binding implementation for a store credit layout, driven by four variables: an entered
 * amount, a password string tied two-way to the amount input, a rememberMe flag and a
 * PriceCalculator. Each setter stores its value, sets a dirty bit, notifies observers and requests
 * a rebind. executeBindings takes and clears the bits, derives a visibility, an enabled state and
 * a "currency amount" string, and writes only the views whose inputs changed. Text typed into the
 * input flows back through PasswordandroidTextAttrChanged into setPassword, which sets 0x2 again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

import java.math.BigDecimal;

import app.pricing.PriceCalculator;

/**
 * Binds ViewStoreCreditBinding's views to the store credit screen's variables. Dirty bits: 0x1
 * emailAddress, 0x2 password, 0x4 rememberMe, 0x8 selectedOption, 0x10 full refresh. Bits 0x20 to
 * 0x400 are set only inside executeBindings to record branch results.
 */
public class StoreCreditBinding extends ViewStoreCreditBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 8 to 14 of the bindings array are filled by id lookup. Together with slots 0 to 7, this
   * gives the count of 15 passed to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.store_credit_title, 8);
    sViewsWithIds.put(R.id.balance_label, 9);
    sViewsWithIds.put(R.id.store_credit_divider, 10);
    sViewsWithIds.put(R.id.store_credit_amount, 11);
    sViewsWithIds.put(com.dorsalin.sdk.R.id.icon, 12);
    sViewsWithIds.put(R.id.applied_column, 13);
    sViewsWithIds.put(R.id.remove_store_credit_button, 14);
  }
  public final ConstraintLayout mboundView0;
  public final LinearLayout mboundView6;
  public final AppCompatTextView mboundView7;
      // Writes text typed into the input back into the password variable
      public InverseBindingListener PasswordandroidTextAttrChanged = new InverseBindingListener() {
          @Override
          public void onChange() {
              // setPassword then sets 0x2, and the following rebind writes this text back into the
              // input under mask 0x12.
              String passwordJavaLang = TextViewBindingAdapter.getTextString(StoreCreditBinding.this.storeCreditAmountInput);
              StoreCreditBinding binding = StoreCreditBinding.this;
              java.lang.String storeCreditPassword = binding.mPassword;
              if (binding != null) {
                  binding.setPassword(passwordJavaLang);
              }
          }
      };

  public long mDirtyFlags = -1;

  public StoreCreditBinding(DataBindingComponent bindingComponent,
      View root) {
    // 15 is the array size and must be one more than the highest index the next constructor reads,
    // bindings[14].
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  public StoreCreditBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[13]
        , (AppCompatTextView) bindings[9]
        , (LanvetroButton) bindings[4]
        , (AppCompatImageView) bindings[12]
        , (AppCompatImageButton) bindings[14]
        , (AppCompatTextView) bindings[11]
        , (AppCompatEditText) bindings[3]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[2]
        , (View) bindings[10]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[8]
        );
    this.applyButton.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView6 = (LinearLayout) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (AppCompatTextView) bindings[7];
    this.mboundView7.setTag(null);
    this.storeCreditAmountInput.setTag(null);
    this.errorText.setTag(null);
    this.registerLink.setTag(null);
    this.rememberMeLabel.setTag(null);
    setRootTag(root);
    // invalidateAll sets 0x10, which every mask in executeBindings includes. The first pass
    // therefore writes all bound views and installs the text watcher.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x10 replaces any pending variable bits; since every mask includes 0x10, those
        // changes are still applied.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
       if (mDirtyFlags != 0) {
           return true;
       }
       return false;
   }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 1, 2, 28 and 29 route to the four setters, and any other id returns false. rememberMe
    // may be null because it is unboxed safely later.
    if (1 == variableId) {
      setAmountEntered((String) variable);
    } else if (2 == variableId) {
      setPassword((String) variable);
    } else if (28 == variableId) {
      setRememberMe((Boolean) variable);
    } else if (29 == variableId) {
      setSelectedOption((PriceCalculator) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int variableId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public void setAmountEntered(String AmountEntered) {
    this.mAmountEntered = AmountEntered;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setPassword(String Password) {
    this.mPassword = Password;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setRememberMe(Boolean RememberMe) {
    this.mRememberMe = RememberMe;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public void setSelectedOption(PriceCalculator SelectedOption) {
    this.mSelectedOption = SelectedOption;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags under one lock means setter calls made during this pass set
      // bits for the next pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String emailAddress = this.mAmountEntered;
    java.lang.String password = this.mPassword;
    java.lang.Boolean rememberMe = this.mRememberMe;
    PriceCalculator selectedOption = this.mSelectedOption;
    boolean hidden = true;

    // 0x11 is the amount bit 0x1 or the full-refresh bit 0x10. This step records 0x400 for a null
    // amount and 0x200 for a non-null one; the inner repeated check always holds here.
    long emailAddressFlags = dirtyFlags & 0x11L;
    boolean emailAddressJavaLangObjectNull;
    if (emailAddressFlags != 0) {
        emailAddressJavaLangObjectNull = emailAddress == null;
        if (emailAddressFlags != 0) {
            if (emailAddressJavaLangObjectNull) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
        }
    }
    else {
        emailAddressJavaLangObjectNull = false;
    }
    // 0x14 is the rememberMe bit or full refresh. safeUnbox maps null to false, so a null
    // rememberMe disables applyButton.
    boolean androidxDatabindingViewDataBindingSafeUnboxRememberMe = (dirtyFlags & 0x14L) != 0
        ? ViewDataBinding.safeUnbox(rememberMe) : false;
    java.lang.String balanceText;
    java.lang.String currency;
    // 0x18 is the selectedOption bit or full refresh. For example, currency "GBP" and total 12.50
    // give "GBP 12.50". A null selectedOption leaves both parts null, and String.format then
    // yields "null null".
    if ((dirtyFlags & 0x18L) != 0) {
        BigDecimal amount;
        if (selectedOption != null) {
            currency = selectedOption.getCurrencyCode();
            amount = selectedOption.getTotal();
        }
        else {
            amount = null;
            currency = null;
        }
        balanceText = String.format("%s %s", currency, amount);
    }
    else {
        balanceText = null;
        currency = null;
    }
    // The length is checked only when bit 0x200 (non-null amount) was set above. The null case is
    // handled just below by forcing the empty flag to true.
    boolean emailAddressJavaLangStringIsEmpty = (dirtyFlags & 0x200L) != 0
        && (emailAddress != null ? emailAddress.length() : 0) == 0;
    long emptyFlags = dirtyFlags & 0x11L;
    if (emptyFlags != 0) {
        if (emailAddressJavaLangObjectNull) {
            emailAddressJavaLangStringIsEmpty = true;
        }
        if (emptyFlags != 0) {
            if (emailAddressJavaLangStringIsEmpty) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
        }
    }
    else {
        emailAddressJavaLangStringIsEmpty = false;
    }
    // The comparison runs only for non-empty amounts (bit 0x20). It is an exact string match, so
    // "0" or "0.0" do not hide the row.
    boolean emailAddressIsZero = (dirtyFlags & 0x20L) != 0 && "0.00".equals(emailAddress);
    // The row is hidden when the email address is missing, empty or "0.00"
    long visibilityFlags = dirtyFlags & 0x11L;
    int visibility;
    // Example: "5.00" is non-null (0x200) and non-empty (0x20) and is not "0.00", so hidden
    // becomes false and the row is VISIBLE. "" sets 0x40, hidden stays true and the row is GONE.
    if (visibilityFlags != 0) {
        if (!emailAddressJavaLangStringIsEmpty) {
            hidden = emailAddressIsZero;
        }
        if (visibilityFlags != 0) {
            dirtyFlags |= hidden ? 0x100L : 0x80L;
        }
        visibility = hidden ? View.GONE : View.VISIBLE;
    }
    else {
        // 0 is the value of View.VISIBLE, but it is never applied, because the write below uses
        // the same 0x11 mask.
        visibility = 0;
    }
    if ((dirtyFlags & 0x14L) != 0) {
        // applyButton's enabled state follows rememberMe and nothing else.
        this.applyButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxRememberMe);
    }
    // mboundView6 and rememberMeLabel share one visibility, while mboundView7 always shows the raw
    // amount string, including "0.00" or null.
    if ((dirtyFlags & 0x11L) != 0) {
        this.mboundView6.setVisibility(visibility);
        TextViewBindingAdapter.setText(this.mboundView7, emailAddress);
        this.rememberMeLabel.setVisibility(visibility);
    }
    if ((dirtyFlags & 0x12L) != 0) {
        TextViewBindingAdapter.setText(this.storeCreditAmountInput, password);
    }
    // The watcher is installed only on full refresh (0x10), which is set by invalidateAll, so
    // setter changes do not reinstall it. The null arguments mean only the after-change listener
    // is supplied.
    if ((dirtyFlags & 0x10L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.storeCreditAmountInput, null, null, null, PasswordandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        // errorText receives the combined currency-and-amount string, and registerLink receives
        // the currency code alone.
        TextViewBindingAdapter.setText(this.errorText, balanceText);
        TextViewBindingAdapter.setText(this.registerLink, currency);
    }
  }
}
