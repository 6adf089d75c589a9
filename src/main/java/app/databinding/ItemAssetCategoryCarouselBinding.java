/*
 * Abstract data-binding base for the category carousel item layout. It keeps final references to
 * the title, dividers, pager, dots indicator and bottom layout, and declares setters for the
 * carousel model and actions that a concrete subclass implements. inflate goes through
 * inflateInternal with this layout, and the binding that comes back is cast to this type. The
 * getters return the variable fields directly, so they are null until assigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetro.app.zalmelin.models.ContentAssetCategoryCarousel;
import com.gpshopper.boohooman.R;
import app.content2.ContentActions;

public abstract class ItemAssetCategoryCarouselBinding extends ViewDataBinding {

    /**
     * Variable fields read by the getters below; they stay null until something assigns them.
     */
    public ContentAssetCategoryCarousel mCarousel;
    public ContentActions mActions;

    // views
    public final android.widget.RelativeLayout bottomLayout;
    public final android.view.View divider;
    public final androidx.viewpager2.widget.ViewPager2 pager;
    public final com.lanvetro.app.views.ImageDotsIndicatorView pagerDotsIndicator;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final android.view.View titleTopDivider;

    /**
     * The view arguments arrive in a different order from the field declarations; each one is
     * stored by name, so the order matters only to callers.
     */
    public ItemAssetCategoryCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View divider
            , androidx.viewpager2.widget.ViewPager2 pager
            , com.lanvetro.app.views.ImageDotsIndicatorView pagerDotsIndicator
            , android.widget.RelativeLayout bottomLayout
            , androidx.appcompat.widget.AppCompatTextView titleText
            , android.view.View titleTopDivider
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.divider = divider;
        this.pager = pager;
        this.pagerDotsIndicator = pagerDotsIndicator;
        this.titleText = titleText;
        this.titleTopDivider = titleTopDivider;
    }
    public abstract void setCarousel(ContentAssetCategoryCarousel Carousel);
    public abstract void setActions(ContentActions Actions);
    public ContentAssetCategoryCarousel getCarousel() { return mCarousel; }
    public ContentActions getActions() { return mActions; }

    public static ItemAssetCategoryCarouselBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemAssetCategoryCarouselBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds as long as this layout resource produces a binding of this class.
        return (ItemAssetCategoryCarouselBinding)inflateInternal(inflater, R.layout.item_asset_category_carousel, root, attachToRoot, bindingComponent);
    }
}
