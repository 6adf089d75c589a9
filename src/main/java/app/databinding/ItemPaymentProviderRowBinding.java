/*
 * Abstract data-binding base for a payment-provider row. It holds the row layout, left and right
 * icons and a label, plus one bound provider that a subclass sets through setProvider. inflate
 * builds item_asset_payment_provider_row through ViewDataBinding.inflateInternal, using the
 * default component unless one is given, and casts the result to this type.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.BNPLProvider;
import com.gpshopper.boohooman.R;

public abstract class ItemPaymentProviderRowBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatImageView iconRight;

  @NonNull
  public final AppCompatTextView label;

  /**
   * Written by the subclass's setProvider; assigning the public field directly bypasses that
   * setter.
   */
  public BNPLProvider provider;

  public ItemPaymentProviderRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout root, AppCompatImageView iconLeft,
      AppCompatImageView iconRight, AppCompatTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.label = label;
  }

  public abstract void setProvider(@Nullable BNPLProvider provider);

  @NonNull
  public static ItemPaymentProviderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPaymentProviderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemPaymentProviderRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_asset_payment_provider_row, root, attachToRoot, component);
  }

}
