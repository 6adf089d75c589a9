/*
 * Finds and keeps the new card input screen's twenty views, including the card entry fields with
 * their input layouts and icons, the add button, an empty-state view, a content container, a
 * scroll view and the app bar. inflate creates the layout and passes it to bind. bind resolves
 * each id under the root in turn, stops at the first absent one and reports it by resource name.
 * It builds the holder only when every lookup succeeds, so an instance made by bind has no null
 * field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.LanvetroValidationEditText;
import com.lanvetro.app.views.ZeroStateView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

public final class FragmentNewCcInputBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding built from the app bar view, not the view itself.
   */
  @NonNull
  public final ToolbarBinding appBar;

  /**
   * The four edit texts share one type, as do the four input layouts and the four icons, so the
   * compiler cannot catch two of them swapped in the constructor call.
   */
  @NonNull
  public final LanvetroValidationEditText creditCardEditText;

  @NonNull
  public final AppCompatImageView creditCardIcon;

  @NonNull
  public final TextInputLayout creditCardInputLayout;

  @NonNull
  public final AppCompatImageView dateIcon;

  @NonNull
  public final LanvetroValidationEditText expiryDateEditText;

  @NonNull
  public final TextInputLayout expiryDateInput;

  @NonNull
  public final TextInputLayout nameCreditCardLayout;

  @NonNull
  public final AppCompatImageView nameIcon;

  @NonNull
  public final LanvetroValidationEditText nameOnCardEditText;

  @NonNull
  public final LanvetroButton newCardAddButton;

  @NonNull
  public final ZeroStateView newCardZeroStateView;

  @NonNull
  public final LinearLayout noCardsLayout;

  /**
   * Its declared class is what bind casts to, so the view under payment_container must be that
   * class or bind throws ClassCastException.
   */
  @NonNull
  public final ContentAssetView paymentContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout securityCodeContainer;

  @NonNull
  public final LanvetroValidationEditText securityCodeEditText;

  @NonNull
  public final AppCompatImageView securityCodeIcon;

  @NonNull
  public final TextInputLayout securityCodeInput;

  /**
   * Assigns each parameter to the field of the same name with no null checks; bind is the path
   * that guarantees the views exist.
   */
  public FragmentNewCcInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding appBar, @NonNull LanvetroValidationEditText creditCardEditText,
      @NonNull AppCompatImageView creditCardIcon,
      @NonNull TextInputLayout creditCardInputLayout, @NonNull AppCompatImageView dateIcon,
      @NonNull LanvetroValidationEditText expiryDateEditText,
      @NonNull TextInputLayout expiryDateInput, @NonNull TextInputLayout nameCreditCardLayout,
      @NonNull AppCompatImageView nameIcon, @NonNull LanvetroValidationEditText nameOnCardEditText,
      @NonNull LanvetroButton newCardAddButton, @NonNull ZeroStateView newCardZeroStateView,
      @NonNull LinearLayout noCardsLayout, @NonNull ContentAssetView paymentContainer,
      @NonNull NestedScrollView scrollView,
      @NonNull RelativeLayout securityCodeContainer,
      @NonNull LanvetroValidationEditText securityCodeEditText,
      @NonNull AppCompatImageView securityCodeIcon,
      @NonNull TextInputLayout securityCodeInput) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.creditCardEditText = creditCardEditText;
    this.creditCardIcon = creditCardIcon;
    this.creditCardInputLayout = creditCardInputLayout;
    this.dateIcon = dateIcon;
    this.expiryDateEditText = expiryDateEditText;
    this.expiryDateInput = expiryDateInput;
    this.nameCreditCardLayout = nameCreditCardLayout;
    this.nameIcon = nameIcon;
    this.nameOnCardEditText = nameOnCardEditText;
    this.newCardAddButton = newCardAddButton;
    this.newCardZeroStateView = newCardZeroStateView;
    this.noCardsLayout = noCardsLayout;
    this.paymentContainer = paymentContainer;
    this.scrollView = scrollView;
    this.securityCodeContainer = securityCodeContainer;
    this.securityCodeEditText = securityCodeEditText;
    this.securityCodeIcon = securityCodeIcon;
    this.securityCodeInput = securityCodeInput;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCcInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so bind receives the layout root; the optional attach
    // follows. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_new_cc_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewCcInputBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each step sets id before its lookup so that after a break id still names the missing view.
    // For example, if credit_card_icon is absent, the first two lookups pass, id holds
    // credit_card_icon's value, and the break skips every later lookup.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the root's descendants, and its generic result is cast to the
      // local's type, so a view of another type under the id fails with ClassCastException rather
      // than the missing-id error.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is bound before any other lookup; if its own bind throws, the error comes from
      // ToolbarBinding and not from the message below.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.credit_card_edit_text;
      LanvetroValidationEditText creditCardEditText = ViewBindings.findChildViewById(rootView, id);
      if (creditCardEditText == null) {
        break missingId;
      }

      id = R.id.credit_card_icon;
      AppCompatImageView creditCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditCardIcon == null) {
        break missingId;
      }

      id = R.id.credit_card_input_layout;
      TextInputLayout creditCardInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditCardInputLayout == null) {
        break missingId;
      }

      id = R.id.date_icon;
      AppCompatImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.expiry_date_edit_text;
      LanvetroValidationEditText expiryDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateEditText == null) {
        break missingId;
      }

      id = R.id.expiry_date_input;
      TextInputLayout expiryDateInput = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateInput == null) {
        break missingId;
      }

      id = R.id.name_credit_card_layout;
      TextInputLayout nameCreditCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameCreditCardLayout == null) {
        break missingId;
      }

      id = R.id.name_icon;
      AppCompatImageView nameIcon = ViewBindings.findChildViewById(rootView, id);
      if (nameIcon == null) {
        break missingId;
      }

      id = R.id.name_on_card_edit_text;
      LanvetroValidationEditText nameOnCardEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameOnCardEditText == null) {
        break missingId;
      }

      id = R.id.new_card_add_button;
      LanvetroButton newCardAddButton = ViewBindings.findChildViewById(rootView, id);
      if (newCardAddButton == null) {
        break missingId;
      }

      id = R.id.new_card_zero_state_view;
      ZeroStateView newCardZeroStateView = ViewBindings.findChildViewById(rootView, id);
      if (newCardZeroStateView == null) {
        break missingId;
      }

      id = R.id.no_cards_layout;
      LinearLayout noCardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noCardsLayout == null) {
        break missingId;
      }

      id = R.id.payment_container;
      ContentAssetView paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Each lookup here starts from the root, so finding this container does not mean the
      // security code views that follow are searched inside it.
      id = R.id.security_code_container;
      RelativeLayout securityCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (securityCodeContainer == null) {
        break missingId;
      }

      id = R.id.security_code_edit_text;
      LanvetroValidationEditText securityCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (securityCodeEditText == null) {
        break missingId;
      }

      id = R.id.security_code_icon;
      AppCompatImageView securityCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (securityCodeIcon == null) {
        break missingId;
      }

      id = R.id.security_code_input;
      TextInputLayout securityCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (securityCodeInput == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order, and the cast requires the
      // root to be a ConstraintLayout.
      return new FragmentNewCcInputBinding((ConstraintLayout) rootView, binding_appBar,
          creditCardEditText, creditCardIcon, creditCardInputLayout, dateIcon, expiryDateEditText,
          expiryDateInput, nameCreditCardLayout, nameIcon, nameOnCardEditText, newCardAddButton,
          newCardZeroStateView, noCardsLayout, paymentContainer, scrollView, securityCodeContainer,
          securityCodeEditText, securityCodeIcon, securityCodeInput);
    }
    // getResourceName returns the package:type/entry form, so a missing date_icon gives a message
    // ending in id/date_icon after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
