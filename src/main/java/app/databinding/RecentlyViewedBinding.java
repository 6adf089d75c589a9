package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.content2.ContentActions;
import com.lanvetro.app.zalmelin.models.BindingAdapters;
import com.lanvetro.app.zalmelin.models.ContentAssetRecentlyViewed;

/**
 * Dirty bits: 0x1 is set when recentlyViewed is bound and 0x4 is set by invalidateAll(). executeBindings() applies values
 * when either is set (mask 0x5). mDirtyFlags starts at -1, with every bit set, so the first executeBindings()
 * applies them too.
 */
public class RecentlyViewedBinding extends RecentlyViewedItemBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = null;
  public long mDirtyFlags = -1L;
  public final ConstraintLayout root;

  public RecentlyViewedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Five binding slots, indices 0 to 4, matching the casts in the next constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public RecentlyViewedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0 and onFieldChange() always returns false, so no bound value is observed for
    // changes.
    super(bindingComponent, root, 0
        , (View) bindings[4]
        , (RecyclerView) bindings[3]
        , (AppCompatTextView) bindings[2]
        , (View) bindings[1]
        );
    this.divider.setTag(null);
    this.recycler.setTag(null);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.title.setTag(null);
    this.footer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, so a pending 0x1 is replaced by 0x4. The 0x5 mask in executeBindings()
      // still covers 0x4.
      mDirtyFlags = 4;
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
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void bindHandler(ContentActions handler) {
    this.mHandler = handler;
  }
  @Override
  public void bindRecentlyViewed(ContentAssetRecentlyViewed recentlyViewed) {
    this.mRecentlyViewed = recentlyViewed;
    synchronized(this) {
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are read and cleared under the same lock, so a bit set by a concurrent bind
      // during executeBindings() is kept for the next pass.
      mDirtyFlags = 0;
    }
    float recentlyViewedRecyclerViewHeightValue = 0f;
    ContentAssetRecentlyViewed recentlyViewed = mRecentlyViewed;
    int recentlyViewedPaddingRight = 0;
    float recentlyViewedTitleViewBottomPaddingValue = 0f;
    float recentlyViewedPaddingTopValue = 0f;
    float recentlyViewedPaddingBottomValue = 0f;
    int recentlyViewedAssetTitleLabel = 0;
    int recentlyViewedPaddingLeft = 0;

    if ((dirtyFlags & 0x5L) != 0) {



      // With no recentlyViewed bound, both spacers get height 0 and both views get margins of 0.
      if (recentlyViewed != null) {
        // read recentlyViewed.paddingTop
        recentlyViewedPaddingTopValue = recentlyViewed.getTopPadding(getRoot().getContext());
        // read recentlyViewed.paddingRight
        recentlyViewedPaddingRight = recentlyViewed.getPaddingRight();
        // read recentlyViewed.paddingLeft
        recentlyViewedPaddingLeft = recentlyViewed.getPaddingLeft();
        // read recentlyViewed.assetTitle
        recentlyViewedAssetTitleLabel = recentlyViewed.getAssetTitle();
        // read recentlyViewed.paddingBottom
        recentlyViewedPaddingBottomValue = recentlyViewed.getBottomPadding(getRoot().getContext());
      }


      // The bottom spacer takes the bottom padding and the top spacer the top padding, whatever
      // the local names say. For example, getBottomPadding of 24f gives bottomSpacer a height of
      // 24f.
      recentlyViewedRecyclerViewHeightValue = recentlyViewedPaddingBottomValue;
      recentlyViewedTitleViewBottomPaddingValue = recentlyViewedPaddingTopValue;
    }
    if ((dirtyFlags & 0x5L) != 0) {

      BindingAdapters.setLayoutHeight(this.divider, recentlyViewedRecyclerViewHeightValue);
      // The int paddings are widened to float, so 16 becomes 16.0f.
      BindingAdapters.setMarginEnd(this.recycler, (float) recentlyViewedPaddingRight);
      BindingAdapters.setMarginStart(this.recycler, (float) recentlyViewedPaddingLeft);
      // getAssetTitle() returns an int, so this calls the resource-id overload of setText.
      this.title.setText(recentlyViewedAssetTitleLabel);
      BindingAdapters.setMarginEnd(this.title, (float) recentlyViewedPaddingRight);
      BindingAdapters.setMarginStart(this.title, (float) recentlyViewedPaddingLeft);
      BindingAdapters.setLayoutHeight(this.footer, recentlyViewedTitleViewBottomPaddingValue);
    }
  }
}
