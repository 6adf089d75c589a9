/*
 * Wraps one inflated dialog_boo_product layout in an object that holds a typed reference to each
 * of its 32 looked-up child views, plus the RelativeLayout root. inflate builds the view tree and
 * hands it straight to bind. bind looks up every child by id in a fixed order, and only when all
 * lookups succeed does it call the constructor, which just stores the references. Callers can also
 * pass an already inflated root to bind directly. All fields are final, so a binding keeps
 * pointing at the views found when it was created.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.views.PriceView;
import com.lanvetro.app.views.QuantityStepper;
import com.lanvetro.app.views.contentslot.ContentAssetView;

/**
 * Holds the views of dialog_boo_product, the add-to-bag sheet. bind throws when a view is missing.
 */
public final class DialogBooProductBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind fills it by casting the root it was given, and getRoot
   * returns it unchanged.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final MaterialButton addToBagButton;

  @NonNull
  public final LinearLayout addedToBagLayout;

  @NonNull
  public final MaterialButton checkoutButton;

  /**
   * Typed as an image view, not a button class, so it has no button-specific API.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RecyclerView colourRecycler;

  @NonNull
  public final AppCompatTextView colourTextView;

  @NonNull
  public final LinearLayout comingSoonLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialButton continueShoppingButton;

  /**
   * Declared as a plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View dismissArea;

  @NonNull
  public final LinearLayout legLengthLayout;

  @NonNull
  public final AppCompatTextView legLengthTextView;

  @NonNull
  public final RecyclerView lengthSizeRecycler;

  /**
   * A FrameLayout rather than a LinearLayout like most of the other sections, so it is a distinct
   * field type when passed to the constructor.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ContentAssetView notifyMeBanner;

  @NonNull
  public final MaterialButton notifyMeButton;

  @NonNull
  public final AppCompatImageView notifyMeCloseButton;

  @NonNull
  public final AppCompatCheckBox notifyMeEmailCheckBox;

  @NonNull
  public final LinearLayout notifyMeLayout;

  @NonNull
  public final AppCompatTextView notifyMeTitle;

  @NonNull
  public final PriceView priceView;

  @NonNull
  public final LinearLayout productLayout;

  @NonNull
  public final AppCompatTextView productNameTextView;

  @NonNull
  public final RelativeLayout quantityLayout;

  /**
   * A custom view class from the app's views package; its lookup in bind fails with
   * ClassCastException, not a null, if the view with this id has another class.
   */
  @NonNull
  public final QuantityStepper quantityStepper;

  @NonNull
  public final AppCompatTextView quantityTextView;

  /**
   * Typed as a text view despite the field name, so only TextView methods are available on it.
   */
  @NonNull
  public final AppCompatTextView sizeGuideButton;

  @NonNull
  public final RecyclerView sizeRecycler;

  @NonNull
  public final AppCompatTextView sizeTextView;

  @NonNull
  public final AppCompatTextView stockTextView;

  @NonNull
  public final MaterialButton viewBagButton;

  public DialogBooProductBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout actionsLayout, @NonNull MaterialButton addToBagButton, @NonNull LinearLayout addedToBagLayout, @NonNull MaterialButton checkoutButton, @NonNull AppCompatImageView closeButton, @NonNull RecyclerView colourRecycler, @NonNull AppCompatTextView colourTextView, @NonNull LinearLayout comingSoonLayout, @NonNull LinearLayout contentLayout, @NonNull MaterialButton continueShoppingButton, @NonNull View dismissArea, @NonNull LinearLayout legLengthLayout, @NonNull AppCompatTextView legLengthTextView, @NonNull RecyclerView lengthSizeRecycler, @NonNull FrameLayout loadingLayout, @NonNull ContentAssetView notifyMeBanner, @NonNull MaterialButton notifyMeButton, @NonNull AppCompatImageView notifyMeCloseButton, @NonNull AppCompatCheckBox notifyMeEmailCheckBox, @NonNull LinearLayout notifyMeLayout, @NonNull AppCompatTextView notifyMeTitle, @NonNull PriceView priceView, @NonNull LinearLayout productLayout, @NonNull AppCompatTextView productNameTextView, @NonNull RelativeLayout quantityLayout, @NonNull QuantityStepper quantityStepper, @NonNull AppCompatTextView quantityTextView, @NonNull AppCompatTextView sizeGuideButton, @NonNull RecyclerView sizeRecycler, @NonNull AppCompatTextView sizeTextView, @NonNull AppCompatTextView stockTextView, @NonNull MaterialButton viewBagButton) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.addToBagButton = addToBagButton;
    this.addedToBagLayout = addedToBagLayout;
    this.checkoutButton = checkoutButton;
    this.closeButton = closeButton;
    this.colourRecycler = colourRecycler;
    this.colourTextView = colourTextView;
    this.comingSoonLayout = comingSoonLayout;
    this.contentLayout = contentLayout;
    this.continueShoppingButton = continueShoppingButton;
    this.dismissArea = dismissArea;
    this.legLengthLayout = legLengthLayout;
    this.legLengthTextView = legLengthTextView;
    this.lengthSizeRecycler = lengthSizeRecycler;
    this.loadingLayout = loadingLayout;
    this.notifyMeBanner = notifyMeBanner;
    this.notifyMeButton = notifyMeButton;
    this.notifyMeCloseButton = notifyMeCloseButton;
    this.notifyMeEmailCheckBox = notifyMeEmailCheckBox;
    this.notifyMeLayout = notifyMeLayout;
    this.notifyMeTitle = notifyMeTitle;
    this.priceView = priceView;
    this.productLayout = productLayout;
    this.productNameTextView = productNameTextView;
    this.quantityLayout = quantityLayout;
    this.quantityStepper = quantityStepper;
    this.quantityTextView = quantityTextView;
    this.sizeGuideButton = sizeGuideButton;
    this.sizeRecycler = sizeRecycler;
    this.sizeTextView = sizeTextView;
    this.stockTextView = stockTextView;
    this.viewBagButton = viewBagButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout handed to the constructor, which is the view a caller
    // attaches to a dialog or parent.
    return rootView;
  }

  @NonNull
  public static DialogBooProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBooProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, because LayoutInflater
    // returns the parent instead of the layout root when attachToRoot is true, and bind needs the
    // layout root. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.dialog_boo_product, parent, false);
    // Attaching requires a non-null parent: with attachToParent true and parent null, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Can throw NullPointerException from bind if the inflated layout lacks any of the expected
    // ids.
    return bind(root);
  }

  @NonNull
  public static DialogBooProductBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that just failed.
    int id;
    // Each step assigns id before looking it up and breaks out on null, so the remaining lookups
    // are skipped and the first missing view in this order is the one reported. For example, if
    // add_to_bag_button is absent, id stays at that value when the block exits. The block's end is
    // reached only through a break, because the success path returns.
    missingId: {
      id = R.id.actions_layout;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. Its generic result is cast to the variable's type, so a view with the right id but
      // a different class throws ClassCastException here instead of returning null.
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.add_to_bag_button;
      MaterialButton addToBagButton = ViewBindings.findChildViewById(rootView, id);
      if (addToBagButton == null) {
        break missingId;
      }

      id = R.id.added_to_bag_layout;
      LinearLayout addedToBagLayout = ViewBindings.findChildViewById(rootView, id);
      if (addedToBagLayout == null) {
        break missingId;
      }

      id = R.id.checkout_button;
      MaterialButton checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.colour_recycler;
      RecyclerView colourRecycler = ViewBindings.findChildViewById(rootView, id);
      if (colourRecycler == null) {
        break missingId;
      }

      id = R.id.colour_text_view;
      AppCompatTextView colourTextView = ViewBindings.findChildViewById(rootView, id);
      if (colourTextView == null) {
        break missingId;
      }

      id = R.id.coming_soon_layout;
      LinearLayout comingSoonLayout = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.continue_shopping_button;
      MaterialButton continueShoppingButton = ViewBindings.findChildViewById(rootView, id);
      if (continueShoppingButton == null) {
        break missingId;
      }

      id = R.id.dismiss_area;
      // Accepts any View subclass, so this lookup can fail only when the id is absent.
      View dismissArea = ViewBindings.findChildViewById(rootView, id);
      if (dismissArea == null) {
        break missingId;
      }

      id = R.id.leg_length_layout;
      LinearLayout legLengthLayout = ViewBindings.findChildViewById(rootView, id);
      if (legLengthLayout == null) {
        break missingId;
      }

      id = R.id.leg_length_text_view;
      AppCompatTextView legLengthTextView = ViewBindings.findChildViewById(rootView, id);
      if (legLengthTextView == null) {
        break missingId;
      }

      id = R.id.length_size_recycler;
      RecyclerView lengthSizeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (lengthSizeRecycler == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.notify_me_banner;
      // The custom banner view follows the same rule: a wrong class for this id throws at the
      // assignment, not through the missing-view path.
      ContentAssetView notifyMeBanner = ViewBindings.findChildViewById(rootView, id);
      if (notifyMeBanner == null) {
        break missingId;
      }

      id = R.id.notify_me_button;
      MaterialButton notifyMeButton = ViewBindings.findChildViewById(rootView, id);
      if (notifyMeButton == null) {
        break missingId;
      }

      id = R.id.notify_me_close_button;
      AppCompatImageView notifyMeCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (notifyMeCloseButton == null) {
        break missingId;
      }

      id = R.id.notify_me_email_check_box;
      AppCompatCheckBox notifyMeEmailCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (notifyMeEmailCheckBox == null) {
        break missingId;
      }

      id = R.id.notify_me_layout;
      LinearLayout notifyMeLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifyMeLayout == null) {
        break missingId;
      }

      id = R.id.notify_me_title;
      AppCompatTextView notifyMeTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifyMeTitle == null) {
        break missingId;
      }

      id = R.id.price_view;
      PriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.product_layout;
      LinearLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = R.id.product_name_text_view;
      AppCompatTextView productNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (productNameTextView == null) {
        break missingId;
      }

      id = R.id.quantity_layout;
      RelativeLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.quantity_stepper;
      // Same lookup as the others; the result is not used until every later lookup has also
      // succeeded.
      QuantityStepper quantityStepper = ViewBindings.findChildViewById(rootView, id);
      if (quantityStepper == null) {
        break missingId;
      }

      id = R.id.quantity_text_view;
      AppCompatTextView quantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (quantityTextView == null) {
        break missingId;
      }

      id = R.id.size_guide_button;
      AppCompatTextView sizeGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (sizeGuideButton == null) {
        break missingId;
      }

      id = R.id.size_recycler;
      RecyclerView sizeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sizeRecycler == null) {
        break missingId;
      }

      id = R.id.size_text_view;
      AppCompatTextView sizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (sizeTextView == null) {
        break missingId;
      }

      id = R.id.stock_text_view;
      AppCompatTextView stockTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockTextView == null) {
        break missingId;
      }

      id = R.id.view_bag_button;
      // The last lookup; passing it means all 32 children were found.
      MaterialButton viewBagButton = ViewBindings.findChildViewById(rootView, id);
      if (viewBagButton == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout only after all lookups succeed, so a root of another
      // class throws ClassCastException here rather than the missing-view exception.
      return new DialogBooProductBinding((RelativeLayout) rootView, actionsLayout, addToBagButton, addedToBagLayout, checkoutButton, closeButton, colourRecycler, colourTextView, comingSoonLayout, contentLayout, continueShoppingButton, dismissArea, legLengthLayout, legLengthTextView, lengthSizeRecycler, loadingLayout, notifyMeBanner, notifyMeButton, notifyMeCloseButton, notifyMeEmailCheckBox, notifyMeLayout, notifyMeTitle, priceView, productLayout, productNameTextView, quantityLayout, quantityStepper, quantityTextView, sizeGuideButton, sizeRecycler, sizeTextView, stockTextView, viewBagButton);
    }
    // Reached only through a break. getResourceName turns the int id into its full name in the
    // form package:id/entry_name, and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resolved name appended, so the message identifies
    // which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
