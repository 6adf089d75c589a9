/*
 * View binding for the Afterpay payment view, holding a warning text, a logo image and an included
 * warning layout. inflate creates the layout, and bind resolves the three children in order,
 * stopping at the first missing one and throwing a NullPointerException that names its resource.
 * The root is exposed through the rootView field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;

public final class ViewAfterPayPaymentBinding {
  public final LinearLayout rootView;

  public final AppCompatTextView afterpayPaymentWarning;

  public final WarningViewBinding layoutWarning;

  public final AppCompatImageView paymentLogoImage;

  public ViewAfterPayPaymentBinding(LinearLayout rootView,
      AppCompatTextView afterpayPaymentWarning,
      WarningViewBinding layoutWarning,
      AppCompatImageView paymentLogoImage) {
    this.rootView = rootView;
    this.afterpayPaymentWarning = afterpayPaymentWarning;
    this.layoutWarning = layoutWarning;
    this.paymentLogoImage = paymentLogoImage;
  }

  public static ViewAfterPayPaymentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout itself; the view is then added to parent
    // by hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_after_pay_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewAfterPayPaymentBinding bind(View rootView) {
    // Falls through to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.afterpay_payment_warning;
      AppCompatTextView afterpayPaymentWarning = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (afterpayPaymentWarning == null) {
        break missingId;
      }

      id = R.id.layout_warning;
      View layoutWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarning == null) {
        break missingId;
      }
      // The included warning layout is wrapped in its own WarningViewBinding instead of being kept
      // as a bare view.
      WarningViewBinding binding_layoutWarning = WarningViewBinding.bind(layoutWarning);

      id = R.id.payment_logo_image;
      AppCompatImageView paymentLogoImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentLogoImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewAfterPayPaymentBinding((LinearLayout) rootView, afterpayPaymentWarning,
          binding_layoutWarning, paymentLogoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
