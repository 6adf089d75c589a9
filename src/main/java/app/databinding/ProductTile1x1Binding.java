/*
 * Holds typed references to the twenty child views of the row_plp_1x1 layout. inflate creates the
 * layout and passes its root to bind. bind checks the required views one by one in a fixed order
 * and constructs the holder only when every lookup succeeds. A missing view ends the checks early
 * and raises a NullPointerException carrying that view's resource name. A layout change that drops
 * or renames an id therefore surfaces at bind time rather than when the view is first used.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.lanvetro.app.views.NotifyMeFabView;
import com.lanvetro.app.views.PriceView;
import com.lanvetro.app.views.SwatchPreview;
import com.lanvetro.app.views.WishlistHeartView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gpshopper.boohooman.R;

public final class ProductTile1x1Binding {
  /**
   * The inflated root itself, returned by getRoot; every other field is a view found beneath it.
   */
  public final ConstraintLayout rootView;

  /**
   * Each field is typed to the class expected in the layout. The value from findChildViewById is
   * cast on assignment, so a view of the wrong class fails in bind with a ClassCastException
   * rather than coming back null.
   */
  public final Space comingSoonSpace;

  public final AppCompatTextView discountPercentage1x1Text;

  public final ConstraintLayout fabContainer;

  public final Space fabSpace;

  public final AppCompatTextView fromTextLayout;

  /**
   * Typed as a plain View, so any view class in the layout satisfies it.
   */
  public final View imageBottomDivider;

  public final ConstraintLayout price1x1Layout;

  public final FloatingActionButton product1x1BuyBtn;

  public final AppCompatImageView product1x1Image;

  public final NotifyMeFabView product1x1NotifyMeBtn;

  public final AppCompatTextView product1x1Overlay;

  public final PriceView product1x1Price;

  public final AppCompatTextView product1x1PrimaryOverlay;

  public final AppCompatTextView product1x1SecondaryOverlay;

  public final AppCompatImageView product1x1Share;

  public final SwatchPreview product1x1SwatchPreview;

  public final AppCompatTextView product1x1Title;

  public final AppCompatTextView product1x1TitleSecondLine;

  public final WishlistHeartView product1x1Wishlist;

  public final AppCompatTextView productSalesTag1x1;

  /**
   * Stores the references without checking them; bind is the path that guarantees none of them is
   * null.
   */
  public ProductTile1x1Binding(ConstraintLayout rootView, Space comingSoonSpace,
      AppCompatTextView discountPercentage1x1Text, ConstraintLayout fabContainer, Space fabSpace,
      AppCompatTextView fromTextLayout, View imageBottomDivider,
      ConstraintLayout price1x1Layout, FloatingActionButton product1x1BuyBtn,
      AppCompatImageView product1x1Image, NotifyMeFabView product1x1NotifyMeBtn,
      AppCompatTextView product1x1Overlay, PriceView product1x1Price,
      AppCompatTextView product1x1PrimaryOverlay, AppCompatTextView product1x1SecondaryOverlay,
      AppCompatImageView product1x1Share, SwatchPreview product1x1SwatchPreview,
      AppCompatTextView product1x1Title, AppCompatTextView product1x1TitleSecondLine,
      WishlistHeartView product1x1Wishlist, AppCompatTextView productSalesTag1x1) {
    this.rootView = rootView;
    this.comingSoonSpace = comingSoonSpace;
    this.discountPercentage1x1Text = discountPercentage1x1Text;
    this.fabContainer = fabContainer;
    this.fabSpace = fabSpace;
    this.fromTextLayout = fromTextLayout;
    this.imageBottomDivider = imageBottomDivider;
    this.price1x1Layout = price1x1Layout;
    this.product1x1BuyBtn = product1x1BuyBtn;
    this.product1x1Image = product1x1Image;
    this.product1x1NotifyMeBtn = product1x1NotifyMeBtn;
    this.product1x1Overlay = product1x1Overlay;
    this.product1x1Price = product1x1Price;
    this.product1x1PrimaryOverlay = product1x1PrimaryOverlay;
    this.product1x1SecondaryOverlay = product1x1SecondaryOverlay;
    this.product1x1Share = product1x1Share;
    this.product1x1SwatchPreview = product1x1SwatchPreview;
    this.product1x1Title = product1x1Title;
    this.product1x1TitleSecondLine = product1x1TitleSecondLine;
    this.product1x1Wishlist = product1x1Wishlist;
    this.productSalesTag1x1 = productSalesTag1x1;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProductTile1x1Binding inflate(LayoutInflater inflater) {
    // Without a parent, the root's layout parameters from the XML are ignored and the row stays
    // detached.
    return inflate(inflater, null, false);
  }

  public static ProductTile1x1Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the row itself, so the returned view is the row and not the
    // parent, and bind receives it even when attachToParent is true.
    View root = inflater.inflate(R.layout.row_plp_1x1, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; the one-argument inflate passes
      // false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductTile1x1Binding bind(View rootView) {
    // Remembers the id of the first missing view for the error message.
    int id;
    // Lookups run in the order of the fields. Each break leaves id set to the view that failed, so
    // only the first missing view is reported, even if several are absent.
    missingId: {
      id = R.id.coming_soon_space;
      // findChildViewById searches the views beneath the root rather than the root itself, so the
      // views need not be direct children of the root.
      Space comingSoonSpace = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonSpace == null) {
        break missingId;
      }

      id = R.id.discount_percentage_1x1_text;
      AppCompatTextView discountPercentage1x1Text = ViewBindings.findChildViewById(rootView, id);
      if (discountPercentage1x1Text == null) {
        break missingId;
      }

      id = R.id.fab_container;
      ConstraintLayout fabContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabContainer == null) {
        break missingId;
      }

      id = R.id.fab_space;
      Space fabSpace = ViewBindings.findChildViewById(rootView, id);
      if (fabSpace == null) {
        break missingId;
      }

      id = R.id.from_text_layout;
      AppCompatTextView fromTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromTextLayout == null) {
        break missingId;
      }

      id = R.id.image_bottom_divider;
      View imageBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomDivider == null) {
        break missingId;
      }

      id = R.id.price_1x1_layout;
      ConstraintLayout price1x1Layout = ViewBindings.findChildViewById(rootView, id);
      if (price1x1Layout == null) {
        break missingId;
      }

      id = R.id.product_1x1_buy_btn;
      FloatingActionButton product1x1BuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (product1x1BuyBtn == null) {
        break missingId;
      }

      id = R.id.product_1x1_image;
      AppCompatImageView product1x1Image = ViewBindings.findChildViewById(rootView, id);
      if (product1x1Image == null) {
        break missingId;
      }

      id = R.id.product_1x1_notify_me_btn;
      NotifyMeFabView product1x1NotifyMeBtn = ViewBindings.findChildViewById(rootView, id);
      if (product1x1NotifyMeBtn == null) {
        break missingId;
      }

      id = R.id.product_1x1_overlay;
      AppCompatTextView product1x1Overlay = ViewBindings.findChildViewById(rootView, id);
      if (product1x1Overlay == null) {
        break missingId;
      }

      id = R.id.product_1x1_price;
      PriceView product1x1Price = ViewBindings.findChildViewById(rootView, id);
      if (product1x1Price == null) {
        break missingId;
      }

      id = R.id.product_1x1_primary_overlay;
      AppCompatTextView product1x1PrimaryOverlay = ViewBindings.findChildViewById(rootView, id);
      if (product1x1PrimaryOverlay == null) {
        break missingId;
      }

      id = R.id.product_1x1_secondary_overlay;
      AppCompatTextView product1x1SecondaryOverlay = ViewBindings.findChildViewById(rootView, id);
      if (product1x1SecondaryOverlay == null) {
        break missingId;
      }

      id = R.id.product_1x1_share;
      AppCompatImageView product1x1Share = ViewBindings.findChildViewById(rootView, id);
      if (product1x1Share == null) {
        break missingId;
      }

      id = R.id.product_1x1_swatch_preview;
      SwatchPreview product1x1SwatchPreview = ViewBindings.findChildViewById(rootView, id);
      if (product1x1SwatchPreview == null) {
        break missingId;
      }

      id = R.id.product_1x1_title;
      AppCompatTextView product1x1Title = ViewBindings.findChildViewById(rootView, id);
      if (product1x1Title == null) {
        break missingId;
      }

      id = R.id.product_1x1_title_second_line;
      AppCompatTextView product1x1TitleSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (product1x1TitleSecondLine == null) {
        break missingId;
      }

      id = R.id.product_1x1_wishlist;
      WishlistHeartView product1x1Wishlist = ViewBindings.findChildViewById(rootView, id);
      if (product1x1Wishlist == null) {
        break missingId;
      }

      id = R.id.product_sales_tag_1x1;
      AppCompatTextView productSalesTag1x1 = ViewBindings.findChildViewById(rootView, id);
      if (productSalesTag1x1 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups have succeeded. The root is cast here, so a layout
      // whose top element is not a ConstraintLayout fails with a ClassCastException.
      return new ProductTile1x1Binding((ConstraintLayout) rootView, comingSoonSpace,
          discountPercentage1x1Text, fabContainer, fabSpace, fromTextLayout, imageBottomDivider,
          price1x1Layout, product1x1BuyBtn, product1x1Image, product1x1NotifyMeBtn,
          product1x1Overlay, product1x1Price, product1x1PrimaryOverlay, product1x1SecondaryOverlay,
          product1x1Share, product1x1SwatchPreview, product1x1Title, product1x1TitleSecondLine,
          product1x1Wishlist, productSalesTag1x1);
    }
    // Converts the remembered id into its resource name for the message; for example, a row
    // lacking the share image reports the name of product_1x1_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
