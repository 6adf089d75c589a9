/*
 * Maps the 27 views of a banner item layout into typed fields and tracks pending work in one
 * dirty-flag word. The first constructor finds the views with mapBindings and passes them to the
 * second, which hands them to the parent, tags the root and calls invalidateAll. setVariable
 * forwards id 17 to setBanner. setBanner only stores the banner, and executeBindings only clears
 * the flags, so no view is written after construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetUltimateBanner;
import com.gpshopper.boohooman.R;

/**
 * Concrete binding for item_asset_banner_ultimate. The price block is a plain include, bound from
 * its view; the banner is stored for the view holder and binds no expressions.
 */
public class ItemAssetBannerUltimateBindingImpl extends ItemAssetBannerUltimateBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // Maps view ids to their slot in the bindings array. Slot 0 is the root.
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 26 are found by id. Slot 0 is the root, so the array needs 27 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.banner_image, 1);
    sViewsWithIds.put(R.id.banner_layout, 2);
    sViewsWithIds.put(R.id.text_layout, 3);
    sViewsWithIds.put(R.id.price_block, 4);
    sViewsWithIds.put(R.id.linear_layout, 5);
    sViewsWithIds.put(R.id.price_text, 6);
    sViewsWithIds.put(R.id.original_price_text, 7);
    sViewsWithIds.put(R.id.discount_text, 8);
    sViewsWithIds.put(R.id.badge_text, 9);
    sViewsWithIds.put(R.id.title_text, 10);
    sViewsWithIds.put(R.id.subtitle_text, 11);
    sViewsWithIds.put(R.id.divider, 12);
    sViewsWithIds.put(R.id.caption_text, 13);
    sViewsWithIds.put(R.id.cta_text, 14);
    sViewsWithIds.put(R.id.action_button, 15);
    sViewsWithIds.put(R.id.footer_text, 16);
    sViewsWithIds.put(R.id.legal_text, 17);
    sViewsWithIds.put(R.id.bottom_divider, 18);
    sViewsWithIds.put(R.id.upto, 19);
    sViewsWithIds.put(R.id.line_1, 20);
    sViewsWithIds.put(R.id.line_2, 21);
    sViewsWithIds.put(R.id.line_3, 22);
    sViewsWithIds.put(R.id.asterisk, 23);
    sViewsWithIds.put(R.id.caveat, 24);
    sViewsWithIds.put(R.id.action_text, 25);
    sViewsWithIds.put(R.id.action_cta, 26);
  }

  /**
   * Every bit is set at first. The constructor's invalidateAll then replaces this with 0x2.
   */
  public long dirtyFlags = -1;

  public ItemAssetBannerUltimateBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 27 is the array length, covering slots 0 to 26.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }

  public ItemAssetBannerUltimateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: slot 15 comes first and slot
    // 0 seventh. Slot 4 is wrapped with CountdownBinding.bind when that view exists, and passed as
    // null otherwise.
    super(bindingComponent, root, 0
      , (com.google.android.material.button.MaterialButton) bindings[15]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
      , (View) bindings[12]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.LinearLayout) bindings[5]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      , (bindings[4] != null) ? CountdownBinding.bind((View) bindings[4]) : null
      , (View) bindings[18]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
      , (com.google.android.material.button.MaterialButton) bindings[26]
      );
    // The tag is cleared before setRootTag tags the root. invalidateAll runs last, so the first
    // pass sees every field assigned.
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only bit this class sets. executeBindings clears it without testing it.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True after construction or invalidateAll, and false once executeBindings has run.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any id other than 17 returns false. A value of the wrong type throws ClassCastException.
    if (17 == variableId) {
      setBanner((ContentAssetUltimateBanner) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBanner(ContentAssetUltimateBanner banner) {
    // No dirty bit is set and no rebind is requested, because executeBindings never reads the
    // banner.
    this.mBanner = banner;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The parent receives 0 local fields, so no field change is ever handled.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass, since no expression is bound.
      this.dirtyFlags = 0;
    }
  }
}
