package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.PriceView;
import com.lanvetro.app.views.QuantityStepper;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.gpshopper.boohooman.R;
import util.ViewLookup;

/**
 * Holds the views of dialog_add_basket, 41 in all counting the root. Each field is set once in the
 * constructor.
 */
public final class AddToBasketDialogBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LanvetroButton addToBasketButton;

  @NonNull
  public final AppCompatImageView addToBasketClose;

  @NonNull
  public final AppCompatTextView addedToBagText;

  @NonNull
  public final AppCompatImageView animationImage;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatTextView basketDialogInStockLabel;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LanvetroButton cancelButton;

  @NonNull
  public final RecyclerView colourRecycler;

  /**
   * Despite the name, this is a field holding a text view, not a getter.
   */
  @NonNull
  public final AppCompatTextView getNotified;

  @NonNull
  public final RelativeLayout lengthSizeContainer;

  @NonNull
  public final AppCompatTextView lengthSizeLabel;

  @NonNull
  public final RecyclerView lengthSizeRecycler;

  @NonNull
  public final LinearLayout mainButtonLayout;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final ContentAssetView notifyMeBanner;

  @NonNull
  public final LanvetroButton notifyMeCancelButton;

  @NonNull
  public final LinearLayout notifyMeContainer;

  @NonNull
  public final View notifyMeDivider;

  @NonNull
  public final MaterialCheckBox notifyMeEmail;

  @NonNull
  public final RelativeLayout notifyMeLayout;

  @NonNull
  public final LanvetroButton notifyMeSubmitButton;

  @NonNull
  public final AppCompatTextView notifyMeText;

  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout quantityLayout;

  @NonNull
  public final QuantityStepper quantityStepper;

  @NonNull
  public final AppCompatTextView quantityTextView;

  @NonNull
  public final AppCompatTextView selectedVariationLabel;

  @NonNull
  public final PriceView selectedVariationPriceLabel;

  @NonNull
  public final LanvetroButton sizeGuideLinkLabel;

  @NonNull
  public final RelativeLayout sizeLayout;

  @NonNull
  public final RecyclerView sizeRecycler;

  @NonNull
  public final AppCompatTextView sizeSelectedLabel;

  @NonNull
  public final LinearLayout successButtonLayout;

  @NonNull
  public final LanvetroButton successCheckoutButton;

  @NonNull
  public final LinearLayout successLayout;

  @NonNull
  public final AppCompatTextView successProductLabel;

  @NonNull
  public final LanvetroButton successViewBagButton;

  @NonNull
  public final RelativeLayout variationLayout;

  /**
   * Takes 41 views by position, many sharing a type (LanvetroButton, RelativeLayout, LinearLayout,
   * RecyclerView). A swapped pair of same-typed arguments still compiles, so the order must match
   * the fields.
   */
  public AddToBasketDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LanvetroButton addToBasketButton, @NonNull AppCompatImageView addToBasketClose,
      @NonNull AppCompatTextView addedToBagText, @NonNull AppCompatImageView animationImage,
      @NonNull LottieAnimationView animationView,
      @NonNull AppCompatTextView basketDialogInStockLabel, @NonNull LinearLayout buttonLayout,
      @NonNull LanvetroButton cancelButton, @NonNull RecyclerView colourRecycler,
      @NonNull AppCompatTextView getNotified, @NonNull RelativeLayout lengthSizeContainer,
      @NonNull AppCompatTextView lengthSizeLabel, @NonNull RecyclerView lengthSizeRecycler,
      @NonNull LinearLayout mainButtonLayout, @NonNull LinearLayout mainContainer,
      @NonNull ContentAssetView notifyMeBanner, @NonNull LanvetroButton notifyMeCancelButton,
      @NonNull LinearLayout notifyMeContainer, @NonNull View notifyMeDivider,
      @NonNull MaterialCheckBox notifyMeEmail, @NonNull RelativeLayout notifyMeLayout,
      @NonNull LanvetroButton notifyMeSubmitButton, @NonNull AppCompatTextView notifyMeText,
      @NonNull RelativeLayout progress, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout quantityLayout, @NonNull QuantityStepper quantityStepper,
      @NonNull AppCompatTextView quantityTextView, @NonNull AppCompatTextView selectedVariationLabel,
      @NonNull PriceView selectedVariationPriceLabel, @NonNull LanvetroButton sizeGuideLinkLabel,
      @NonNull RelativeLayout sizeLayout, @NonNull RecyclerView sizeRecycler,
      @NonNull AppCompatTextView sizeSelectedLabel, @NonNull LinearLayout successButtonLayout,
      @NonNull LanvetroButton successCheckoutButton, @NonNull LinearLayout successLayout,
      @NonNull AppCompatTextView successProductLabel, @NonNull LanvetroButton successViewBagButton,
      @NonNull RelativeLayout variationLayout) {
    this.rootView = rootView;
    this.addToBasketButton = addToBasketButton;
    this.addToBasketClose = addToBasketClose;
    this.addedToBagText = addedToBagText;
    this.animationImage = animationImage;
    this.animationView = animationView;
    this.basketDialogInStockLabel = basketDialogInStockLabel;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.colourRecycler = colourRecycler;
    this.getNotified = getNotified;
    this.lengthSizeContainer = lengthSizeContainer;
    this.lengthSizeLabel = lengthSizeLabel;
    this.lengthSizeRecycler = lengthSizeRecycler;
    this.mainButtonLayout = mainButtonLayout;
    this.mainContainer = mainContainer;
    this.notifyMeBanner = notifyMeBanner;
    this.notifyMeCancelButton = notifyMeCancelButton;
    this.notifyMeContainer = notifyMeContainer;
    this.notifyMeDivider = notifyMeDivider;
    this.notifyMeEmail = notifyMeEmail;
    this.notifyMeLayout = notifyMeLayout;
    this.notifyMeSubmitButton = notifyMeSubmitButton;
    this.notifyMeText = notifyMeText;
    this.progress = progress;
    this.progressBar = progressBar;
    this.quantityLayout = quantityLayout;
    this.quantityStepper = quantityStepper;
    this.quantityTextView = quantityTextView;
    this.selectedVariationLabel = selectedVariationLabel;
    this.selectedVariationPriceLabel = selectedVariationPriceLabel;
    this.sizeGuideLinkLabel = sizeGuideLinkLabel;
    this.sizeLayout = sizeLayout;
    this.sizeRecycler = sizeRecycler;
    this.sizeSelectedLabel = sizeSelectedLabel;
    this.successButtonLayout = successButtonLayout;
    this.successCheckoutButton = successCheckoutButton;
    this.successLayout = successLayout;
    this.successProductLabel = successProductLabel;
    this.successViewBagButton = successViewBagButton;
    this.variationLayout = variationLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToBasketDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params, so the root's layout_ attributes
    // from the XML are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddToBasketDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, so the binding
    // always wraps the inflated view.
    View root = inflater.inflate(R.layout.dialog_add_basket, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All 40 child views are required and none is optional, so a layout lacking any of them cannot
   * be bound. A view of the wrong type throws ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public static AddToBasketDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // Only the first missing id in this order is reported; the lookups after it never run.
    missingId: {
      id = R.id.add_to_basket_button;
      LanvetroButton addToBasketButton = (LanvetroButton) ViewLookup.findChild(rootView, id);
      if (addToBasketButton == null) {
        break missingId;
      }

      id = R.id.add_to_basket_close;
      AppCompatImageView addToBasketClose = (AppCompatImageView) ViewLookup.findChild(rootView, id);
      if (addToBasketClose == null) {
        break missingId;
      }

      id = R.id.added_to_bag_text_view;
      AppCompatTextView addedToBagText = (AppCompatTextView) ViewLookup.findChild(rootView, id);
      if (addedToBagText == null) {
        break missingId;
      }

      id = R.id.animation_img;
      AppCompatImageView animationImage = (AppCompatImageView) ViewLookup.findChild(rootView, id);
      if (animationImage == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = (LottieAnimationView) ViewLookup.findChild(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.basketDialogInStockTV;
      AppCompatTextView basketDialogInStockLabel = (AppCompatTextView) ViewLookup.findChild(rootView, id);
      if (basketDialogInStockLabel == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = (LinearLayout) ViewLookup.findChild(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // This id is read from a library's R class rather than the app's, so the view in the layout
      // must carry the id that class declares.
      id = com.dorsalin.sdk.R.id.cancel_button;
      LanvetroButton cancelButton = (LanvetroButton) ViewLookup.findChild(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.colour_recycler;
      RecyclerView colourRecycler = (RecyclerView) ViewLookup.findChild(rootView, id);
      if (colourRecycler == null) {
        break missingId;
      }

      id = R.id.get_notified;
      AppCompatTextView getNotified = (AppCompatTextView) ViewLookup.findChild(rootView, id);
      if (getNotified == null) {
        break missingId;
      }

      id = R.id.length_size_container;
      RelativeLayout lengthSizeContainer = (RelativeLayout) ViewLookup.findChild(rootView, id);
      if (lengthSizeContainer == null) {
        break missingId;
      }

      id = R.id.length_size_label;
      AppCompatTextView lengthSizeLabel = (AppCompatTextView) ViewLookup.findChild(rootView, id);
      if (lengthSizeLabel == null) {
        break missingId;
      }

      id = R.id.length_size_recycler;
      RecyclerView lengthSizeRecycler = (RecyclerView) ViewLookup.findChild(rootView, id);
      if (lengthSizeRecycler == null) {
        break missingId;
      }

      id = R.id.main_button_layout;
      LinearLayout mainButtonLayout = (LinearLayout) ViewLookup.findChild(rootView, id);
      if (mainButtonLayout == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = (LinearLayout) ViewLookup.findChild(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // The banner must be a ContentAssetView or a subclass of it, or this cast throws.
      id = R.id.notify_me_banner;
      ContentAssetView notifyMeBanner = (ContentAssetView) ViewLookup.findChild(rootView, id);
      if (notifyMeBanner == null) {
        break missingId;
      }

      id = R.id.notify_me_cancel_button;
      LanvetroButton notifyMeCancelButton = (LanvetroButton) ViewLookup.findChild(rootView, id);
      if (notifyMeCancelButton == null) {
        break missingId;
      }

      id = R.id.notify_me_container;
      LinearLayout notifyMeContainer = (LinearLayout) ViewLookup.findChild(rootView, id);
      if (notifyMeContainer == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type carrying this id passes.
      id = R.id.notify_me_divider;
      View notifyMeDivider = ViewLookup.findChild(rootView, id);
      if (notifyMeDivider == null) {
        break missingId;
      }

      id = R.id.notify_me_email;
      MaterialCheckBox notifyMeEmail = (MaterialCheckBox) ViewLookup.findChild(rootView, id);
      if (notifyMeEmail == null) {
        break missingId;
      }

      id = R.id.notify_me_layout;
      RelativeLayout notifyMeLayout = (RelativeLayout) ViewLookup.findChild(rootView, id);
      if (notifyMeLayout == null) {
        break missingId;
      }

      id = R.id.notify_me_submit_button;
      LanvetroButton notifyMeSubmitButton = (LanvetroButton) ViewLookup.findChild(rootView, id);
      if (notifyMeSubmitButton == null) {
        break missingId;
      }

      id = R.id.notify_me_text;
      AppCompatTextView notifyMeText = (AppCompatTextView) ViewLookup.findChild(rootView, id);
      if (notifyMeText == null) {
        break missingId;
      }

      // progress and progress_bar are distinct ids bound to different types; swapping them in the
      // layout throws ClassCastException.
      id = R.id.progress;
      RelativeLayout progress = (RelativeLayout) ViewLookup.findChild(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewLookup.findChild(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quantity_layout;
      RelativeLayout quantityLayout = (RelativeLayout) ViewLookup.findChild(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.quantity_stepper;
      QuantityStepper quantityStepper = (QuantityStepper) ViewLookup.findChild(rootView, id);
      if (quantityStepper == null) {
        break missingId;
      }

      id = R.id.quantity_text_view;
      AppCompatTextView quantityTextView = (AppCompatTextView) ViewLookup.findChild(rootView, id);
      if (quantityTextView == null) {
        break missingId;
      }

      id = R.id.selected_variation_label;
      AppCompatTextView selectedVariationLabel = (AppCompatTextView) ViewLookup.findChild(rootView, id);
      if (selectedVariationLabel == null) {
        break missingId;
      }

      id = R.id.selected_variation_price_label;
      PriceView selectedVariationPriceLabel = (PriceView) ViewLookup.findChild(rootView, id);
      if (selectedVariationPriceLabel == null) {
        break missingId;
      }

      // Named like a label but cast to LanvetroButton, so the view with this id must be a
      // LanvetroButton.
      id = R.id.size_guide_link_label;
      LanvetroButton sizeGuideLinkLabel = (LanvetroButton) ViewLookup.findChild(rootView, id);
      if (sizeGuideLinkLabel == null) {
        break missingId;
      }

      id = R.id.size_layout;
      RelativeLayout sizeLayout = (RelativeLayout) ViewLookup.findChild(rootView, id);
      if (sizeLayout == null) {
        break missingId;
      }

      id = R.id.size_recycler;
      RecyclerView sizeRecycler = (RecyclerView) ViewLookup.findChild(rootView, id);
      if (sizeRecycler == null) {
        break missingId;
      }

      id = R.id.size_selected_label;
      AppCompatTextView sizeSelectedLabel = (AppCompatTextView) ViewLookup.findChild(rootView, id);
      if (sizeSelectedLabel == null) {
        break missingId;
      }

      id = R.id.success_button_layout;
      LinearLayout successButtonLayout = (LinearLayout) ViewLookup.findChild(rootView, id);
      if (successButtonLayout == null) {
        break missingId;
      }

      id = R.id.success_checkout_button;
      LanvetroButton successCheckoutButton = (LanvetroButton) ViewLookup.findChild(rootView, id);
      if (successCheckoutButton == null) {
        break missingId;
      }

      id = R.id.success_layout;
      LinearLayout successLayout = (LinearLayout) ViewLookup.findChild(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.success_product_label;
      AppCompatTextView successProductLabel = (AppCompatTextView) ViewLookup.findChild(rootView, id);
      if (successProductLabel == null) {
        break missingId;
      }

      id = R.id.success_view_bag_button;
      LanvetroButton successViewBagButton = (LanvetroButton) ViewLookup.findChild(rootView, id);
      if (successViewBagButton == null) {
        break missingId;
      }

      id = R.id.variation_layout;
      RelativeLayout variationLayout = (RelativeLayout) ViewLookup.findChild(rootView, id);
      if (variationLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order exactly. Adjacent same-typed pairs such as
      // mainButtonLayout and mainContainer would swap silently. The root must also be a
      // RelativeLayout, or this cast throws.
      return new AddToBasketDialogBinding((RelativeLayout) rootView, addToBasketButton,
          addToBasketClose, addedToBagText, animationImage, animationView, basketDialogInStockLabel,
          buttonLayout, cancelButton, colourRecycler, getNotified, lengthSizeContainer,
          lengthSizeLabel, lengthSizeRecycler, mainButtonLayout, mainContainer, notifyMeBanner,
          notifyMeCancelButton, notifyMeContainer, notifyMeDivider, notifyMeEmail, notifyMeLayout,
          notifyMeSubmitButton, notifyMeText, progress, progressBar, quantityLayout, quantityStepper,
          quantityTextView, selectedVariationLabel, selectedVariationPriceLabel, sizeGuideLinkLabel,
          sizeLayout, sizeRecycler, sizeSelectedLabel, successButtonLayout, successCheckoutButton,
          successLayout, successProductLabel, successViewBagButton, variationLayout);
    }
    // The resource name of the id that left the block names the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout that lost a required id at bind time, not when the field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
