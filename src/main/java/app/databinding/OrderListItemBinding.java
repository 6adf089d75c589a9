/*
 * Concrete data binding for one row in an order list. setOrderItem stores the model, sets dirty
 * bit 1 and requests a rebind. executeBindings then copies and clears the flags under the lock,
 * reads the item's images, total, date and SKUs, derives visibilities from the image and SKU
 * counts, and writes text, images and visibilities to the views. invalidateAll sets bit 2, and the
 * mask 0x3 covers both bits, so either one triggers the full recompute.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanvetro.app.utils.GlideImageView;
import com.lanvetro.app.views.LanvetroButton;
import com.lanvetro.mobile.service.retro.model.OrderListItem;
import com.gpshopper.boohooman.R;

import java.util.ArrayList;

public class OrderListItemBinding
  extends OrderItemBinding
{
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts with every bit set, so the binding counts as dirty from the moment it exists.
   */
  public long mDirtyFlags = -1L;
  @NonNull
  public final ConstraintLayout mboundView0;
  
  public OrderListItemBinding(DataBindingComponent bindingComponent, @NonNull View root)
  {
    // Sixteen slots: index 0 is the root and indexes 7 to 15 come from the IDs registered in the
    // static block.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  
  public OrderListItemBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (View)bindings[12], (AppCompatTextView)bindings[6], (AppCompatTextView)bindings[13], (GlideImageView)bindings[3], (GlideImageView)bindings[4], (GlideImageView)bindings[5], (LinearLayout)bindings[11], (AppCompatTextView)bindings[1], (LinearLayout)bindings[7], (AppCompatTextView)bindings[10], (AppCompatTextView)bindings[2], (AppCompatTextView)bindings[8], (AppCompatTextView)bindings[9], (LanvetroButton)bindings[14], (ImageButton)bindings[15]);
    this.titleText.setTag(null);
    this.productImage.setTag(null);
    this.secondImage.setTag(null);
    this.thirdImage.setTag(null);
    this.mboundView0 = ((ConstraintLayout)bindings[0]);
    this.mboundView0.setTag(null);
    this.dateText.setTag(null);
    this.priceText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public void executeBindings()
  {
    long dirtyFlags = 0L;
    synchronized (this)
    {
      // The flags are copied and cleared inside one lock, so a setOrderItem call made during this
      // pass sets its bit again and causes another pass rather than being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    // The item is read once into a local, so the whole pass works from a single item even if
    // setOrderItem replaces it meanwhile.
    OrderListItem orderItem = this.mOrderItem;
    
    // With a null item, the counts stay at 0 and the strings at null. The derived values then
    // trace to extraSkus -3 and overflowCount "+-3", titleText GONE, and the three images
    // INVISIBLE.
    int extraSkus = 0;
    String productImageOne = null;
    String overflowCount = null;
    int visibleImagesCount = 0;
    
    String productImageTwo = null;
    String orderTotalMoney = null;
    String productImageThree = null;
    ArrayList<String> imageUrls = null;
    String date = null;
    int productImageTwoVisibility = 0;
    int productImageThreeVisibility = 0;
    int totalSkus = 0;
    ArrayList<String> productSkus = null;
    int productImageOneVisibility = 0;
    int overflowVisibility = 0;
    if ((dirtyFlags & 0x3) != 0L)
    {
      if (orderItem != null)
      {
        // Image indexes 0, 1 and 2 are requested whatever the size of the URL list.
        productImageOne = orderItem.getImage(0);
        productImageTwo = orderItem.getImage(1);
        productImageThree = orderItem.getImage(2);
        orderTotalMoney = orderItem.getOrderTotalFormatted();
        imageUrls = orderItem.getProductImageUrls();
        date = orderItem.getLocalisedDate(getRoot().getContext());
        productSkus = orderItem.getProductSkus();
      }
      if (imageUrls != null) {
        visibleImagesCount = imageUrls.size();
      }
      if (productSkus != null) {
        totalSkus = productSkus.size();
      }
      // By code rather than by name, the thresholds are: more than one image, more than zero
      // images, more than two images, and more than three SKUs. For example, 2 URLs and 5 SKUs
      // give true, true, false, true and extraSkus 2.
      boolean imagesCountIsPositive = visibleImagesCount > 1;
      boolean overThree = visibleImagesCount > 0;
      boolean atLeastOne = visibleImagesCount > 2;
      extraSkus = totalSkus - 3;
      boolean overThreeSkus = totalSkus > 3;
      if ((dirtyFlags & 0x3) != 0L)
      {
        if (imagesCountIsPositive) {
          dirtyFlags |= 128L;
        } else {
          dirtyFlags |= 64L;
        }
      }
      if ((dirtyFlags & 0x3) != 0L)
      {
        if (overThree) {
          dirtyFlags |= 512L;
        } else {
          dirtyFlags |= 256L;
        }
      }
      if ((dirtyFlags & 0x3) != 0L)
      {
        if (atLeastOne) {
          dirtyFlags |= 32L;
        } else {
          dirtyFlags |= 16L;
        }
      }
      if ((dirtyFlags & 0x3) != 0L)
      {
        if (overThreeSkus) {
          dirtyFlags |= 8L;
        } else {
          dirtyFlags |= 4L;
        }
      }
      // 0 is View.VISIBLE, 4 is INVISIBLE and 8 is GONE, so the hidden images keep their space in
      // the row while a hidden titleText is removed from layout. With 2 URLs, secondImage and
      // thirdImage are visible and productImage is invisible.
      productImageTwoVisibility = imagesCountIsPositive ? 0 : 4;
      productImageThreeVisibility = overThree ? 0 : 4;
      overflowVisibility = atLeastOne ? 0 : 4;
      // The string is built even with three or fewer SKUs: 3 SKUs give "+0". In that case
      // titleText is set to GONE, so the text is not shown.
      overflowCount = String.format("+%s", new Object[] { Integer.valueOf(extraSkus) });
      if (overThreeSkus) {
        productImageOneVisibility = 0;
      } else {
        productImageOneVisibility = 8;
      }
    }
    // Uses the same mask as above, so views are written only on a pass that recomputed the values,
    // and a pass with no dirty bit leaves them as they were.
    if ((dirtyFlags & 0x3) != 0L)
    {
      // Pairings are exactly as written: productImage loads URL index 2 and thirdImage index 0.
      // dateText receives the date and priceText the formatted total.
      TextViewBindingAdapter.setText(this.titleText, overflowCount);
      this.titleText.setVisibility(productImageOneVisibility);
      this.productImage.setVisibility(overflowVisibility);
      GlideImageView.loadImage(this.productImage, productImageThree);
      this.secondImage.setVisibility(productImageTwoVisibility);
      GlideImageView.loadImage(this.secondImage, productImageTwo);
      this.thirdImage.setVisibility(productImageThreeVisibility);
      GlideImageView.loadImage(this.thirdImage, productImageOne);
      TextViewBindingAdapter.setText(this.dateText, date);
      TextViewBindingAdapter.setText(this.priceText, orderTotalMoney);
    }
  }
  
  @Override
  public void setOrderItem(@Nullable OrderListItem OrderItem)
  {
    // Stored before the lock is taken; executeBindings picks it up when the requested rebind runs.
    this.mOrderItem = OrderItem;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x1;
    }
    // Property ID 20 is the same ID that setVariable routes to this setter.
    notifyPropertyChanged(20);
    super.requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only ID 20 is accepted; a value that is not an OrderListItem throws ClassCastException. Any
    // other ID returns false so the caller knows the variable does not belong to this layout.
    if (20 == variableId) {
      setOrderItem((OrderListItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
  
  static
  {
    // Slots 7 to 15: these views go to the base class but are not written by executeBindings.
    sViewsWithIds.put(R.id.order_details, 7);
    sViewsWithIds.put(R.id.txt_order_date, 8);
    sViewsWithIds.put(R.id.txt_order_total, 9);
    sViewsWithIds.put(R.id.order_items_count, 10);
    sViewsWithIds.put(R.id.image_row, 11);
    sViewsWithIds.put(R.id.divider, 12);
    sViewsWithIds.put(R.id.extra_info, 13);
    sViewsWithIds.put(R.id.view_button, 14);
    sViewsWithIds.put(R.id.view_button_ng, 15);
  }
}
