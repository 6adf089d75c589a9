/*
 * Holds typed references to the child views of the dialog_add_basket layout, so callers reach them
 * as fields instead of looking each one up. Both inflate methods build the view tree and hand its
 * root to bind. bind looks up the 41 child ids in a fixed order, casts each view to its field
 * type, and passes them all to the constructor. It stops at the first id it cannot find and throws
 * a NullPointerException naming that id. The fields are final and set once, so a binding describes
 * one view tree for its whole life.
 */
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
import androidx.viewbinding.ViewBindings;

public final class AddToBasketDialogBinding {
  /**
   * The view passed to bind, cast to RelativeLayout. getRoot returns it, and every other field was
   * found among its descendants.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LanvetroButton addToBagButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView addedToBagText;

  @NonNull
  public final AppCompatImageView animationImage;

  /**
   * A LottieAnimationView from the Lottie library. It is looked up and cast like the other views,
   * and nothing here loads or starts an animation.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatTextView stockTextView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LanvetroButton continueShoppingButton;

  @NonNull
  public final RecyclerView colourRecycler;

  @NonNull
  public final AppCompatTextView getNotified;

  @NonNull
  public final RelativeLayout legLengthLayout;

  @NonNull
  public final AppCompatTextView legLengthTextView;

  @NonNull
  public final RecyclerView lengthSizeRecycler;

  /**
   * Bound from main_button_layout, and contentLayout below is bound from main_container. Several
   * field names differ from their ids, so search the layout by the id used in bind, not by the
   * field name.
   */
  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ContentAssetView notifyMeBanner;

  @NonNull
  public final LanvetroButton notifyMeCloseButton;

  @NonNull
  public final LinearLayout comingSoonLayout;

  /**
   * Typed as a plain View and never cast, so the layout may use any view class under
   * notify_me_divider; bind only checks that it is present.
   */
  @NonNull
  public final View notifyMeDivider;

  @NonNull
  public final MaterialCheckBox notifyMeEmailCheckBox;

  @NonNull
  public final RelativeLayout notifyMeLayout;

  @NonNull
  public final LanvetroButton notifyMeButton;

  @NonNull
  public final AppCompatTextView notifyMeTitle;

  /**
   * Bound from the id progress, not progress_bar; the ProgressBar field below is the one bound
   * from progress_bar.
   */
  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout quantityLayout;

  @NonNull
  public final QuantityStepper quantityStepper;

  @NonNull
  public final AppCompatTextView quantityTextView;

  /**
   * Bound from selected_variation_label. priceView below comes from
   * selected_variation_price_label, and productLayout comes from variation_layout.
   */
  @NonNull
  public final AppCompatTextView colourTextView;

  @NonNull
  public final PriceView priceView;

  @NonNull
  public final LanvetroButton sizeGuideButton;

  @NonNull
  public final RelativeLayout sizeLayout;

  @NonNull
  public final RecyclerView sizeRecycler;

  @NonNull
  public final AppCompatTextView sizeTextView;

  @NonNull
  public final LinearLayout successButtonLayout;

  @NonNull
  public final LanvetroButton checkoutButton;

  /**
   * Bound from success_layout. The other success_* ids supply successButtonLayout, checkoutButton,
   * productNameTextView and viewBagButton.
   */
  @NonNull
  public final LinearLayout addedToBagLayout;

  @NonNull
  public final AppCompatTextView productNameTextView;

  @NonNull
  public final LanvetroButton viewBagButton;

  @NonNull
  public final RelativeLayout productLayout;

  /**
   * Like notifyMeDivider, kept as a plain View, so any view class with the dismiss_area id is
   * accepted.
   */
  @NonNull
  public final View dismissArea;

