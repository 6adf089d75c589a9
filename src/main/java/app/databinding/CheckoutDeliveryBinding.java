/*
 * Binds the checkout delivery layout to typed fields: inflate creates the view tree from
 * fragment_checkout_delivery and hands it to bind. bind looks up fourteen child views by ID and
 * builds the binding only when every one of them is found. The first ID that comes back null stops
 * the lookups and becomes a NullPointerException naming that resource, so callers get either a
 * fully populated instance or an exception. The fields are final and set once in the constructor,
 * so an instance refers to the same views for its whole life.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.checkout.delivery.views.AddressOverviewView;
import com.lanvetro.app.checkout.views.OverviewFooter;
import com.lanvetro.app.checkout.views.bagoverview.BagOverviewView;
import com.lanvetro.app.home.profile.addressbook.views.AddressInputForm;
import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gpshopper.boohooman.R;

/**
 * Holds root plus one field per looked-up child; after a successful bind, none of these fields is
 * null.
 */
public final class CheckoutDeliveryBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AddressInputForm addressInputForm;

  @NonNull
  public final LanvetroButton applyPromoButton;

  @NonNull
  public final BagOverviewView bagOverview;

  @NonNull
  public final AddressOverviewView deliveryAddressOverview;

  @NonNull
  public final ContentAssetView deliveryCheckoutContentAsset;

  @NonNull
  public final AppCompatTextView deliveryOptionsNoAddressLabel;

  @NonNull
  public final RecyclerView deliveryOptionsRecycler;

  @NonNull
  public final TextInputLayout giftCardInputLayout;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final OverviewFooter overviewFooter;

  @NonNull
  public final TextInputEditText promoCodeInput;

  @NonNull
  public final AppCompatTextView promoCodeMessage;

  @NonNull
  public final LinearLayout promoInformationLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Stores the given views as they are and runs no lookups or checks, so code that calls it
   * directly instead of bind must supply the right views itself.
   */
  public CheckoutDeliveryBinding(@NonNull LinearLayout root,
      @NonNull AddressInputForm addressInputForm, @NonNull LanvetroButton applyPromoButton,
      @NonNull BagOverviewView bagOverview, @NonNull AddressOverviewView deliveryAddressOverview,
      @NonNull ContentAssetView deliveryCheckoutContentAsset,
      @NonNull AppCompatTextView deliveryOptionsNoAddressLabel,
      @NonNull RecyclerView deliveryOptionsRecycler, @NonNull TextInputLayout giftCardInputLayout,
      @NonNull AppCompatImageView icon, @NonNull OverviewFooter overviewFooter,
      @NonNull TextInputEditText promoCodeInput, @NonNull AppCompatTextView promoCodeMessage,
      @NonNull LinearLayout promoInformationLayout, @NonNull TabLayout tabLayout) {
    this.root = root;
    this.addressInputForm = addressInputForm;
    this.applyPromoButton = applyPromoButton;
    this.bagOverview = bagOverview;
    this.deliveryAddressOverview = deliveryAddressOverview;
    this.deliveryCheckoutContentAsset = deliveryCheckoutContentAsset;
    this.deliveryOptionsNoAddressLabel = deliveryOptionsNoAddressLabel;
    this.deliveryOptionsRecycler = deliveryOptionsRecycler;
    this.giftCardInputLayout = giftCardInputLayout;
    this.icon = icon;
    this.overviewFooter = overviewFooter;
    this.promoCodeInput = promoCodeInput;
    this.promoCodeMessage = promoCodeMessage;
    this.promoInformationLayout = promoInformationLayout;
    this.tabLayout = tabLayout;
  }

  /**
   * Returns the root field unchanged, which is the view that inflate created or that bind was
   * given.
   */
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckoutDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters; attaching is
    // done by hand below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_checkout_delivery, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order, from address_input_form to tab_layout; the labeled
   * block lets any failed lookup jump past the constructor call straight to the error path.
   */
  @NonNull
  public static CheckoutDeliveryBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.address_input_form;
      AddressInputForm addressInputForm = ViewBindings.findChildViewById(rootView, id);
      if (addressInputForm == null) {
        break missingId;
      }

      id = R.id.apply_promo_button;
      LanvetroButton applyPromoButton = ViewBindings.findChildViewById(rootView, id);
      if (applyPromoButton == null) {
        break missingId;
      }

      id = R.id.bag_overview;
      BagOverviewView bagOverview = ViewBindings.findChildViewById(rootView, id);
      if (bagOverview == null) {
        break missingId;
      }

      id = R.id.delivery_address_overview;
      AddressOverviewView deliveryAddressOverview = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressOverview == null) {
        break missingId;
      }

      id = R.id.delivery_checkout_content_asset;
      ContentAssetView deliveryCheckoutContentAsset = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCheckoutContentAsset == null) {
        break missingId;
      }

      id = R.id.delivery_options_no_address_label;
      AppCompatTextView deliveryOptionsNoAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOptionsNoAddressLabel == null) {
        break missingId;
      }

      id = R.id.delivery_options_recycler;
      RecyclerView deliveryOptionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOptionsRecycler == null) {
        break missingId;
      }

      id = R.id.gift_card_input_layout;
      TextInputLayout giftCardInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardInputLayout == null) {
        break missingId;
      }

      // This ID comes from com.dorsalin.sdk.R rather than the app's R class, so the icon view must
      // carry that library's ID.
      id = com.dorsalin.sdk.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.overview_footer;
      OverviewFooter overviewFooter = ViewBindings.findChildViewById(rootView, id);
      if (overviewFooter == null) {
        break missingId;
      }

      id = R.id.promo_code_input;
      TextInputEditText promoCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInput == null) {
        break missingId;
      }

      id = R.id.promo_code_message;
      AppCompatTextView promoCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeMessage == null) {
        break missingId;
      }

      id = R.id.promo_information_layout;
      LinearLayout promoInformationLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoInformationLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout; a root of any other type makes this throw
      // ClassCastException even though all children were found.
      return new CheckoutDeliveryBinding((LinearLayout) rootView, addressInputForm,
          applyPromoButton, bagOverview, deliveryAddressOverview, deliveryCheckoutContentAsset,
          deliveryOptionsNoAddressLabel, deliveryOptionsRecycler, giftCardInputLayout, icon,
          overviewFooter, promoCodeInput, promoCodeMessage, promoInformationLayout, tabLayout);
    }
    // Example: if promo_code_input is absent, id still holds R.id.promo_code_input, and
    // getResourceName yields its full name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
