package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.BindingAdapters;
import com.lanvetro.app.zalmelin.models.ContentAsset;
import com.lanvetro.app.zalmelin.models.ContentAssetBanner;
import com.gpshopper.boohooman.R;

import bindingadapters.BindingTintUtils;
import bindingadapters.ColorConverter;

/**
 * Concrete binding for the live banner. topSpacer, image, bottomSpacer and banner are inherited
 * from ItemAssetBannerBinding.
 */
public class LiveBannerBinding extends ItemAssetBannerBinding
{
    public static final ViewDataBinding.i_2 sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout container;
    /**
     * Starts at -1 so every bit reads as dirty until the constructor's call to A() sets it to 2.
     */
    public long dirtyFlags = -1L;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.overlay, 4);
        LiveBannerBinding.sViewsWithIds.put(R.id.live_header, 5);
        LiveBannerBinding.sViewsWithIds.put(R.id.countdown_time, 6);
        LiveBannerBinding.sViewsWithIds.put(R.id.countdown_text, 7);
    }
    
    public LiveBannerBinding(final androidx.databinding.e_2 component, final View view) {
        // The 8 passed here must match the array slots the constructor reads, 0 through 7.
        this(component, view, ViewDataBinding.D(component, view, 8, LiveBannerBinding.sIncludes, LiveBannerBinding.sViewsWithIds));
    }
    
    public LiveBannerBinding(final androidx.databinding.e_2 component, final View view, final Object[] array) {
        // Slot 4 may be absent, in which case null is passed instead of a CountdownBinding.
        super(component, view, 0, (View)array[3], (AppCompatImageView)array[2], (AppCompatTextView)array[7], (AppCompatTextView)array[6], (AppCompatTextView)array[5], (array[4] != null) ? CountdownBinding.bind((View)array[4]) : null, (View)array[1]);
        this.topSpacer.setTag(null);
        this.image.setTag(null);
        (this.container = (ConstraintLayout)array[0]).setTag(null);
        this.bottomSpacer.setTag(null);
        this.P(view);
        this.A();
    }
    
    /**
     * Replaces any pending bits with 0x2 alone. n() treats bits 0x1 and 0x2 the same, so no work
     * is lost.
     */
    @Override
    public void A() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.J();
    }
    
    @Override
    public boolean F(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public void n() {
        // Flags are read and cleared under the lock. A setBanner call during binding sets bit 0x1
        // again for the next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ContentAsset asset = this.banner;
        int paddingLeft = 0;
        Integer backgroundColor = null;
        float topPadding = 0.0f;
        int paddingRight = 0;
        float bottomPadding = 0.0f;
        // bit 0x1: banner changed, bit 0x2: full invalidation
        if ((dirtyFlags & 0x3L) != 0x0L && asset != null) {
            topPadding = asset.getTopPadding(this.w().getContext());
            backgroundColor = asset.getBackgroundColor(this.w().getContext());
            paddingRight = asset.getPaddingRight();
            paddingLeft = asset.getPaddingLeft();
            bottomPadding = asset.getBottomPadding(this.w().getContext());
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            BindingAdapters.setLayoutHeight(this.topSpacer, bottomPadding);
            BindingTintUtils.setTintColor(this.image, ColorConverter.convertColor(backgroundColor));
            BindingTintUtils.setPaddingLeft(this.image, paddingLeft);
            BindingTintUtils.setPaddingRight(this.image, paddingRight);
            BindingAdapters.setLayoutHeight(this.bottomSpacer, topPadding);
        }
    }
    
    @Override
    public void setBanner(final ContentAssetBanner banner) {
        this.banner = banner;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.e(17);
        super.J();
    }
    
    @Override
    public boolean y() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
}
