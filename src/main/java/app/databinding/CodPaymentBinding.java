/*
 * Binding holder for the view_cod_payment layout: it keeps a reference to one text view and a
 * description field. Its static inflate methods hand the layout to
 * ViewDataBinding.inflateInternal, which creates the concrete binding for that layout. Subclasses
 * supply setDescription, and getDescription only reads the stored field.
 */
package app.databinding;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;

public abstract class CodPaymentBinding extends ViewDataBinding {

  public final AppCompatTextView codPaymentText;

  /**
   * Null until something assigns it; getDescription returns it unchanged.
   */
  public SpannableStringBuilder mDescription;

  public CodPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView codPaymentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codPaymentText = codPaymentText;
  }

  public abstract void setDescription(SpannableStringBuilder description);

  public SpannableStringBuilder getDescription() {
    return mDescription;
  }

  public static CodPaymentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CodPaymentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_cod_payment, root, attachToRoot, component);
  }

}
