/*
 * Binds a content banner model onto a title, a subtitle, two spacer views and the root layout of
 * an info banner row. setBanner or setVariable stores the banner, marks it dirty and asks for a
 * rebind. executeBindings later takes and clears the dirty bits under the object lock, reads every
 * value from the banner once and pushes them all onto the views. The dirty bits are shared by the
 * setters, invalidateAll and executeBindings, so every write to them happens inside
 * synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.BindingAdapters;
import com.lanvetro.app.zalmelin.models.ContentAssetInfoBanner;

public class ContentAssetInfoBannerBinding extends ItemAssetInfoWindowBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  public final ConstraintLayout rootLayout;

  /**
   * Bit 0x1 marks a new banner and bit 0x2 a full invalidation; the constructor's invalidateAll
   * replaces the initial -1 with 2 before any bind runs.
   */
  public long dirtyFlags = -1;

  public ContentAssetInfoBannerBinding(DataBindingComponent bindingComponent, View root) {
    // The root fills slot 0 of the five-slot array and the four child views fill slots 1 to 4,
    // which the next constructor casts in place.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public ContentAssetInfoBannerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[4]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[2]
        , (View) bindings[1]
        );
    this.footerDivider.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.subtitleText.setTag(null);
    this.titleText.setTag(null);
    this.divider.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings fills every view even if setBanner is
    // never called.
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable,
      int bindingComponentLayoutId) {
    return false;
  }

  @Override
  public void setBanner(ContentAssetInfoBanner banner) {
    mBanner = (ContentAssetInfoBanner) banner;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Notifies observers with the same variable id that setVariable matches, then schedules
    // executeBindings.
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (17 == variableId) {
      setBanner((ContentAssetInfoBanner) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and cleared under the lock, so a setter that runs during this bind sets
    // fresh bits and causes another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Integer bgColor = null;
    com.lanvetro.app.zalmelin.models.ContentAssetInfoBanner mybanner = mBanner;
    String mybannerBody = null;
    float mybannerTextViewLinePaddingTop = 0f;
    Integer mybannerTextColourBoxed = null;
    int mybannerTextColour = 0;
    float mybannerTextViewLinePaddingBottom = 0f;
    int mybannerPaddingRight = 0;
    String mybannerTitle = null;
    int myBannerPaddingLeft = 0;

    // Mask 0x3 covers both a new banner and a full invalidation, so either one rereads every
    // value. With a null banner each value keeps its default: null texts, 0 paddings, and
    // safeUnbox turns the null colour into 0. Example: after construction the flags are 2,
    // setBanner ORs in 1 to give 3, 3 & 0x3 is non-zero so the whole banner is applied, and the
    // flags end at 0 so hasPendingBindings returns false.
    if ((dirtyFlags & 0x3L) != 0) {



        if (mybanner != null) {
          // read banner.body
          mybannerBody = mybanner.getBody();
          // read banner.topPadding
          mybannerTextViewLinePaddingTop = mybanner.getTopPadding(getRoot().getContext());
          // read banner.backgroundColor
          bgColor = mybanner.getBackgroundColor(getRoot().getContext());
          // read banner.paddingRight
          mybannerPaddingRight = mybanner.getPaddingRight();
          // read banner.title
          mybannerTitle = mybanner.getTitle();
          // read banner.textColour
          mybannerTextColourBoxed = mybanner.getTextColour(getRoot().getContext());
          // read banner.paddingLeft
          myBannerPaddingLeft = mybanner.getPaddingLeft();
          // read banner.bottomPadding
          mybannerTextViewLinePaddingBottom = mybanner.getBottomPadding(getRoot().getContext());
        }
        // read ViewDataBinding.safeUnbox(banner.textColour)
        mybannerTextColour = ViewDataBinding.safeUnbox(mybannerTextColourBoxed);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Bottom padding becomes this divider's height and top padding the other divider's height;
        // one text colour and the same left and right paddings, as start and end margins, go to
        // both title and subtitle.
        BindingAdapters.setLayoutHeight(this.footerDivider, mybannerTextViewLinePaddingBottom);
        // A colour of 0, as with a null banner or null colour, yields a transparent ColorDrawable.
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewDataBinding.safeUnbox(bgColor)));
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, mybannerBody);
        this.subtitleText.setTextColor(mybannerTextColour);
        BindingAdapters.setMarginEnd(this.subtitleText, mybannerPaddingRight);
        BindingAdapters.setMarginStart(this.subtitleText, myBannerPaddingLeft);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, mybannerTitle);
        this.titleText.setTextColor(mybannerTextColour);
        BindingAdapters.setMarginEnd(this.titleText, mybannerPaddingRight);
        BindingAdapters.setMarginStart(this.titleText, myBannerPaddingLeft);
        BindingAdapters.setLayoutHeight(this.divider, mybannerTextViewLinePaddingTop);
    }
  }
}
