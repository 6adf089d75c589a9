/*
 * Fills a login prompt layout from two values held by its base class, a title string and a
 * drawable, by tracking dirty bits under the object's lock. The constructor maps the layout into
 * five slots, passes the views to the base and schedules a full rebind. executeBindings later
 * copies and clears the flags, then pushes only the values whose bits were set.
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

import com.lanvetro.app.views.LanvetroButton;
import com.gpshopper.boohooman.R;

public class DialogLoginPromptBindingImpl extends DialogLoginPromptBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 and 4 are views found by id; slots 0 to 2 are found by mapBindings through their
     * layout tags.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_login_prompt_close_button, 3);
        sViewsWithIds.put(R.id.dialog_login_prompt_login_button, 4);
    }

    // Dirty bits: 1 = title text, 2 = drawable, 4 = everything
    public long mDirtyFlags;

    public DialogLoginPromptBindingImpl(DataBindingComponent _bindingComponent, View root) {
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public DialogLoginPromptBindingImpl(DataBindingComponent _bindingComponent, View root, Object[] list) {
        // The base receives the views in slot order 3, 1, 4, 2, 0; slot 0 is the root
        // LinearLayout.
        super(_bindingComponent, root, 0,
                (LanvetroButton) list[3], (AppCompatImageView) list[1], (LanvetroButton) list[4], (AppCompatTextView) list[2], (LinearLayout) list[0]);
        this.mDirtyFlags = -1;
        this.iconView.setTag(null);
        this.messageLabel.setTag(null);
        this.buttonContainer.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the full-rebind bit 4 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int variableId, Object variable, int BR) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        Drawable drawable;
        String title;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copies and clears the flags under the lock, so a change made during this pass sets
            // new bits and is picked up by the next pass.
            this.mDirtyFlags = 0;
        }
        title = this.mTitleText;
        drawable = this.mBackgroundDrawable;
        // Mask 6 is the drawable bit 2 plus full bit 4, and mask 5 is the title bit 1 plus full
        // bit 4. After invalidateAll the flags are 4, so both views are set; flags of 1 alone
        // update only the text.
        if ((dirtyFlags & 6) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, drawable);
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.messageLabel, title);
        }
    }
}
