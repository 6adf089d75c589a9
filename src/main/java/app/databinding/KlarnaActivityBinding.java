package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the Klarna screen's views. The root must be a RelativeLayout.
 */
public final class KlarnaActivityBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LanvetroButton klarnaPaymentButton;

  @NonNull
  public final KlarnaPaymentView paymentView;

  public KlarnaActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LanvetroButton klarnaPaymentButton, @NonNull KlarnaPaymentView paymentView) {
    this.rootView = rootView;
    this.klarnaPaymentButton = klarnaPaymentButton;
    this.paymentView = paymentView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KlarnaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KlarnaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; attaching is done below only when requested.
    View root = inflater.inflate(R.layout.activity_klarna, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KlarnaActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.klarna_payment_button;
      LanvetroButton klarnaPaymentButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (klarnaPaymentButton == null) {
        break missingId;
      }

      id = R.id.payment_view;
      // The payment view must be a KlarnaPaymentView, or the cast throws before the null check.
      KlarnaPaymentView paymentView = (KlarnaPaymentView) ViewBindings.findChildViewById(rootView, id);
      if (paymentView == null) {
        break missingId;
      }

      return new KlarnaActivityBinding((RelativeLayout) rootView, klarnaPaymentButton,
          paymentView);
    }
    // id still holds the id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
