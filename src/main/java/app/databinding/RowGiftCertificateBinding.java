package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.payment3.GiftVoucherCallback;
import app.payment3.GiftVoucher;

/**
 * Base for a gift certificate row's binding with three variables. Each setter accepts null, and the
 * subclass decides how to rebind.
 */
public abstract class RowGiftCertificateBinding extends ViewDataBinding {
  @Bindable
  public GiftVoucher mAddress;

  @Bindable
  public GiftVoucherCallback mCountry;

  @Bindable
  public String mLabel;

  public RowGiftCertificateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAddress(@Nullable GiftVoucher address);

  public abstract void setCountry(@Nullable GiftVoucherCallback country);

  public abstract void setLabel(@Nullable String label);
}