  /**
   * Takes 41 views by position, many sharing a type (LanvetroButton, RelativeLayout, LinearLayout,
   * RecyclerView). A swapped pair of same-typed arguments still compiles, so the order must match
   * the fields.
   */
  public AddToBasketDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LanvetroButton addToBagButton, @NonNull AppCompatImageView closeButton,
      @NonNull AppCompatTextView addedToBagText, @NonNull AppCompatImageView animationImage,
      @NonNull LottieAnimationView animationView,
      @NonNull AppCompatTextView stockTextView, @NonNull LinearLayout buttonLayout,
      @NonNull LanvetroButton continueShoppingButton, @NonNull RecyclerView colourRecycler,
      @NonNull AppCompatTextView getNotified, @NonNull RelativeLayout legLengthLayout,
      @NonNull AppCompatTextView legLengthTextView, @NonNull RecyclerView lengthSizeRecycler,
      @NonNull LinearLayout actionsLayout, @NonNull LinearLayout contentLayout,
      @NonNull ContentAssetView notifyMeBanner, @NonNull LanvetroButton notifyMeCloseButton,
      @NonNull LinearLayout comingSoonLayout, @NonNull View notifyMeDivider,
      @NonNull MaterialCheckBox notifyMeEmailCheckBox, @NonNull RelativeLayout notifyMeLayout,
      @NonNull LanvetroButton notifyMeButton, @NonNull AppCompatTextView notifyMeTitle,
      @NonNull RelativeLayout loadingLayout, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout quantityLayout, @NonNull QuantityStepper quantityStepper,
      @NonNull AppCompatTextView quantityTextView, @NonNull AppCompatTextView colourTextView,
      @NonNull PriceView priceView, @NonNull LanvetroButton sizeGuideButton,
      @NonNull RelativeLayout sizeLayout, @NonNull RecyclerView sizeRecycler,
      @NonNull AppCompatTextView sizeTextView, @NonNull LinearLayout successButtonLayout,
      @NonNull LanvetroButton checkoutButton, @NonNull LinearLayout addedToBagLayout,
      @NonNull AppCompatTextView productNameTextView, @NonNull LanvetroButton viewBagButton,
      @NonNull RelativeLayout productLayout,
      @NonNull View dismissArea) {
    // Only stores references and checks nothing; @NonNull is not enforced at runtime. A direct
    // caller could mix views from different trees, while bind takes them all from one root.
    this.rootView = rootView;
    this.addToBagButton = addToBagButton;
    this.closeButton = closeButton;
    this.addedToBagText = addedToBagText;
    this.animationImage = animationImage;
    this.animationView = animationView;
    this.stockTextView = stockTextView;
    this.buttonLayout = buttonLayout;
    this.continueShoppingButton = continueShoppingButton;
    this.colourRecycler = colourRecycler;
    this.getNotified = getNotified;
    this.legLengthLayout = legLengthLayout;
    this.legLengthTextView = legLengthTextView;
    this.lengthSizeRecycler = lengthSizeRecycler;
    this.actionsLayout = actionsLayout;
    this.contentLayout = contentLayout;
    this.notifyMeBanner = notifyMeBanner;
    this.notifyMeCloseButton = notifyMeCloseButton;
    this.comingSoonLayout = comingSoonLayout;
    this.notifyMeDivider = notifyMeDivider;
    this.notifyMeEmailCheckBox = notifyMeEmailCheckBox;
    this.notifyMeLayout = notifyMeLayout;
    this.notifyMeButton = notifyMeButton;
    this.notifyMeTitle = notifyMeTitle;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.quantityLayout = quantityLayout;
    this.quantityStepper = quantityStepper;
    this.quantityTextView = quantityTextView;
    this.colourTextView = colourTextView;
    this.priceView = priceView;
    this.sizeGuideButton = sizeGuideButton;
    this.sizeLayout = sizeLayout;
    this.sizeRecycler = sizeRecycler;
    this.sizeTextView = sizeTextView;
    this.successButtonLayout = successButtonLayout;
    this.checkoutButton = checkoutButton;
    this.addedToBagLayout = addedToBagLayout;
    this.productNameTextView = productNameTextView;
    this.viewBagButton = viewBagButton;
    this.productLayout = productLayout;
    this.dismissArea = dismissArea;
  }

  /**
   * Returns the RelativeLayout that bind received. When the binding comes from inflate, this is
   * the freshly inflated root, attached to parent only if attachToParent was true.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes are not turned into layout params, and the root
   * is left detached; the caller must add it to a container.
   */
  @NonNull
  public static AddToBasketDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination in which a null
    // parent is allowed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddToBasketDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate still uses parent to build the root's layout params but
    // returns the layout's own root. With true it would return parent, and bind would then search
    // the wrong view.
    View root = inflater.inflate(R.layout.dialog_add_basket, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException. With false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so an inflated layout that lacks a view fails exactly as
    // bind does.
    return bind(root);
  }

  /**
   * All 41 child views are required and none is optional, so a layout lacking any of them cannot
   * be bound. A view of the wrong type throws ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public static AddToBasketDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // Each step sets id before its lookup so that, on a break, id names the view that was missing.
    // Example: if add_to_basket_button is found but add_to_basket_close is not, the second check
    // breaks with id equal to R.id.add_to_basket_close, and the error names that id. Only the
    // first missing id in this order is reported, even when several are absent.
    missingId: {
      id = R.id.add_to_basket_button;
      // The lookup searches under rootView and returns null when no view there has the id. A null
      // passes the cast and is caught by the check below, and a subclass of the cast type also
      // passes.
      LanvetroButton addToBagButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (addToBagButton == null) {
        break missingId;
      }

      id = R.id.add_to_basket_close;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.added_to_bag_text_view;
      AppCompatTextView addedToBagText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (addedToBagText == null) {
        break missingId;
      }

      id = R.id.animation_img;
      AppCompatImageView animationImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (animationImage == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.basketDialogInStockTV;
      AppCompatTextView stockTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (stockTextView == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // This id comes from a different package's R class than the app's R used for every other
      // lookup, so the layout must use that package's cancel_button id for this view to be found.
      id = com.dorsalin.sdk.R.id.cancel_button;
      LanvetroButton continueShoppingButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (continueShoppingButton == null) {
        break missingId;
      }

      id = R.id.colour_recycler;
      RecyclerView colourRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (colourRecycler == null) {
        break missingId;
      }

      id = R.id.get_notified;
      AppCompatTextView getNotified = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (getNotified == null) {
        break missingId;
      }

      id = R.id.length_size_container;
      RelativeLayout legLengthLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (legLengthLayout == null) {
        break missingId;
      }

      id = R.id.length_size_label;
      AppCompatTextView legLengthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (legLengthTextView == null) {
        break missingId;
      }

      id = R.id.length_size_recycler;
      RecyclerView lengthSizeRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (lengthSizeRecycler == null) {
        break missingId;
      }

      id = R.id.main_button_layout;
      LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.notify_me_banner;
      ContentAssetView notifyMeBanner = (ContentAssetView) ViewBindings.findChildViewById(rootView, id);
      if (notifyMeBanner == null) {
        break missingId;
      }

      id = R.id.notify_me_cancel_button;
      LanvetroButton notifyMeCloseButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (notifyMeCloseButton == null) {
        break missingId;
      }

      id = R.id.notify_me_container;
      LinearLayout comingSoonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (comingSoonLayout == null) {
        break missingId;
      }

      id = R.id.notify_me_divider;
      View notifyMeDivider = ViewBindings.findChildViewById(rootView, id);
      if (notifyMeDivider == null) {
        break missingId;
      }

      id = R.id.notify_me_email;
      MaterialCheckBox notifyMeEmailCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (notifyMeEmailCheckBox == null) {
        break missingId;
      }

      id = R.id.notify_me_layout;
      RelativeLayout notifyMeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (notifyMeLayout == null) {
        break missingId;
      }

      id = R.id.notify_me_submit_button;
      LanvetroButton notifyMeButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (notifyMeButton == null) {
        break missingId;
      }

      id = R.id.notify_me_text;
      AppCompatTextView notifyMeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (notifyMeTitle == null) {
        break missingId;
      }

      // loadingLayout and progress_bar are distinct ids bound to different types; swapping them in the
      // layout throws ClassCastException.
      id = R.id.progress;
      RelativeLayout loadingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quantity_layout;
      RelativeLayout quantityLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.quantity_stepper;
      QuantityStepper quantityStepper = (QuantityStepper) ViewBindings.findChildViewById(rootView, id);
      if (quantityStepper == null) {
        break missingId;
      }

      id = R.id.quantity_text_view;
      AppCompatTextView quantityTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (quantityTextView == null) {
        break missingId;
      }

      id = R.id.selected_variation_label;
      AppCompatTextView colourTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (colourTextView == null) {
        break missingId;
      }

      id = R.id.selected_variation_price_label;
      PriceView priceView = (PriceView) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      // Named like a label but cast to LanvetroButton, so the view with this id must be a
      // LanvetroButton.
      id = R.id.size_guide_link_label;
      LanvetroButton sizeGuideButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (sizeGuideButton == null) {
        break missingId;
      }

      id = R.id.size_layout;
      RelativeLayout sizeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sizeLayout == null) {
        break missingId;
      }

      id = R.id.size_recycler;
      RecyclerView sizeRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sizeRecycler == null) {
        break missingId;
      }

      id = R.id.size_selected_label;
      AppCompatTextView sizeTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sizeTextView == null) {
        break missingId;
      }

      id = R.id.success_button_layout;
      LinearLayout successButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (successButtonLayout == null) {
        break missingId;
      }

      id = R.id.success_checkout_button;
      LanvetroButton checkoutButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = R.id.success_layout;
      LinearLayout addedToBagLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addedToBagLayout == null) {
        break missingId;
      }

      id = R.id.success_product_label;
      AppCompatTextView productNameTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (productNameTextView == null) {
        break missingId;
      }

      id = R.id.success_view_bag_button;
      LanvetroButton viewBagButton = (LanvetroButton) ViewBindings.findChildViewById(rootView, id);
      if (viewBagButton == null) {
        break missingId;
      }

      id = R.id.variation_layout;
      RelativeLayout productLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = R.id.dismiss_area;
      // Also kept uncast. This is the last lookup, so reaching the return below means all 41 views
      // were found.
      View dismissArea = ViewBindings.findChildViewById(rootView, id);
      if (dismissArea == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order exactly. Adjacent same-typed pairs such as
      // actionsLayout and contentLayout would swap silently. The root must also be a
      // RelativeLayout, or this cast throws.
      return new AddToBasketDialogBinding((RelativeLayout) rootView, addToBagButton,
          closeButton, addedToBagText, animationImage, animationView, stockTextView,
          buttonLayout, continueShoppingButton, colourRecycler, getNotified, legLengthLayout,
          legLengthTextView, lengthSizeRecycler, actionsLayout, contentLayout, notifyMeBanner,
          notifyMeCloseButton, comingSoonLayout, notifyMeDivider, notifyMeEmailCheckBox, notifyMeLayout,
          notifyMeButton, notifyMeTitle, loadingLayout, progressBar, quantityLayout, quantityStepper,
          quantityTextView, colourTextView, priceView, sizeGuideButton,
          sizeLayout, sizeRecycler, sizeTextView, successButtonLayout, checkoutButton,
          addedToBagLayout, productNameTextView, viewBagButton, productLayout, dismissArea);
    }
    // Reached only through a break, so id holds the missing view's value. getResourceName gives
    // the full package:type/entry name, so a layout without progress_bar produces a message ending
    // in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a plain NullPointerException, so a caller that wants to handle a missing view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
