/*
 * Applies a live text banner's spacing and background colour to its layout. setBanner stores the
 * banner, sets dirty bit 0x1, notifies property 17 and requests a rebind, while invalidateAll
 * replaces the flags with 0x2. executeBindings takes and clears the flags under the lock. When
 * either bit is set, it reads top padding, bottom padding and background colour from the banner
 * using the root view's Context, then sets two spacer heights and the container background.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanvetro.app.zalmelin.models.ContentAsset;
import com.lanvetro.app.zalmelin.models.ContentAssetLiveTextBanner;
import com.gpshopper.boohooman.R;


public class LiveTextBannerBindingImpl extends LiveTextBannerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 4 to 12 are found by id; slots 0 to 3 are not listed, so mapBindings finds them
        // through their tags.
        sViewsWithIds.put(R.id.live_header, 4);
        sViewsWithIds.put(R.id.countdown_text, 5);
        sViewsWithIds.put(R.id.countdown_time, 6);
        sViewsWithIds.put(R.id.top_content_padding, 7);
        sViewsWithIds.put(R.id.line_0, 8);
        sViewsWithIds.put(R.id.line_1, 9);
        sViewsWithIds.put(R.id.line_2, 10);
        sViewsWithIds.put(R.id.line_3, 11);
        sViewsWithIds.put(R.id.bottom_content_padding, 12);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat root;

    @Override
    public void setBanner(@Nullable ContentAssetLiveTextBanner Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            // The OR keeps other pending bits. For example, a banner set after invalidateAll
            // leaves flags at 0x3, and one pass handles both bits.
            dirtyFlags |= 0x1L;
        }
        // 17 is the banner property id, the same id that setVariable routes here.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public LiveTextBannerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the number of slots, indices 0 to 12, that mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public LiveTextBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[1]
        );
        // The four views found through their tags have those tags cleared once mapped.
        this.dividerView.setTag(null);
        this.root = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.root.setTag(null);
        this.container.setTag(null);
        this.rightDivider.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, so any pending 0x1 bit is replaced; 0x2 alone still passes
            // the 0x3 test in executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 17 is left unhandled and reported with false.
        if (17 == variableId) {
            setBanner((ContentAssetLiveTextBanner) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a setBanner call during the
            // pass sets a bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // mBanner is read once, so the whole pass works with a single banner.
        ContentAsset Banner = mBanner;
        // With a null banner these defaults apply: both padding views get height 0, and the null
        // color is unboxed to 0 (transparent).
        float bannerBottomPadding = 0f;
        java.lang.Integer bannerBackgroundColor = null;
        float bannerTopPadding = 0f;

        // The 0x3 mask covers both the banner bit 0x1 and the full-refresh bit 0x2. For example,
        // flags of 0x1 after setBanner give 0x1 & 0x3 = 1, so the values are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Banner != null) {
                bannerTopPadding = Banner.getTopPadding(getRoot().getContext());
                bannerBackgroundColor = Banner.getBackgroundColor(getRoot().getContext());
                bannerBottomPadding = Banner.getBottomPadding(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // As the fields stand, the bottom padding sets dividerView's height and the top
            // padding sets rightDivider's height.
            com.lanvetro.app.zalmelin.models.BindingAdapters.setLayoutHeight(this.dividerView, bannerBottomPadding);
            // convertColorToDrawable wraps the colour int in a ColorDrawable, which becomes the
            // container background.
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(bannerBackgroundColor)));
            com.lanvetro.app.zalmelin.models.BindingAdapters.setLayoutHeight(this.rightDivider, bannerTopPadding);
        }
    }

}
