/*
 * Holds the views of a product carousel cell, found by id when the binding is made, and binds no
 * expressions. The product and item model setters only store their values, and executeBindings
 * only clears the pending flag that invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gpshopper.boohooman.R;
import app.content2.ContentActions;
import app.product2.BaseProduct;

/**
 * Concrete binding for item_product_double_carousel. The view holder sets the views itself, so no
 * expressions are bound.
 */
public class ProductBindingImpl extends ItemProductDoubleCarouselBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // Maps view ids to their slot in the bindings array. Slot 0 is the root.
  public static final SparseIntArray sViewsWithIds;
  static {
    // The largest slot given here is 6, which is why the constructor asks mapBindings for 7 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frame_layout, 1);
    sViewsWithIds.put(R.id.image_view, 2);
    sViewsWithIds.put(R.id.wishlist_heart, 3);
    sViewsWithIds.put(R.id.notify_me_view, 4);
    sViewsWithIds.put(R.id.title_text, 5);
    sViewsWithIds.put(R.id.price_view, 6);
  }

  /**
   * -1 sets every bit, so hasPendingBindings reports true until the constructor's invalidateAll
   * narrows it to 0x4 and the first executeBindings clears it.
   */
  public long dirtyFlags = -1;

  public ProductBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public ProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.FrameLayout) bindings[1]
      , (com.lanvetro.app.views.NotifyMeView) bindings[4]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (com.lanvetro.app.views.PriceView) bindings[6]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
      , (com.lanvetro.app.views.WishlistHeartView) bindings[3]
      );
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setItemModel(ContentActions itemModel) {
    // No dirty bit is set and no rebind is requested, so a new item model changes no view on its
    // own.
    this.mItemModel = itemModel;
  }

  @Override
  public void setProduct(BaseProduct product) {
    // Like setItemModel, this only stores the product and leaves the views as they are.
    this.mProduct = product;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing to 0 is all this does, so hasPendingBindings returns false until the next
    // invalidateAll.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
