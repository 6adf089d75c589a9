/*
 * Holds the Zip Pay payment view: an included warning layout and a warning text. inflate creates
 * the layout, adds it to the parent only when asked, and binds the new root. bind requires both
 * children and a LinearLayout root, so a returned holder has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.gpshopper.boohooman.R;

public final class ZipPayPaymentBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WarningViewBinding warningLayout;

  @NonNull
  public final AppCompatTextView zipPayWarningText;

  public ZipPayPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull WarningViewBinding warningLayout, @NonNull AppCompatTextView zipPayWarningText) {
    this.rootView = rootView;
    this.warningLayout = warningLayout;
    this.zipPayWarningText = zipPayWarningText;
  }

  @NonNull
  public static ZipPayPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so only attachToParent decides
    // whether addView runs. attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_zip_pay_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZipPayPaymentBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched, so a break leaves the missing one for the message. The
    // warning layout is checked before the text.
    missingId: {
      id = R.id.layout_warning;
      View layoutWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarning == null) {
        break missingId;
      }
      // The warning layout is included, so WarningViewBinding.bind checks its children and can
      // throw before zippay_warning_text is looked at.
      WarningViewBinding binding_layoutWarning = WarningViewBinding.bind(layoutWarning);

      id = R.id.zippay_warning_text;
      AppCompatTextView zipPayWarningText = ViewBindings.findChildViewById(rootView, id);
      if (zipPayWarningText == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a LinearLayout.
      return new ZipPayPaymentBinding((LinearLayout) rootView, binding_layoutWarning,
          zipPayWarningText);
    }
    // Converts the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
