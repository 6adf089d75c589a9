/*
 * Data binding implementation that shows a text and a drawable icon in views inherited from
 * StoreLocalePopupBinding. setIcon and setText store the value, set a dirty bit, notify observers
 * and request a rebind. executeBindings later takes and clears the bits under the lock and pushes
 * only the changed values into the country-name text view and the flag image. The bits are 0x1 for
 * the icon, 0x2 for the text and 0x4 for a full refresh.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class DrawableTextBinding extends StoreLocalePopupBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  public long mDirtyFlags = -1;

  public DrawableTextBinding(DataBindingComponent bindingComponent,
      View root) {
    // The count 3 is the size of the bindings array. It must be one more than the highest index
    // the next constructor reads, bindings[2].
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public DrawableTextBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (AppCompatTextView) bindings[1]
        , (AppCompatImageView) bindings[2]
        );
    // The tags are cleared after mapping, because the bindings array has already been filled from
    // them.
    this.changeStoreButtonLayout.setTag(null);
    this.storeCountryName.setTag(null);
    this.storeFlagImage.setTag(null);
    setRootTag(root);
    // invalidateAll sets 0x4, so the first executeBindings writes both views even if no variable
    // was ever set, passing a null text and a null icon.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR: any pending bits are replaced by the full-refresh bit,
        // which both masks in executeBindings (0x6 and 0x5) include.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
       if (mDirtyFlags != 0) {
           return true;
       }
       return false;
   }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 25 and 26 route to setIcon and setText. Any other id returns false. A value of the wrong
    // class throws ClassCastException at the cast.
    if (25 == variableId) {
      setIcon((Drawable) variable);
    } else if (26 == variableId) {
      setText((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int variableId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public void setIcon(Drawable icon) {
    this.mIcon = icon;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public void setText(String text) {
    this.mText = text;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the flags together under the lock means a setter that runs during
      // this pass sets its bit for the next pass, and that bit is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.graphics.drawable.Drawable icon = this.mIcon;
    java.lang.String text = this.mText;

    // 0x6 is the text bit 0x2 or the full-refresh bit 0x4. For example, after only setIcon the
    // flags are 0x1, and 0x1 & 0x6 = 0, so the text view is left untouched.
    if ((dirtyFlags & 0x6L) != 0) {
          TextViewBindingAdapter.setText(this.storeCountryName, text);
    }
    // 0x5 is the icon bit 0x1 or the full-refresh bit 0x4, so a text-only change (0x2) leaves the
    // image alone.
    if ((dirtyFlags & 0x5L) != 0) {
          ImageViewBindingAdapter.setImageDrawable(this.storeFlagImage, icon);
    }
  }
}
