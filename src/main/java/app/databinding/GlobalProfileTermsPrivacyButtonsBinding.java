package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class GlobalProfileTermsPrivacyButtonsBinding {
  public final AppCompatTextView copyright;

  public final View divider;

  /**
   * A plain TextView, unlike the AppCompat text views elsewhere, so bind casts the found view only
   * to TextView.
   */
  public final TextView legalText;

  public final LanvetroButton privacyButton;

  public final LanvetroButton termsButton;

  /**
   * This class has no getRoot accessor, so callers read this field directly to attach or measure
   * the footer.
   */
  public final RelativeLayout rootLayout;

  public GlobalProfileTermsPrivacyButtonsBinding(RelativeLayout rootLayout,
      AppCompatTextView copyright, View divider, TextView legalText,
      LanvetroButton privacyButton, LanvetroButton termsButton) {
    this.rootLayout = rootLayout;
    this.copyright = copyright;
    this.divider = divider;
    this.legalText = legalText;
    this.privacyButton = privacyButton;
    this.termsButton = termsButton;
  }

  /**
   * With attachToParent true, parent must be non-null.
   */
  public static GlobalProfileTermsPrivacyButtonsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.global_profile_terms_privacy_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout and must contain all five IDs; otherwise the cast or the
   * NullPointerException below fails the call.
   */
  public static GlobalProfileTermsPrivacyButtonsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.copyright;
      AppCompatTextView copyright = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.legal_text;
      TextView legalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      id = R.id.privacy_button;
      LanvetroButton privacyButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.terms_button;
      LanvetroButton termsButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      return new GlobalProfileTermsPrivacyButtonsBinding((RelativeLayout) rootView, copyright,
          divider, legalText, privacyButton, termsButton);
    }
    // Resolves the int ID to its resource name so that the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
