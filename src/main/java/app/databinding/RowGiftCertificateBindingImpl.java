/*
 * Binds a gift certificate row: its card code text, label text and close button. Three variables
 * feed it: a voucher whose card code is shown, a label string, and a callback run when the close
 * button is clicked. Each setter stores its value in the superclass field, sets its own dirty bit
 * under the lock and requests a rebind; executeBindings then updates only the views whose inputs
 * changed. onClick reads the current voucher and callback at click time, so changing the callback
 * needs no view update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import app.databinding.listeners.BindingClickListener;
import app.payment3.GiftVoucherCallback;
import app.payment3.GiftVoucher;

public class RowGiftCertificateBindingImpl extends RowGiftCertificateBinding implements BindingClickListener.ClickCallback {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  public final LinearLayout rootLayout;

  public final MaterialTextView cardCodeText;

  public final AppCompatTextView cardLabelText;

  public final AppCompatImageButton closeButton;

  public final android.view.View.OnClickListener clickListener;

  /**
   * Bits: 0x1 voucher, 0x2 callback, 0x4 label and 0x8 full invalidation, which invalidateAll sets
   * when the constructor calls it.
   */
  public long dirtyFlags = -1;

  public RowGiftCertificateBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public RowGiftCertificateBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.cardCodeText = (MaterialTextView) bindings[1];
    this.cardCodeText.setTag(null);
    this.cardLabelText = (AppCompatTextView) bindings[2];
    this.cardLabelText.setTag(null);
    this.closeButton = (AppCompatImageButton) bindings[3];
    this.closeButton.setTag(null);
    setRootTag(root);
    // The listener, built with this binding as its callback, is created before invalidateAll
    // requests the first bind, which attaches it to the close button.
    this.clickListener = new BindingClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable,
      int bindingComponentLayoutId) {
    return false;
  }

  @Override
  public void setAddress(GiftVoucher address) {
    super.mAddress = address;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setCountry(GiftVoucherCallback country) {
    super.mCountry = country;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setLabel(String label) {
    super.mLabel = label;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (13 == variableId) {
      setAddress((GiftVoucher) variable);
    } else if (4 == variableId) {
      setCountry((GiftVoucherCallback) variable);
    } else if (27 == variableId) {
      setLabel((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    GiftVoucher address = mAddress;
    String addressCardCode = null;
    String label = mLabel;

    // Mask 0x9 refreshes the card code on a new voucher or a full invalidation; a null voucher
    // leaves the text null.
    if ((dirtyFlags & 0x9L) != 0) {



        if (address != null) {
          // read address.cardCode
          addressCardCode = address.getCardCode();
      }
    }
    if ((dirtyFlags & 0x9L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardCodeText, addressCardCode);
    }
    // Example: after the first bind, setLabel alone gives flags 0x4. Then 0x4 & 0x9 is 0, so the
    // code text is skipped; 0x4 & 0xc sets the label; and 0x4 & 0x8 is 0, so the listener is not
    // set again. The callback bit 0x2 matches none of these masks.
    if ((dirtyFlags & 0xcL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardLabelText, label);
    }
    // The listener never changes, so it is attached only on a full invalidation.
    if ((dirtyFlags & 0x8L) != 0) {

        this.closeButton.setOnClickListener(this.clickListener);
    }
  }

  @Override
  public final void onClick(int __, View argument) {
    GiftVoucher argument1Address = mAddress;
    GiftVoucherCallback argument3Country = mCountry;
    boolean argument2Country = false;

    argument2Country = !(argument3Country == null);

    if (argument2Country) {


        argument3Country.onVoucherAction(getRoot().getContext(), argument1Address);
    }
  }
}
