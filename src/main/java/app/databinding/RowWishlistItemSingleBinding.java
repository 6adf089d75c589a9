package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.lanvetro.app.views.PriceView;
import com.dorsalin.sdk.R;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * A view Binding object class for a row_wishlist_item_single.xml layout file, which provides direct
 * access to the views in the file.
 */
public final class RowWishlistItemSingleBinding {
  /**
   * Holds the widgets displayed in the UI.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialCheckBox checkbox;

  /**
   * Declared as a plain View, so any view class carrying the divider ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView outOfStockText;

  @NonNull
  public final AppCompatImageView wishlistProductImage;

  @NonNull
  public final PriceView wishlistProductPrice;

  public RowWishlistItemSingleBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCheckBox checkbox, @NonNull View divider,
      @NonNull AppCompatTextView outOfStockText, @NonNull AppCompatImageView wishlistProductImage,
      @NonNull PriceView wishlistProductPrice) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.divider = divider;
    this.outOfStockText = outOfStockText;
    this.wishlistProductImage = wishlistProductImage;
    this.wishlistProductPrice = wishlistProductPrice;
  }

  /**
   * Retrieves the rootView field.
   *
   * @return The rootView RelativeLayout field.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the RelativeLayout.
   *
   * @param inflater The Layout inflater object instance. Cannot be null.
   * @return The RowWishlistItemSingleBinding object instance.
   */
  @NonNull
  public static RowWishlistItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root gets no layout params from a parent until one is added later.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and creates a RowWishlistItemSingleBinding object.
   *
   * @param inflater The borrowed Layout inflater object instance. Cannot be null.
   * @param parent The parent ViewGroup.
   * @param attachToParent Flag indicating whether to attach the view to the parent.
   * @return The created RowWishlistItemSingleBinding object instance.
   */
  @NonNull
  public static RowWishlistItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout and all IDs except checkbox use the fully qualified app R, because the imported R
    // belongs to another package.
    View root = inflater.inflate(com.gpshopper.boohooman.R.layout.row_wishlist_item_single, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite @Nullable, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the rootView and returns the binding object.
   *
   * @param rootView The View object instance. Cannot be null.
   * @return The created RowWishlistItemSingleBinding object instance.
   */
  @NonNull
  public static RowWishlistItemSingleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // checkbox is looked up with an ID from the imported R class, unlike the other views. The
      // layout's checkbox must carry that ID, or bind throws naming it.
      id = R.id.checkbox;
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.gpshopper.boohooman.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = com.gpshopper.boohooman.R.id.out_of_stock_text;
      AppCompatTextView outOfStockText = ViewBindings.findChildViewById(rootView, id);
      if (outOfStockText == null) {
        break missingId;
      }

      // wishlistProductImage is found by the ID wishlist_product.
      id = com.gpshopper.boohooman.R.id.wishlist_product;
      AppCompatImageView wishlistProductImage = ViewBindings.findChildViewById(rootView, id);
      if (wishlistProductImage == null) {
        break missingId;
      }

      id = com.gpshopper.boohooman.R.id.wishlist_product_price;
      PriceView wishlistProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (wishlistProductPrice == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new RowWishlistItemSingleBinding((RelativeLayout) rootView, checkbox, divider,
          outOfStockText, wishlistProductImage, wishlistProductPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
