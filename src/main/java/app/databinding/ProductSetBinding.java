/*
 * Maps 14 views of a product-set row into the superclass and writes one value: the bound
 * PDPProduct's title, into colorLabel. bindProduct() stores the product, sets dirty bit 0x1 and
 * requests a rebind. executeBindings() takes a snapshot of the flags, clears them, and sets the
 * text when bit 0x1 or bit 0x2 is present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.app.views.PriceView;
import com.lanvetro.app.views.SwatchPreview;
import com.lanvetro.app.views.WishlistHeartView;
import com.lanvetro.app.views.contentslot.ContentAssetView;
import com.lanvetro.mobile.service.retro.model.product.PDPProduct;

/**
 * executeBindings() sets only colorLabel. The other row views are passed to the superclass and get
 * no values here.
 */
public class ProductSetBinding extends ProductSetRowBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps plain ids to binding slots 2 through 13; slots 0 (root) and 1 are not listed here.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.gpshopper.boohooman.R.id.product_set_image, 2);
    sViewsWithIds.put(com.gpshopper.boohooman.R.id.product_set_wishlist, 3);
    sViewsWithIds.put(com.gpshopper.boohooman.R.id.product_set_price, 4);
    sViewsWithIds.put(com.gpshopper.boohooman.R.id.product_set_swatches, 5);
    sViewsWithIds.put(com.gpshopper.boohooman.R.id.product_set_stock, 6);
    sViewsWithIds.put(com.gpshopper.boohooman.R.id.product_set_add_to_bag_button, 7);
    sViewsWithIds.put(com.gpshopper.boohooman.R.id.product_set_open_detail_layout, 8);
    sViewsWithIds.put(com.gpshopper.boohooman.R.id.product_set_details_button, 9);
    sViewsWithIds.put(com.gpshopper.boohooman.R.id.product_set_detail_icon, 10);
    sViewsWithIds.put(com.gpshopper.boohooman.R.id.product_set_details_content_asset, 11);
    sViewsWithIds.put(com.gpshopper.boohooman.R.id.view, 12);
    sViewsWithIds.put(com.gpshopper.boohooman.R.id.call_out_message, 13);
  }
  // views
  public final ConstraintLayout root;
  public long mDirtyFlags = -1L;

  public ProductSetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 14 is the highest slot index in sViewsWithIds, 13, plus one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  public ProductSetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order, not slot order. For example, slot 13
    // comes first and slot 1 comes eleventh.
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[13]
        , (LanvetroButton) bindings[7]
        , (AppCompatImageView) bindings[10]
        , (LanvetroButton) bindings[9]
        , (ContentAssetView) bindings[11]
        , (AppCompatImageView) bindings[2]
        , (FrameLayout) bindings[8]
        , (PriceView) bindings[4]
        , (AppCompatTextView) bindings[6]
        , (SwatchPreview) bindings[5]
        , (AppCompatTextView) bindings[1]
        , (WishlistHeartView) bindings[3]
        , (View) bindings[12]
        );
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.colorLabel.setTag(null);

    setRootTag(root);
    // Replaces the initial -1 with 2, which still passes the 0x3 mask, so the title is written on
    // the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks a full rebind and 0x1 a new product, and the 0x3 mask in executeBindings() covers both. The
      // initial -1 sets every bit, so the first pass runs as well.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Returns true for every id without storing anything; a product reaches this class only
    // through bindProduct().
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so only bindProduct() and invalidateAll() schedule
    // rebinds.
    return false;
  }

  @Override
  public void bindProduct(PDPProduct product) {
    this.mProduct = product;
    synchronized(this) {
      mDirtyFlags |= 1;
    }
    // 23 is the property id reported for the product change.
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Snapshot, then clear under the lock, so a bindProduct during executeBindings() keeps its bit for the
      // next pass.
      mDirtyFlags = 0;
    }
    java.lang.String productProductTitle = null;
    PDPProduct product = mProduct;

    if ((dirtyFlags & 0x3L) != 0) {



      // A null product leaves the title null, which clears colorLabel's text on the next pass.
      if (product != null) {
        // read product.productTitle
        productProductTitle = product.getProductTitle();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.colorLabel, productProductTitle);
    }
  }
}
