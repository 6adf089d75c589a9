/*
 * Concrete binding for a live banner item that reads paddings and a background colour from the
 * bound banner and applies them to two spacer views and the image. setBanner stores the banner and
 * sets bit 0x1, invalidateAll sets 0x2, and executeBindings takes and clears the flags under the
 * lock, then, if either bit was set, reads the values and pushes them to the views. The countdown
 * views are held through a nested CountdownBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanvetro.app.zalmelin.models.BindingAdapters;
import com.lanvetro.app.zalmelin.models.ContentAsset;
import com.lanvetro.app.zalmelin.models.ContentAssetBanner;
import com.gpshopper.boohooman.R;


public class LiveBannerBinding extends ItemAssetBannerBinding
{
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout container;
    /**
     * Starts at -1 so every bit reads as dirty until the constructor's call to invalidateAll() sets it to 2.
     */
    public long dirtyFlags = -1L;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.overlay, 4);
        LiveBannerBinding.sViewsWithIds.put(R.id.live_header, 5);
        LiveBannerBinding.sViewsWithIds.put(R.id.countdown_time, 6);
        LiveBannerBinding.sViewsWithIds.put(R.id.countdown_text, 7);
    }
    
    public LiveBannerBinding(final androidx.databinding.DataBindingComponent component, final View view) {
        // 8 is the array length, slots 0 through 7.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, LiveBannerBinding.sIncludes, LiveBannerBinding.sViewsWithIds));
    }
    
    public LiveBannerBinding(final androidx.databinding.DataBindingComponent component, final View view, final Object[] array) {
        // The view in slot 4 is bound as a nested CountdownBinding, and null is passed when
        // mapBindings found no view there.
        super(component, view, 0, (View)array[3], (AppCompatImageView)array[2], (AppCompatTextView)array[7], (AppCompatTextView)array[6], (AppCompatTextView)array[5], (array[4] != null) ? CountdownBinding.bind((View)array[4]) : null, (View)array[1]);
        // These fields are read back after super has assigned them, so the super call must come
        // first.
        this.topSpacer.setTag(null);
        this.image.setTag(null);
        (this.container = (ConstraintLayout)array[0]).setTag(null);
        this.bottomSpacer.setTag(null);
        this.setRootTag(view);
        // Called last, once every field is set, so the first executeBindings sees all views.
        this.invalidateAll();
    }
    
    /**
     * Replaces any pending bits with 0x2 alone. executeBindings() treats bits 0x1 and 0x2 the same, so no work
     * is lost.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and zeroing in one lock means a setBanner racing with this pass either lands
            // in it or leaves its bit for the next.
            this.dirtyFlags = 0L;
        }
        final ContentAsset asset = this.mBanner;
        // Defaults used when the banner is null: zero paddings and heights and a null colour,
        // which safeUnbox turns into 0, a fully transparent colour.
        int paddingLeft = 0;
        Integer backgroundColor = null;
        float topPadding = 0.0f;
        int paddingRight = 0;
        float bottomPadding = 0.0f;
        // bit 0x1: banner changed, bit 0x2: full invalidation
        if ((dirtyFlags & 0x3L) != 0x0L && asset != null) {
            topPadding = asset.getTopPadding(this.getRoot().getContext());
            backgroundColor = asset.getBackgroundColor(this.getRoot().getContext());
            paddingRight = asset.getPaddingRight();
            paddingLeft = asset.getPaddingLeft();
            bottomPadding = asset.getBottomPadding(this.getRoot().getContext());
        }
        // Checked apart from asset, so clearing the banner resets the views to the defaults
        // instead of leaving old values.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            BindingAdapters.setLayoutHeight(this.topSpacer, topPadding);
            ViewBindingAdapter.setBackground(this.image, Converters.convertColorToDrawable(safeUnbox(backgroundColor)));
            ViewBindingAdapter.setPaddingLeft(this.image, paddingLeft);
            ViewBindingAdapter.setPaddingRight(this.image, paddingRight);
            BindingAdapters.setLayoutHeight(this.bottomSpacer, bottomPadding);
        }
    }
    
    @Override
    public void setBanner(final ContentAssetBanner banner) {
        // Assigned before the flag is set, so a pass that sees bit 0x1 reads this banner.
        this.mBanner = banner;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(17);
        // The views change only when the scheduled executeBindings runs, not inside this setter.
        super.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId without storing the value; the banner reaches this
        // binding only through setBanner.
        boolean variableSet = true;
        return variableSet;
    }
}
