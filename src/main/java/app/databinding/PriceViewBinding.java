/*
 * View binding for the price view layout. inflate inflates view_price detached, adds it to the
 * parent when asked, then calls bind. bind finds seven child views by id in a fixed order and
 * builds the binding with the root cast to LinearLayout. Each lookup records its id before
 * searching, so the first view not found ends the labelled block and the method throws a
 * NullPointerException naming that id's resource. No partial binding is ever returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.gpshopper.boohooman.R;
import androidx.viewbinding.ViewBindings;

public final class PriceViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView discount;

  @NonNull
  public final AppCompatTextView oldPrice;

  @NonNull
  public final AppCompatTextView oldPriceNewRow;

  @NonNull
  public final LinearLayout oldPriceSmallScreen;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final LinearLayout priceView;

  @NonNull
  public final AppCompatTextView pricingAsterisk;

  public PriceViewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView discount,
      @NonNull AppCompatTextView oldPrice, @NonNull AppCompatTextView oldPriceNewRow,
      @NonNull LinearLayout oldPriceSmallScreen, @NonNull AppCompatTextView price,
      @NonNull LinearLayout priceView, @NonNull AppCompatTextView pricingAsterisk) {
    this.rootView = rootView;
    this.discount = discount;
    this.oldPrice = oldPrice;
    this.oldPriceNewRow = oldPriceNewRow;
    this.oldPriceSmallScreen = oldPriceSmallScreen;
    this.price = price;
    this.priceView = priceView;
    this.pricingAsterisk = pricingAsterisk;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the returned view is the layout root bind expects; adding
    // it afterwards attaches it the same way. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters only for the error: if both discount and price are absent, the
    // exception names discount, which is checked first.
    missingId: {
      id = R.id.discount;
      AppCompatTextView discount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.old_price;
      AppCompatTextView oldPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.old_price_new_row;
      AppCompatTextView oldPriceNewRow = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (oldPriceNewRow == null) {
        break missingId;
      }

      id = R.id.old_price_small_screen;
      LinearLayout oldPriceSmallScreen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (oldPriceSmallScreen == null) {
        break missingId;
      }

      id = R.id.price;
      AppCompatTextView price = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_view;
      LinearLayout priceView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.pricing_asterisk;
      AppCompatTextView pricingAsterisk = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (pricingAsterisk == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-id error.
      return new PriceViewBinding((LinearLayout) rootView, discount, oldPrice, oldPriceNewRow,
          oldPriceSmallScreen, price, priceView, pricingAsterisk);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
