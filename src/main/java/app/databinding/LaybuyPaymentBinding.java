/*
 * Gives direct references to a payment warning layout: a warning text and an included warning view
 * wrapped as a WarningViewBinding. bind finds the text, then the included view, which it wraps,
 * and throws a NullPointerException naming the first ID that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class LaybuyPaymentBinding {
  public final AppCompatTextView laybuyWarningText;

  /**
   * Nested binding created by WarningViewBinding.bind from the included layout_warning view.
   */
  public final WarningViewBinding layoutWarning;

  public final LinearLayout rootLayout;

  public LaybuyPaymentBinding(LinearLayout rootLayout,
      AppCompatTextView laybuyWarningText, WarningViewBinding layoutWarning) {
    this.rootLayout = rootLayout;
    this.laybuyWarningText = laybuyWarningText;
    this.layoutWarning = layoutWarning;
  }

  public static LaybuyPaymentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_laybuy_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the return casts it without a check.
   */
  public static LaybuyPaymentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.laybuy_warning_text;
      AppCompatTextView laybuyWarningText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (laybuyWarningText == null) {
        break missingId;
      }

      id = R.id.layout_warning;
      View layoutWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarning == null) {
        break missingId;
      }
      // The included view is wrapped only after its lookup succeeds, so bind is never given a null
      // view.
      WarningViewBinding binding_layoutWarning = WarningViewBinding.bind(layoutWarning);

      return new LaybuyPaymentBinding((LinearLayout) rootView, laybuyWarningText,
          binding_layoutWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
