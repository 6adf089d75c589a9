/*
 * Binds a content banner to a single image view. setBanner and setItem store their values, mark
 * dirty bits and schedule a rebind, and executeBindings later copies and clears those bits to
 * decide what to refresh. The banner supplies top and bottom padding for the image. Taps on the
 * image reach onClick, which forwards the banner's navigation, name, customer-details flag and
 * Smartzer value to the item's onNavigationClicked. Every read and write of the dirty bits goes
 * through a block synchronized on this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.databinding.listeners.BindingClickListener;
import app.content2.ContentActions;
import com.lanvetro.app.zalmelin.models.ContentAssetBanner;

public class ContentAssetBannerBinding extends ItemAssetPagerBinding implements BindingClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final View.OnClickListener mCallback0;

    public ContentAssetBannerBinding(DataBindingComponent bindingComponent, View root) {
        // The layout has one bound view, so mapBindings is asked for a single slot, with no
        // included layouts and no id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ContentAssetBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[0]
            );
        // Clears the tag the layout used to mark the view for binding, once the view has been
        // located.
        this.imageView.setTag(null);
        setRootTag(root);
        // There is only one callback, so onClick never checks its number 1.
        mCallback0 = new BindingClickListener(this, 1);
        // Replaces the all-ones field value with the full-rebind bit, so the first executeBindings
        // sets the padding and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than these two returns false, which tells the caller this layout has no
        // such variable.
        if (17 == variableId) {
            setBanner((ContentAssetBanner) variable);
        } else if (4 == variableId) {
            setItem((ContentActions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int variableId, Object variable, int fieldId) {
        // Nothing observable is tracked because zero local fields were passed to the superclass,
        // so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void setBanner(ContentAssetBanner Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setItem(ContentActions Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void onClick(int _internalCallbackNum, View callbackArg_0) {
        // Reads the current fields at click time, so a tap that comes before both setBanner and
        // setItem have supplied values does nothing.
        ContentAssetBanner banner = mBanner;
        ContentActions item = mItem;
        boolean itemJavaLangObjectNull = false;
        boolean bannerJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        bannerJavaLangObjectNull = (banner) != (null);
        if ((itemJavaLangObjectNull) && (bannerJavaLangObjectNull)) {
            item.onNavigationClicked(banner.getNavigation(), banner.getName(), banner.getAddCustomerDetails(), banner.getSmartzer());
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits inside the lock means that a setter called during
            // binding sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContentAssetBanner banner = mBanner;
        float bannerTopPadding = 0f;
        float bannerBottomPadding = 0f;

        // Mask 0x5 covers the banner bit and the full-rebind bit. After only setItem the flags are
        // 0x2, so the padding is left alone. With a null banner both paddings stay 0f.
        if ((dirtyFlags & 0x5L) != 0) {
                if (banner != null) {
                    bannerTopPadding = banner.getTopPadding(getRoot().getContext());
                    bannerBottomPadding = banner.getBottomPadding(getRoot().getContext());
                }
        }
        // Only a full rebind reattaches the listener. The listener reads mBanner and mItem on each
        // click, so changing them needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.imageView.setOnClickListener(mCallback0);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setPaddingTop(this.imageView, bannerTopPadding);
            ViewBindingAdapter.setPaddingBottom(this.imageView, bannerBottomPadding);
        }
    }
    // dirty flags: 0x1 banner, 0x2 item, 0x4 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
